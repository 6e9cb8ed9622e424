/*
 * Connects SelCouponActivity's title and coupon list fields to its layout and sends clicks on
 * rl_left to onViewClicked, which takes no argument, so the clicked view is dropped. unbind nulls
 * those fields, removes the listener and throws if called twice.
 */
package com.prinotix.buyit.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinotix.buyit.R;

public class SelCouponActivity_ViewBinding implements Unbinder {
  public SelCouponActivity target;

  /**
   * Stored here rather than on the activity because only its click is bound; unbind needs it to
   * remove the listener.
   */
  public View rlLeft;

  @UiThread
  public SelCouponActivity_ViewBinding(SelCouponActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelCouponActivity_ViewBinding(final SelCouponActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rvCoupon = Utils.findRequiredViewAsType(source, R.id.rv_coupon, "field 'rvCoupon'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_left, "method 'onViewClicked'");
    rlLeft = view;
    // The debouncing listener filters rapid repeat taps before they reach the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelCouponActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rvCoupon = null;

    rlLeft.setOnClickListener(null);
    rlLeft = null;
  }
}
