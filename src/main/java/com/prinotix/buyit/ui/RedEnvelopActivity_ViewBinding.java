/*
 * Connects RedEnvelopActivity's title and coupon list fields to its layout and sends clicks on
 * rl_left to the activity's no-argument onViewClicked. unbind nulls those fields, removes the
 * listener, and may run only once.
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

public class RedEnvelopActivity_ViewBinding implements Unbinder {
  /**
   * A null value marks the binding as cleared. unbind checks it to reject a second call.
   */
  public RedEnvelopActivity target;

  public View rlLeftView;

  @UiThread
  public RedEnvelopActivity_ViewBinding(RedEnvelopActivity target) {
    // Uses the window's decor view as the search root, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RedEnvelopActivity_ViewBinding(final RedEnvelopActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rvCoupon = Utils.findRequiredViewAsType(source, R.id.rv_coupon, "field 'rvCoupon'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rl_left, "method 'onViewClicked'");
    rlLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The activity's handler takes no view, so the clicked view is not passed on.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RedEnvelopActivity target = this.target;
    // The target is nulled before cleanup, so a second unbind throws IllegalStateException instead
    // of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rvCoupon = null;

    rlLeftView.setOnClickListener(null);
    rlLeftView = null;
  }
}
