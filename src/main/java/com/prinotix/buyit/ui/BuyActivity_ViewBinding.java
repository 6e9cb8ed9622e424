/*
 * Connects BuyActivity's annotated fields and its click handler to the views of its layout, and
 * later disconnects them. The constructor looks up each required view in the given root, which by
 * default is the window's decor view. It assigns the typed views to the activity's fields and gives
 * the six clickable views a debouncing listener that calls onViewClicked. It keeps those six views
 * so that unbind can remove their listeners and null every field, after which this binding cannot
 * be used again.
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
import com.prinotix.buyit.widget.RichText;
import com.prinotix.buyit.widget.RoundImageView;

public class BuyActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null and uses that to reject a second call.
   */
  public BuyActivity target;

  /**
   * The clickable views are kept only so that unbind can remove their listeners.
   */
  public View rtCouponView;

  public View rtCouponNumView;

  public View rlLeftView;

  public View rlAlipayView;

  public View rlWxpayView;

  public View tvBuyView;

  @UiThread
  public BuyActivity_ViewBinding(BuyActivity target) {
    // Binds against the whole window, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuyActivity_ViewBinding(final BuyActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.roundImageView = Utils.findRequiredViewAsType(source, R.id.riv_img, "field 'roundImageView'", RoundImageView.class);
    target.tvCouponName = Utils.findRequiredViewAsType(source, R.id.tv_coupon_name, "field 'tvCouponName'", TextView.class);
    target.tvRule = Utils.findRequiredViewAsType(source, R.id.tv_rule, "field 'tvRule'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    // rt_coupon and rt_coupon_num are both fields and click targets, so each view is found once,
    // cast for the field, and then given its listener.
    view = Utils.findRequiredView(source, R.id.rt_coupon, "field 'rtCoupon' and method 'onViewClicked'");
    target.rtCoupon = Utils.castView(view, R.id.rt_coupon, "field 'rtCoupon'", RichText.class);
    rtCouponView = view;
    // All six listeners route to the same onViewClicked, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rt_coupon_num, "field 'rtCouponNum' and method 'onViewClicked'");
    target.rtCouponNum = Utils.castView(view, R.id.rt_coupon_num, "field 'rtCouponNum'", RichText.class);
    rtCouponNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvNoCoupon = Utils.findRequiredViewAsType(source, R.id.tv_no_coupon, "field 'tvNoCoupon'", TextView.class);
    target.tvReduce = Utils.findRequiredViewAsType(source, R.id.tv_reduce, "field 'tvReduce'", TextView.class);
    target.tvRealMoney = Utils.findRequiredViewAsType(source, R.id.tv_real_money, "field 'tvRealMoney'", TextView.class);
    target.ivSelAlipay = Utils.findRequiredViewAsType(source, R.id.iv_sel_alipay, "field 'ivSelAlipay'", ImageView.class);
    target.ivSelWxpay = Utils.findRequiredViewAsType(source, R.id.iv_sel_wxpay, "field 'ivSelWxpay'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_left, "method 'onViewClicked'");
    rlLeftView = view;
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
    view = Utils.findRequiredView(source, R.id.tv_buy, "method 'onViewClicked'");
    tvBuyView = view;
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
    BuyActivity target = this.target;
    // A second unbind throws instead of working on fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.roundImageView = null;
    target.tvCouponName = null;
    target.tvRule = null;
    target.tvMoney = null;
    target.rtCoupon = null;
    target.rtCouponNum = null;
    target.tvNoCoupon = null;
    target.tvReduce = null;
    target.tvRealMoney = null;
    target.ivSelAlipay = null;
    target.ivSelWxpay = null;

    // Removing the listeners drops the references from these views to the activity.
    rtCouponView.setOnClickListener(null);
    rtCouponView = null;
    rtCouponNumView.setOnClickListener(null);
    rtCouponNumView = null;
    rlLeftView.setOnClickListener(null);
    rlLeftView = null;
    rlAlipayView.setOnClickListener(null);
    rlAlipayView = null;
    rlWxpayView.setOnClickListener(null);
    rlWxpayView = null;
    tvBuyView.setOnClickListener(null);
    tvBuyView = null;
  }
}
