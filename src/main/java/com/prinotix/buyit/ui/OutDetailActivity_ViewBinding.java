/*
 * Connects an OutDetailActivity to its layout. The constructor fills twenty-two activity fields
 * with views found by id and puts debouncing click listeners on three views that forward to
 * onViewClicked. piv_shop_car and tv_start_send are both stored in activity fields and clickable,
 * so each is fetched once and then cast. iv_left is only clickable. The binding holds the three
 * clickable views until unbind, which may run once and clears every field it set along with the
 * listeners.
 */
package com.prinotix.buyit.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.prinotix.buyit.R;
import com.prinotix.buyit.widget.NoScrollViewPager;
import com.prinotix.buyit.widget.PointImageView;
import com.prinotix.buyit.widget.RichText;

public class OutDetailActivity_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null, and a second unbind is rejected on that null.
     */
    public OutDetailActivity target;

    /**
     * Same view object as target.pivShopCar. It is kept separately because unbind nulls the
     * activity field before removing this listener.
     */
    public View viewPivShopCar;

    public View viewTvStartSend;

    public View viewIvLeft;

    @UiThread
    public OutDetailActivity_ViewBinding(OutDetailActivity target) {
        // Searches the whole window through the decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OutDetailActivity_ViewBinding(final OutDetailActivity target, View source) {
        this.target = target;

        View view;
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // Bound as a plain View, so only its presence is checked and any view class with this id
        // is accepted.
        target.mViewStatusBarPlace = Utils.findRequiredView(source, R.id.view_status_bar_place, "field 'mViewStatusBarPlace'");
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivShopBgPhoto = Utils.findRequiredViewAsType(source, R.id.iv_shop_bg_photo, "field 'ivShopBgPhoto'", AppCompatImageView.class);
        target.ivShopLogo = Utils.findRequiredViewAsType(source, R.id.iv_shop_logo, "field 'ivShopLogo'", AppCompatImageView.class);
        target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
        // Lookups for the app's own widget classes also check the class and fail if the layout
        // uses a different one for the id.
        target.rtReserve = Utils.findRequiredViewAsType(source, R.id.rt_reserve, "field 'rtReserve'", RichText.class);
        target.rtSend = Utils.findRequiredViewAsType(source, R.id.rt_send, "field 'rtSend'", RichText.class);
        target.rtFood = Utils.findRequiredViewAsType(source, R.id.rt_food, "field 'rtFood'", RichText.class);
        target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
        target.llRule = Utils.findRequiredViewAsType(source, R.id.ll_rule, "field 'llRule'", LinearLayout.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", NoScrollViewPager.class);
        target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
        // findRequiredView checks that the id exists and castView then checks the class. One
        // lookup serves both the field and the click listener, and the quoted description names
        // both uses in any error.
        view = Utils.findRequiredView(source, R.id.piv_shop_car, "field 'pivShopCar' and method 'onViewClicked'");
        target.pivShopCar = Utils.castView(view, R.id.piv_shop_car, "field 'pivShopCar'", PointImageView.class);
        viewPivShopCar = view;
        // Repeated taps in quick succession are ignored, so onViewClicked runs once per burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rlMoney = Utils.findRequiredViewAsType(source, R.id.rl_money, "field 'rlMoney'", RelativeLayout.class);
        target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tvTotalMoney'", TextView.class);
        target.tvOldPrice = Utils.findRequiredViewAsType(source, R.id.tv_old_price, "field 'tvOldPrice'", TextView.class);
        target.tvSendCost = Utils.findRequiredViewAsType(source, R.id.tv_send_cost, "field 'tvSendCost'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_start_send, "field 'tvStartSend' and method 'onViewClicked'");
        target.tvStartSend = Utils.castView(view, R.id.tv_start_send, "field 'tvStartSend'", TextView.class);
        viewTvStartSend = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvOpenTime = Utils.findRequiredViewAsType(source, R.id.tv_open_time, "field 'tvOpenTime'", TextView.class);
        // iv_left has no activity field, so viewIvLeft is the only reference kept, for unbind.
        view = Utils.findRequiredView(source, R.id.iv_left, "method 'onViewClicked'");
        viewIvLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        OutDetailActivity target = this.target;
        // A second unbind fails here with IllegalStateException, because this.target is already
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.appBarLayout = null;
        target.toolbar = null;
        target.mViewStatusBarPlace = null;
        target.tvTitle = null;
        target.ivShopBgPhoto = null;
        target.ivShopLogo = null;
        target.tvShopName = null;
        target.rtReserve = null;
        target.rtSend = null;
        target.rtFood = null;
        target.tvNotice = null;
        target.llRule = null;
        target.tabLayout = null;
        target.viewPager = null;
        target.rlBottom = null;
        target.pivShopCar = null;
        target.rlMoney = null;
        target.tvTotalMoney = null;
        target.tvOldPrice = null;
        target.tvSendCost = null;
        target.tvStartSend = null;
        target.tvOpenTime = null;

        // Listeners are removed through the binding's own references, since the activity fields
        // are already null. Each anonymous listener captures the activity.
        viewPivShopCar.setOnClickListener(null);
        viewPivShopCar = null;
        viewTvStartSend.setOnClickListener(null);
        viewTvStartSend = null;
        viewIvLeft.setOnClickListener(null);
        viewIvLeft = null;
    }
}
