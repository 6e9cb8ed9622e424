/*
 * Connects PayOnlineActivity's annotated fields and its click handler to the views of its layout,
 * and later disconnects them. The constructor looks up each required view in the given root, which
 * by default is the window's decor view. It assigns the typed views to the activity's fields and
 * gives the five clickable views a debouncing listener that calls onViewClicked. It keeps those
 * five views so that unbind can remove their listeners and null every field, after which this
 * binding cannot be used again.
 */
package com.prinotix.buyit.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinotix.buyit.R;
import com.prinotix.buyit.widget.RichText;

public class PayOnlineActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null and uses that to reject a second call.
   */
  public PayOnlineActivity target;

  /**
   * The clickable views are kept only so that unbind can remove their listeners.
   */
  public View tvBuyView;

  public View rlLeftView;

  public View rlCouponView;

  public View rlAlipayView;

  public View rlWxpayView;

  @UiThread
  public PayOnlineActivity_ViewBinding(PayOnlineActivity target) {
    // Binds against the whole window, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayOnlineActivity_ViewBinding(final PayOnlineActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with the given description if the view is missing or of another
    // type, so a layout change that drops one of these ids shows up here.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.etTotalMoney = Utils.findRequiredViewAsType(source, R.id.et_total_money, "field 'etTotalMoney'", EditText.class);
    target.rtCoupon = Utils.findRequiredViewAsType(source, R.id.rt_coupon, "field 'rtCoupon'", RichText.class);
    target.tvReduce = Utils.findRequiredViewAsType(source, R.id.tv_reduce, "field 'tvReduce'", TextView.class);
    target.ivSelAlipay = Utils.findRequiredViewAsType(source, R.id.iv_sel_alipay, "field 'ivSelAlipay'", ImageView.class);
    target.ivSelWxpay = Utils.findRequiredViewAsType(source, R.id.iv_sel_wxpay, "field 'ivSelWxpay'", ImageView.class);
    target.etNote = Utils.findRequiredViewAsType(source, R.id.et_note, "field 'etNote'", EditText.class);
    // tv_buy is both a field and a click target, so the view is found once, cast for the field,
    // and then given its listener.
    view = Utils.findRequiredView(source, R.id.tv_buy, "field 'tvBuy' and method 'onViewClicked'");
    target.tvBuy = Utils.castView(view, R.id.tv_buy, "field 'tvBuy'", TextView.class);
    tvBuyView = view;
    // All five listeners route to the same onViewClicked, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_left, "method 'onViewClicked'");
    rlLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_coupon, "method 'onViewClicked'");
    rlCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_alipay, "method 'onViewClicked'");
    rlAlipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_wxpay, "method 'onViewClicked'");
    rlWxpayView = view;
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
    PayOnlineActivity target = this.target;
    // A second unbind throws instead of working on fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvName = null;
    target.etTotalMoney = null;
    target.rtCoupon = null;
    target.tvReduce = null;
    target.ivSelAlipay = null;
    target.ivSelWxpay = null;
    target.etNote = null;
    target.tvBuy = null;

    // Removing the listeners drops the references from these views to the activity.
    tvBuyView.setOnClickListener(null);
    tvBuyView = null;
    rlLeftView.setOnClickListener(null);
    rlLeftView = null;
    rlCouponView.setOnClickListener(null);
    rlCouponView = null;
    rlAlipayView.setOnClickListener(null);
    rlAlipayView = null;
    rlWxpayView.setOnClickListener(null);
    rlWxpayView = null;
  }
}
