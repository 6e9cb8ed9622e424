/*
 * Attaches SettingActivity's five view fields and makes four views (rl_left, tv_logout,
 * rl_bind_phone and rl_bind_wx) send clicks to onViewClicked(View), which branches on the view id.
 * A view needed both as a field and as a click target is looked up once and then cast. Views that
 * are only clicked are kept in this binder's own fields. unbind clears everything and refuses a
 * second call.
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

public class SettingActivity_ViewBinding implements Unbinder {
  public SettingActivity target;

  /**
   * These four View fields exist so unbind can detach the listeners. rlLeft and tvLogout point to
   * the same views as the activity's typed fields.
   */
  public View rlLeft;

  public View tvLogout;

  public View rlBindPhone;

  public View rlBindWx;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_left, "field 'rlLeft' and method 'onViewClicked'");
    // castView checks that the found view is a RelativeLayout and fails with the description if it
    // is not.
    target.rlLeft = Utils.castView(view, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
    rlLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_logout, "field 'tvLogout' and method 'onViewClicked'");
    target.tvLogout = Utils.castView(view, R.id.tv_logout, "field 'tvLogout'", TextView.class);
    tvLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvBindPhone = Utils.findRequiredViewAsType(source, R.id.tv_bind_phone, "field 'tvBindPhone'", TextView.class);
    target.tvBindWx = Utils.findRequiredViewAsType(source, R.id.tv_bind_wx, "field 'tvBindWx'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_bind_phone, "method 'onViewClicked'");
    rlBindPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // rl_bind_phone and rl_bind_wx are the clickable rows. The tv_bind_* labels bound above are
    // separate views that only display status.
    view = Utils.findRequiredView(source, R.id.rl_bind_wx, "method 'onViewClicked'");
    rlBindWx = view;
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
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the views, so a repeated call fails at the check above even if a later step
    // throws.
    this.target = null;

    target.rlLeft = null;
    target.tvTitle = null;
    target.tvLogout = null;
    target.tvBindPhone = null;
    target.tvBindWx = null;

    rlLeft.setOnClickListener(null);
    rlLeft = null;
    tvLogout.setOnClickListener(null);
    tvLogout = null;
    rlBindPhone.setOnClickListener(null);
    rlBindPhone = null;
    rlBindWx.setOnClickListener(null);
    rlBindWx = null;
  }
}
