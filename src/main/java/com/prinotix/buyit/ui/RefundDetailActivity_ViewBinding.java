/*
 * Connects RefundDetailActivity's fourteen fields to the views of its layout and sends clicks on
 * rl_left to the activity's onViewClicked(View). Each lookup is typed, either TextView or
 * NestedListView, and carries a description that names the field, so a missing or wrongly typed
 * view produces an error pointing at that field. unbind nulls the same fourteen fields, removes
 * the click listener, and may run only once.
 */
package com.prinotix.buyit.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinotix.buyit.R;
import com.prinotix.buyit.widget.NestedListView;

public class RefundDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind. A null value means the binding was already
   * cleared.
   */
  public RefundDetailActivity target;

  /**
   * Kept so unbind can remove the listener. rl_left has no field on the target.
   */
  public View rlLeftView;

  @UiThread
  public RefundDetailActivity_ViewBinding(RefundDetailActivity target) {
    // Searches the window's decor view, so the activity's content layout must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RefundDetailActivity_ViewBinding(final RefundDetailActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvRefundDesc = Utils.findRequiredViewAsType(source, R.id.tv_refund_desc, "field 'tvRefundDesc'", TextView.class);
    target.tvRefundMoney = Utils.findRequiredViewAsType(source, R.id.tv_refund_money, "field 'tvRefundMoney'", TextView.class);
    target.tvRefundStyle = Utils.findRequiredViewAsType(source, R.id.tv_refund_style, "field 'tvRefundStyle'", TextView.class);
    // The two list views are looked up as NestedListView, so the layout must use that class at
    // these ids for the typed lookup to succeed.
    target.lvProgress = Utils.findRequiredViewAsType(source, R.id.lv_progress, "field 'lvProgress'", NestedListView.class);
    target.lvGoods = Utils.findRequiredViewAsType(source, R.id.lv_goods, "field 'lvGoods'", NestedListView.class);
    target.tvPackFee = Utils.findRequiredViewAsType(source, R.id.tv_pack_fee, "field 'tvPackFee'", TextView.class);
    target.tvSendCost = Utils.findRequiredViewAsType(source, R.id.tv_send_cost, "field 'tvSendCost'", TextView.class);
    target.tvRedEnvelope = Utils.findRequiredViewAsType(source, R.id.tv_red_envelope, "field 'tvRedEnvelope'", TextView.class);
    target.tvShopDisRule = Utils.findRequiredViewAsType(source, R.id.tv_shop_dis_rule, "field 'tvShopDisRule'", TextView.class);
    target.tvPlatformDisRule = Utils.findRequiredViewAsType(source, R.id.tv_platform_dis_rule, "field 'tvPlatformDisRule'", TextView.class);
    target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tvOrderNo'", TextView.class);
    target.tvRefundReason = Utils.findRequiredViewAsType(source, R.id.tv_refund_reason, "field 'tvRefundReason'", TextView.class);
    // rl_left is bound only for its click, so the description names just the method.
    view = Utils.findRequiredView(source, R.id.rl_left, "method 'onViewClicked'");
    rlLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed along, though the activity's handler does not use it.
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RefundDetailActivity target = this.target;
    // The target is nulled before cleanup, so a second unbind throws IllegalStateException instead
    // of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor set, so the activity holds no views once it is unbound.
    target.tvTitle = null;
    target.tvStatus = null;
    target.tvRefundDesc = null;
    target.tvRefundMoney = null;
    target.tvRefundStyle = null;
    target.lvProgress = null;
    target.lvGoods = null;
    target.tvPackFee = null;
    target.tvSendCost = null;
    target.tvRedEnvelope = null;
    target.tvShopDisRule = null;
    target.tvPlatformDisRule = null;
    target.tvOrderNo = null;
    target.tvRefundReason = null;

    // Removing the listener drops the anonymous listener, which holds the target through the
    // captured final parameter.
    rlLeftView.setOnClickListener(null);
    rlLeftView = null;
  }
}
