/*
 * Binds the views of OutOrderDetailActivity's layout into its public fields and routes taps on
 * four of them to onViewClicked. The constructors look each required view up under a root view,
 * cast it to the field's type and assign it; the four clickable views are also kept here so unbind
 * can detach their listeners. unbind clears every bound field and listener and marks the binding
 * as spent, so it must run at most once and the activity's views must not be used afterwards.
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
import com.prinotix.buyit.widget.NestedListView;

public class OutOrderDetailActivity_ViewBinding implements Unbinder {
    /**
     * Activity receiving the views; unbind sets it to null, which is how a repeated unbind is
     * detected.
     */
    public OutOrderDetailActivity target;

    /**
     * Clickable views kept only so unbind can clear their listeners.
     */
    public View viewRefund;
    public View viewLeft;
    public View viewCallShop;
    public View viewCallPlatform;

    @UiThread
    public OutOrderDetailActivity_ViewBinding(OutOrderDetailActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OutOrderDetailActivity_ViewBinding(final OutOrderDetailActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails with the quoted field name when the id is missing or the
        // view has another type, so a layout change surfaces at bind time rather than as a later
        // null.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvStatusTxt = Utils.findRequiredViewAsType(source, R.id.tv_status_txt, "field 'tvStatusTxt'", TextView.class);
        // tv_refund is both a field and a click target: it is looked up once, cast for the field
        // and reused for the listener.
        view = Utils.findRequiredView(source, R.id.tv_refund, "field 'tvRefund' and method 'onViewClicked'");
        target.tvRefund = Utils.castView(view, R.id.tv_refund, "field 'tvRefund'", TextView.class);
        viewRefund = view;
        // DebouncingOnClickListener drops taps that follow too closely after another; each
        // accepted tap passes the clicked view, whose id onViewClicked switches on.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
        target.lvGoods = Utils.findRequiredViewAsType(source, R.id.lv_goods, "field 'lvGoods'", NestedListView.class);
        target.tvPackFee = Utils.findRequiredViewAsType(source, R.id.tv_pack_fee, "field 'tvPackFee'", TextView.class);
        target.tvSendCost = Utils.findRequiredViewAsType(source, R.id.tv_send_cost, "field 'tvSendCost'", TextView.class);
        target.tvSelEnvelope = Utils.findRequiredViewAsType(source, R.id.tv_red_envelope, "field 'tvSelEnvelope'", TextView.class);
        target.rlShopRule = Utils.findRequiredViewAsType(source, R.id.rl_shop_rule, "field 'rlShopRule'", RelativeLayout.class);
        target.tvShopDisRule = Utils.findRequiredViewAsType(source, R.id.tv_shop_dis_rule, "field 'tvShopDisRule'", TextView.class);
        target.rlPlatformRule = Utils.findRequiredViewAsType(source, R.id.rl_platform_rule, "field 'rlPlatformRule'", RelativeLayout.class);
        target.tvPlatformDisRule = Utils.findRequiredViewAsType(source, R.id.tv_platform_dis_rule, "field 'tvPlatformDisRule'", TextView.class);
        target.tvOffered = Utils.findRequiredViewAsType(source, R.id.tv_offered, "field 'tvOffered'", TextView.class);
        target.tvAllMoney = Utils.findRequiredViewAsType(source, R.id.tv_all_money, "field 'tvAllMoney'", TextView.class);
        target.tvSendType = Utils.findRequiredViewAsType(source, R.id.tv_send_type, "field 'tvSendType'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.tvSendMode = Utils.findRequiredViewAsType(source, R.id.tv_send_mode, "field 'tvSendMode'", TextView.class);
        target.tvNote = Utils.findRequiredViewAsType(source, R.id.tv_note, "field 'tvNote'", TextView.class);
        target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tvOrderNo'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
        // rl_left and the two call rows have no field in the activity; only their listeners are
        // set.
        view = Utils.findRequiredView(source, R.id.rl_left, "method 'onViewClicked'");
        viewLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rt_call_shop, "method 'onViewClicked'");
        viewCallShop = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rt_call_platform, "method 'onViewClicked'");
        viewCallPlatform = view;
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
        // Read into a local first so the activity's fields can still be cleared after this.target
        // is nulled.
        OutOrderDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.tvTitle = null;
        target.tvStatusTxt = null;
        target.tvRefund = null;
        target.tvShopName = null;
        target.lvGoods = null;
        target.tvPackFee = null;
        target.tvSendCost = null;
        target.tvSelEnvelope = null;
        target.rlShopRule = null;
        target.tvShopDisRule = null;
        target.rlPlatformRule = null;
        target.tvPlatformDisRule = null;
        target.tvOffered = null;
        target.tvAllMoney = null;
        target.tvSendType = null;
        target.tvAddress = null;
        target.tvSendMode = null;
        target.tvNote = null;
        target.tvOrderNo = null;
        target.tvTime = null;
        target.tvType = null;

        // Listeners are removed before the references are dropped, since each one holds the
        // activity through the captured target.
        viewRefund.setOnClickListener(null);
        viewRefund = null;
        viewLeft.setOnClickListener(null);
        viewLeft = null;
        viewCallShop.setOnClickListener(null);
        viewCallShop = null;
        viewCallPlatform.setOnClickListener(null);
        viewCallPlatform = null;
    }
}
