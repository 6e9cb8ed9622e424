/*
 * Binds an InvalidCouponActivity's title text and coupon list from a view tree, and sends taps on
 * the rl_left view to the activity's onViewClicked through a debouncing listener. The one-argument
 * constructor searches the activity window's decor view. unbind clears the activity fields and the
 * listener.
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

public class InvalidCouponActivity_ViewBinding implements Unbinder {
  public InvalidCouponActivity target;

  public View rlLeftView;

  @UiThread
  public InvalidCouponActivity_ViewBinding(InvalidCouponActivity target) {
    // Delegates to the two-argument constructor, using the whole window content as the search
    // root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvalidCouponActivity_ViewBinding(final InvalidCouponActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rvCoupon = Utils.findRequiredViewAsType(source, R.id.rv_coupon, "field 'rvCoupon'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rl_left, "method 'onViewClicked'");
    rlLeftView = view;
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
    InvalidCouponActivity target = this.target;
    // Clearing target first makes a second unbind throw here instead of touching view fields that
    // are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rvCoupon = null;

    rlLeftView.setOnClickListener(null);
    rlLeftView = null;
  }
}
