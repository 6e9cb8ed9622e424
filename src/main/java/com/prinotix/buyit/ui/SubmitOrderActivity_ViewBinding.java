/*
 * Wires SubmitOrderActivity to its layout. The constructor looks up twenty-one views by resource
 * id and stores them in the activity's fields. It also attaches a debouncing click listener to
 * eight views, and every listener forwards to the activity's single onViewClicked(View). Those
 * eight views are also kept in this object's own fields so unbind can detach their listeners
 * later, including the five that have no activity field. Binding runs on the UI thread against an
 * already inflated layout, and a second unbind throws.
 */
package com.prinotix.buyit.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinotix.buyit.R;
import com.prinotix.buyit.widget.RichText;

public class SubmitOrderActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. unbind sets it to null, and that null is how a
   * repeated unbind is detected.
   */
  public SubmitOrderActivity target;

  /**
   * Clickable views are held here only so unbind can remove their listeners. Each one is assigned
   * in the constructor and set back to null in unbind.
   */
  public View viewRtAddress;

  public View viewRlAlipay;

  public View viewRlWxpay;

  public View viewIvLeft;

  public View viewRtCallShop;

  public View viewRtCallPlatform;

  public View viewRlRedEnvelope;

  public View viewTvSubmit;

  @UiThread
  public SubmitOrderActivity_ViewBinding(SubmitOrderActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set; otherwise the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubmitOrderActivity_ViewBinding(final SubmitOrderActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws IllegalStateException naming the quoted field when the id is
    // absent from source. A layout missing any of these views therefore fails at bind time instead
    // of leaving a null field to crash later.
    target.viewStatusBarPlace = Utils.findRequiredView(source, R.id.view_status_bar_place, "field 'viewStatusBarPlace'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The plain View is looked up first so the same instance can be cast into the typed field and
    // also kept in viewRtAddress for unbind. castView throws if the view is not a RichText.
    view = Utils.findRequiredView(source, R.id.rt_address, "field 'rtAddress' and method 'onViewClicked'");
    target.rtAddress = Utils.castView(view, R.id.rt_address, "field 'rtAddress'", RichText.class);
    viewRtAddress = view;
    // DebouncingOnClickListener ignores clicks on any debounced view until the main thread has run
    // the re-enable step posted by the first click. Every listener passes the clicked view on, so
    // onViewClicked must tell the eight sources apart itself, for example by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.lvSend = Utils.findRequiredViewAsType(source, R.id.lv_send, "field 'lvSend'", ListView.class);
    view = Utils.findRequiredView(source, R.id.rl_alipay, "field 'rlAlipay' and method 'onViewClicked'");
    target.rlAlipay = Utils.castView(view, R.id.rl_alipay, "field 'rlAlipay'", RelativeLayout.class);
    viewRlAlipay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_wxpay, "field 'rlWxpay' and method 'onViewClicked'");
    target.rlWxpay = Utils.castView(view, R.id.rl_wxpay, "field 'rlWxpay'", RelativeLayout.class);
    viewRlWxpay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivSelAlipay = Utils.findRequiredViewAsType(source, R.id.iv_sel_alipay, "field 'ivSelAlipay'", ImageView.class);
    target.ivSelWxpay = Utils.findRequiredViewAsType(source, R.id.iv_sel_wxpay, "field 'ivSelWxpay'", ImageView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
    target.lvGoods = Utils.findRequiredViewAsType(source, R.id.lv_goods, "field 'lvGoods'", ListView.class);
    target.tvPackFee = Utils.findRequiredViewAsType(source, R.id.tv_pack_fee, "field 'tvPackFee'", TextView.class);
    target.tvSendCost = Utils.findRequiredViewAsType(source, R.id.tv_send_cost, "field 'tvSendCost'", TextView.class);
    target.tvOffered = Utils.findRequiredViewAsType(source, R.id.tv_offered, "field 'tvOffered'", TextView.class);
    target.tvAllMoney = Utils.findRequiredViewAsType(source, R.id.tv_all_money, "field 'tvAllMoney'", TextView.class);
    target.tvRealMoney = Utils.findRequiredViewAsType(source, R.id.tv_real_money, "field 'tvRealMoney'", TextView.class);
    target.tvRedEnvelope = Utils.findRequiredViewAsType(source, R.id.tv_red_envelope, "field 'tvRedEnvelope'", RichText.class);
    target.rlShopRule = Utils.findRequiredViewAsType(source, R.id.rl_shop_rule, "field 'rlShopRule'", RelativeLayout.class);
    target.tvShopDisRule = Utils.findRequiredViewAsType(source, R.id.tv_shop_dis_rule, "field 'tvShopDisRule'", TextView.class);
    target.rlPlatformRule = Utils.findRequiredViewAsType(source, R.id.rl_platform_rule, "field 'rlPlatformRule'", RelativeLayout.class);
    target.tvPlatformDisRule = Utils.findRequiredViewAsType(source, R.id.tv_platform_dis_rule, "field 'tvPlatformDisRule'", TextView.class);
    target.etNote = Utils.findRequiredViewAsType(source, R.id.et_note, "field 'etNote'", EditText.class);
    // From here on the clickable views have no activity field, so only this object's holder fields
    // reference them.
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onViewClicked'");
    viewIvLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rt_call_shop, "method 'onViewClicked'");
    viewRtCallShop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rt_call_platform, "method 'onViewClicked'");
    viewRtCallPlatform = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_red_envelope, "method 'onViewClicked'");
    viewRlRedEnvelope = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClicked'");
    viewTvSubmit = view;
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
    // The target is copied to a local before the field is cleared, so this object counts as
    // unbound at once while the steps below still reach the activity.
    SubmitOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the activity's references lets the view tree be released with the window, and any
    // use of these fields after unbind sees null.
    target.viewStatusBarPlace = null;
    target.tvTitle = null;
    target.rtAddress = null;
    target.lvSend = null;
    target.rlAlipay = null;
    target.rlWxpay = null;
    target.ivSelAlipay = null;
    target.ivSelWxpay = null;
    target.tvShopName = null;
    target.lvGoods = null;
    target.tvPackFee = null;
    target.tvSendCost = null;
    target.tvOffered = null;
    target.tvAllMoney = null;
    target.tvRealMoney = null;
    target.tvRedEnvelope = null;
    target.rlShopRule = null;
    target.tvShopDisRule = null;
    target.rlPlatformRule = null;
    target.tvPlatformDisRule = null;
    target.etNote = null;

    // Listeners are detached before the holder fields are cleared. Each anonymous listener
    // captures the activity and would otherwise keep it reachable and keep forwarding clicks to
    // it.
    viewRtAddress.setOnClickListener(null);
    viewRtAddress = null;
    viewRlAlipay.setOnClickListener(null);
    viewRlAlipay = null;
    viewRlWxpay.setOnClickListener(null);
    viewRlWxpay = null;
    viewIvLeft.setOnClickListener(null);
    viewIvLeft = null;
    viewRtCallShop.setOnClickListener(null);
    viewRtCallShop = null;
    viewRtCallPlatform.setOnClickListener(null);
    viewRtCallPlatform = null;
    viewRlRedEnvelope.setOnClickListener(null);
    viewRlRedEnvelope = null;
    viewTvSubmit.setOnClickListener(null);
    viewTvSubmit = null;
  }
}
