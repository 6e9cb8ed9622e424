/*
 * Connects PaySuccessActivity's annotated fields and click handler to the views of its layout. The
 * constructor looks up each required view by id under the source view and assigns it to the
 * matching public field on the activity. It also attaches debouncing listeners to the back and
 * share views, and both forward to onViewClicked. unbind undoes all of this by clearing the fields
 * and listeners, and it can succeed only once.
 */
package com.prinotix.buyit.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinotix.buyit.R;

public class PaySuccessActivity_ViewBinding implements Unbinder {
    public PaySuccessActivity target;

    public View leftView;
    public View shareView;

    @UiThread
    public PaySuccessActivity_ViewBinding(PaySuccessActivity target) {
        // Without an explicit source, lookups start from the window's decor view, so the content
        // view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PaySuccessActivity_ViewBinding(final PaySuccessActivity target, View source) {
        this.target = target;

        // Holds each click target while its listener is attached.
        View view;
        // findRequiredViewAsType throws if the id is absent or the view has a different type. The
        // description string names the field in that error.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvRealMoney = Utils.findRequiredViewAsType(source, R.id.tv_real_money, "field 'tvRealMoney'", TextView.class);
        target.tvPrefer = Utils.findRequiredViewAsType(source, R.id.tv_prefer, "field 'tvPrefer'", TextView.class);
        target.rlReduceLayout = Utils.findRequiredViewAsType(source, R.id.rl_reduce_layout, "field 'rlReduceLayout'", RelativeLayout.class);
        target.tvReduce = Utils.findRequiredViewAsType(source, R.id.tv_reduce, "field 'tvReduce'", TextView.class);
        target.rlCouponLayout = Utils.findRequiredViewAsType(source, R.id.rl_coupon_layout, "field 'rlCouponLayout'", RelativeLayout.class);
        target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'tvDiscount'", TextView.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvOrderSn = Utils.findRequiredViewAsType(source, R.id.tv_order_sn, "field 'tvOrderSn'", TextView.class);
        target.tvHeadline = Utils.findRequiredViewAsType(source, R.id.tv_headline, "field 'tvHeadline'", TextView.class);
        target.tvSubHeadline = Utils.findRequiredViewAsType(source, R.id.tv_sub_headline, "field 'tvSubHeadline'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_left, "method 'onViewClicked'");
        leftView = view;
        // The debouncing listener filters rapid repeated clicks before they reach onViewClicked,
        // which then applies its own throttle as well.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_share, "method 'onViewClicked'");
        shareView = view;
        // Share uses the same handler; onViewClicked tells the two views apart by their id.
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
        PaySuccessActivity target = this.target;
        // A second call fails here because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvRealMoney = null;
        target.tvPrefer = null;
        target.rlReduceLayout = null;
        target.tvReduce = null;
        target.rlCouponLayout = null;
        target.tvDiscount = null;
        target.tvMoney = null;
        target.tvTime = null;
        target.tvOrderSn = null;
        target.tvHeadline = null;
        target.tvSubHeadline = null;

        // Removing the listeners drops the views' references to the activity held through the
        // anonymous listener classes.
        leftView.setOnClickListener(null);
        leftView = null;
        shareView.setOnClickListener(null);
        shareView = null;
    }
}
