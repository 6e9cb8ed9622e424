/*
 * Wires an OrderDetailActivity to its layout with ButterKnife. The constructor looks up thirteen
 * views by id and writes them into the activity's fields. It then attaches debouncing click
 * listeners to three more views, and each listener forwards to the activity's onViewClicked. The
 * binding keeps its own references to those three views so that unbind can detach their listeners.
 * unbind may run only once after construction, and it clears every field and listener the
 * constructor set.
 */
package com.prinotix.buyit.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinotix.buyit.R;

public class OrderDetailActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound. unbind sets it to null, and a second unbind call is detected by that
     * null.
     */
    public OrderDetailActivity target;

    /**
     * Kept only so unbind can remove the listener set on this view, because the activity has no
     * field for rl_left.
     */
    public View viewRlLeft;

    public View viewTvCall;

    public View viewTvNavigation;

    @UiThread
    public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
        // Binds against the window's decor view, so every id is searched across the whole activity
        // window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing from the layout or the view has a
        // different class. The quoted text names the field in that error.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
        target.ivQrCode = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'ivQrCode'", ImageView.class);
        target.tvCouponCode = Utils.findRequiredViewAsType(source, R.id.tv_coupon_code, "field 'tvCouponCode'", TextView.class);
        target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tvOrderNo'", TextView.class);
        target.tvValid = Utils.findRequiredViewAsType(source, R.id.tv_valid, "field 'tvValid'", TextView.class);
        target.tvNameLabel = Utils.findRequiredViewAsType(source, R.id.tv_name_label, "field 'tvNameLabel'", TextView.class);
        target.tvOpenTime = Utils.findRequiredViewAsType(source, R.id.tv_open_time, "field 'tvOpenTime'", TextView.class);
        target.tvShopPhone = Utils.findRequiredViewAsType(source, R.id.tv_shop_phone, "field 'tvShopPhone'", TextView.class);
        target.tvShopAddress = Utils.findRequiredViewAsType(source, R.id.tv_shop_address, "field 'tvShopAddress'", TextView.class);
        // rl_left, tv_call and tv_navigation all route to the same onViewClicked, which must tell
        // them apart by the view passed in.
        view = Utils.findRequiredView(source, R.id.rl_left, "method 'onViewClicked'");
        viewRlLeft = view;
        // DebouncingOnClickListener ignores clicks that follow a previous one in quick succession,
        // so a double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_call, "method 'onViewClicked'");
        viewTvCall = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_navigation, "method 'onViewClicked'");
        viewTvNavigation = view;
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
        OrderDetailActivity target = this.target;
        // Reading target into a local first lets this check reject a second unbind with a clear
        // message rather than failing on the field writes below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvShopName = null;
        target.ivQrCode = null;
        target.tvCouponCode = null;
        target.tvTotal = null;
        target.tvName = null;
        target.tvTime = null;
        target.tvOrderNo = null;
        target.tvValid = null;
        target.tvNameLabel = null;
        target.tvOpenTime = null;
        target.tvShopPhone = null;
        target.tvShopAddress = null;

        // The anonymous listeners capture the activity, so they are removed from the views before
        // the references are dropped.
        viewRlLeft.setOnClickListener(null);
        viewRlLeft = null;
        viewTvCall.setOnClickListener(null);
        viewTvCall = null;
        viewTvNavigation.setOnClickListener(null);
        viewTvNavigation = null;
    }
}
