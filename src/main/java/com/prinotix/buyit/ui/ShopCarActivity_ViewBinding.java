/*
 * Connects ShopCarActivity's title and right-side text fields to its layout and wires tv_right,
 * rl_left and tv_calc to onViewClicked(View), so the activity tells them apart by id. tv_right is
 * both a field and a click target, so it is found once and then cast; the other two are held only
 * here. unbind clears the two fields, detaches all three listeners and throws if the binding was
 * already cleared.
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

public class ShopCarActivity_ViewBinding implements Unbinder {
  public ShopCarActivity target;

  /**
   * Each View field mirrors a listener set in the constructor and is nulled in unbind after its
   * listener is removed.
   */
  public View tvRight;

  public View rlLeft;

  public View tvCalc;

  @UiThread
  public ShopCarActivity_ViewBinding(ShopCarActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopCarActivity_ViewBinding(final ShopCarActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRight = view;
    // Debouncing filters rapid repeat taps before the activity's own rapid-click check runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_left, "method 'onViewClicked'");
    rlLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_calc, "method 'onViewClicked'");
    tvCalc = view;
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
    ShopCarActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvRight = null;

    tvRight.setOnClickListener(null);
    tvRight = null;
    rlLeft.setOnClickListener(null);
    rlLeft = null;
    tvCalc.setOnClickListener(null);
    tvCalc = null;
  }
}
