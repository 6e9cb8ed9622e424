/*
 * Binds an OrderPayActivity to its layout. Four view fields are looked up by id and written into
 * the activity. Four clickable views get debouncing listeners that all call the activity's
 * onViewClicked. Those views are kept in this object so unbind can detach their listeners, and
 * unbind throws if called a second time.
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

public class OrderPayActivity_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null, and that null marks the binding as already released.
     */
    public OrderPayActivity target;

    public View viewRlLeft;

    public View viewRlAlipay;

    public View viewRlWxpay;

    public View viewTvBuy;

    @UiThread
    public OrderPayActivity_ViewBinding(OrderPayActivity target) {
        // Uses the decor view as the search root, so ids anywhere in the window are found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderPayActivity_ViewBinding(final OrderPayActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view is not of the given class. A layout
        // change that drops one of these views therefore fails here rather than at first use.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
        target.ivSelAlipay = Utils.findRequiredViewAsType(source, R.id.iv_sel_alipay, "field 'ivSelAlipay'", ImageView.class);
        target.ivSelWxpay = Utils.findRequiredViewAsType(source, R.id.iv_sel_wxpay, "field 'ivSelWxpay'", ImageView.class);
        // rl_left, rl_alipay, rl_wxpay and tv_buy all share one handler, which switches on the
        // view id.
        view = Utils.findRequiredView(source, R.id.rl_left, "method 'onViewClicked'");
        viewRlLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_alipay, "method 'onViewClicked'");
        viewRlAlipay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_wxpay, "method 'onViewClicked'");
        viewRlWxpay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_buy, "method 'onViewClicked'");
        viewTvBuy = view;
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
        OrderPayActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvMoney = null;
        target.ivSelAlipay = null;
        target.ivSelWxpay = null;

        // Detaching the listeners drops their captured reference to the activity before the view
        // references are cleared.
        viewRlLeft.setOnClickListener(null);
        viewRlLeft = null;
        viewRlAlipay.setOnClickListener(null);
        viewRlAlipay = null;
        viewRlWxpay.setOnClickListener(null);
        viewRlWxpay = null;
        viewTvBuy.setOnClickListener(null);
        viewTvBuy = null;
    }
}
