/*
 * Connects an ApplyRefundActivity to its layout. The constructor looks up twelve views by id,
 * including the status-bar spacer and the refund amount, fee and discount text views, and stores
 * each in the activity field of the same name. The back icon, the reason row and the submit button
 * get debounced listeners that all call onViewClicked, which switches on the view id. unbind,
 * allowed once, nulls every field it assigned and removes the three listeners.
 */
package com.prinotix.buyit.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinotix.buyit.R;
import com.prinotix.buyit.widget.NestedListView;
import com.prinotix.buyit.widget.RichText;

public class ApplyRefundActivity_ViewBinding implements Unbinder {
  public ApplyRefundActivity target;

  /**
   * These three clickable views have no field on the activity; they are kept here only so unbind
   * can remove their listeners.
   */
  public View ivLeftView;

  public View rlReasonView;

  public View tvSubmitView;

  @UiThread
  public ApplyRefundActivity_ViewBinding(ApplyRefundActivity target) {
    // Using the decor view as root makes lookups span the whole window, so the content view must
    // be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyRefundActivity_ViewBinding(final ApplyRefundActivity target, View source) {
    this.target = target;

    // view_status_bar_place is stored as a plain View, so no type check or cast is applied to it.
    target.view_status_bar_place = Utils.findRequiredView(source, R.id.view_status_bar_place, "field 'view_status_bar_place'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvMode = Utils.findRequiredViewAsType(source, R.id.tv_mode, "field 'tvMode'", TextView.class);
    // The reason row's text view must be a RichText; if the layout holds another type, the lookup
    // throws with this description instead of returning a wrong cast.
    target.rtReason = Utils.findRequiredViewAsType(source, R.id.rt_reason, "field 'rtReason'", RichText.class);
    target.etExplain = Utils.findRequiredViewAsType(source, R.id.et_explain, "field 'etExplain'", EditText.class);
    target.lvGoods = Utils.findRequiredViewAsType(source, R.id.lv_goods, "field 'lvGoods'", NestedListView.class);
    target.tvPackFee = Utils.findRequiredViewAsType(source, R.id.tv_pack_fee, "field 'tvPackFee'", TextView.class);
    target.tvSendCost = Utils.findRequiredViewAsType(source, R.id.tv_send_cost, "field 'tvSendCost'", TextView.class);
    target.tvRedEnvelope = Utils.findRequiredViewAsType(source, R.id.tv_red_envelope, "field 'tvRedEnvelope'", TextView.class);
    target.tvShopDisRule = Utils.findRequiredViewAsType(source, R.id.tv_shop_dis_rule, "field 'tvShopDisRule'", TextView.class);
    target.tvPlatformDisRule = Utils.findRequiredViewAsType(source, R.id.tv_platform_dis_rule, "field 'tvPlatformDisRule'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onViewClicked'");
    ivLeftView = view;
    // Each listener forwards the clicked View so one onViewClicked can serve all three ids.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_reason, "method 'onViewClicked'");
    rlReasonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClicked'");
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyRefundActivity target = this.target;
    // Calling unbind a second time throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_status_bar_place = null;
    target.tvTitle = null;
    target.tvMoney = null;
    target.tvMode = null;
    target.rtReason = null;
    target.etExplain = null;
    target.lvGoods = null;
    target.tvPackFee = null;
    target.tvSendCost = null;
    target.tvRedEnvelope = null;
    target.tvShopDisRule = null;
    target.tvPlatformDisRule = null;

    // Detaching the listeners drops the anonymous handlers that capture target, so these views
    // stop referencing the activity.
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    rlReasonView.setOnClickListener(null);
    rlReasonView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
