/*
 * Shows the company name, phone and email on the about page and opens the user agreement and
 * privacy policy in WebviewActivity. onCreate first shows the copy stored in DataStore under
 * ABOUT_US_KEY, then requests the current one from the server; a non-null reply is stored and
 * shown, replacing what was on screen. showAboutUs also keeps the shown bean in aboutUs, which
 * both link clicks read, so until a bean has been shown those clicks do nothing.
 */
package com.prinotix.buyit.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.prinotix.buyit.R;
import com.prinotix.buyit.base.BaseActivity;
import com.prinotix.buyit.bean.AboutUsBean;

import net.ellazo.ResponseCallback;
import net.ellazo.RetrofitClient;

import org.json.JSONArray;
import org.json.JSONObject;

import app.callback.JsonCallback;
import app.helper.ClickThrottle;
import app.helper.DataStore;
import app.helper.GsonUtils;

/**
 * 关于我们：公司、电话、邮箱，用户协议与隐私政策
 */
public class AboutUsActivity extends BaseActivity implements View.OnClickListener {
    public static final String ABOUT_US_KEY = "aboutUs";
    public AboutUsBean aboutUs;

    @Override
    public int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.tv_title)).setText("关于我们");
        findViewById(R.id.rl_left).setOnClickListener(this);
        findViewById(R.id.tv_agreement).setOnClickListener(this);
        findViewById(R.id.tv_privacy).setOnClickListener(this);
        // The stored copy fills the page while the request runs; a null result is simply skipped
        // by showAboutUs.
        showAboutUs(DataStore.getAboutUs(ABOUT_US_KEY));
        RetrofitClient.createApiService().fetchAboutUs().enqueue(new ResponseCallback(new JsonCallback() {
            @Override
            public void onObject(JSONObject itemObj) {
                if (itemObj == null) {
                    return;
                }
                AboutUsBean bean = GsonUtils.fromJsonObject(itemObj.toString(), AboutUsBean.class);
                // A failure to store is only logged, so the fresh bean is still shown below.
                try {
                    DataStore.putAboutUs(AboutUsActivity.this, ABOUT_US_KEY, bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                showAboutUs(bean);
            }

            // Array replies are ignored; only an object reply updates the page.
            @Override
            public void onArray(JSONArray items) {
            }
        }));
    }

    private void showAboutUs(AboutUsBean bean) {
        if (bean == null) {
            return;
        }
        // This is the only place aboutUs is set, so the agreement and privacy clicks depend on it.
        aboutUs = bean;
        ((TextView) findViewById(R.id.tv_company)).setText(bean.getCompanyName());
        ((TextView) findViewById(R.id.tv_phone)).setText("客服电话：" + bean.getTelephone());
        ((TextView) findViewById(R.id.tv_email)).setText("邮箱：" + bean.getEmail());
    }

    @Override
    public void onClick(View view) {
        // Rapid repeated taps are dropped, so one tap opens at most one page.
        if (ClickThrottle.isRapidClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.rl_left:
                finish();
                break;
            case R.id.tv_agreement:
                if (aboutUs != null) {
                    startActivity(new Intent(this, WebviewActivity.class)
                            .putExtra("loadUrl", aboutUs.getAgreement())
                            .putExtra("title", "用户服务协议"));
                }
                break;
            case R.id.tv_privacy:
                if (aboutUs != null) {
                    startActivity(new Intent(this, WebviewActivity.class)
                            .putExtra("loadUrl", aboutUs.getPrivacy())
                            .putExtra("title", "隐私政策"));
                }
                break;
        }
    }
}
