/*
 * Shopping cart screen that sets its title bar, makes the right-side text action visible with its
 * label, and closes when the back control is tapped.
 */
package com.prinotix.buyit.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prinotix.buyit.R;
import com.prinotix.buyit.base.BaseActivity;

import app.helper.ClickThrottle;

public class ShopCarActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_right)
    public TextView tvRight;

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_car;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initTitleBar();
    }

    private void initTitleBar() {
        tvTitle.setText("购物车");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("编辑");
    }

    @OnClick({R.id.rl_left, R.id.tv_right, R.id.tv_calc})
    public void onViewClicked(View view) {
        // All three bound ids arrive here after the rapid-click check, but only rl_left has a
        // case. Taps on tv_right and tv_calc pass through the switch without effect.
        if (ClickThrottle.isRapidClick()) return;
        switch (view.getId()) {
            case R.id.rl_left:
                finish();
                break;
        }
    }
}
