/*
 * Binds MyOrderFragment's status bar placeholder, login overlay, radio group and both radio
 * buttons from the layout. It also sends clicks on iv_search and iv_to_login through debouncing
 * listeners to onViewClicked. unbind sets those fields to null, detaches both listeners, and
 * throws if it is called a second time.
 */
package com.prinotix.buyit.fragment;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinotix.buyit.R;

public class MyOrderFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null target means the bindings are already cleared.
   */
  public MyOrderFragment target;

  /**
   * The two views are kept only so that unbind can detach their listeners.
   */
  public View view2131230976;

  public View view2131230986;

  @UiThread
  public MyOrderFragment_ViewBinding(final MyOrderFragment target, View source) {
    this.target = target;

    View view;
    // If any id is missing from the source layout, these required lookups fail when the fragment
    // is bound.
    target.view_status_bar_place = Utils.findRequiredView(source, R.id.view_status_bar_place, "field 'view_status_bar_place'");
    target.rlNoLogin = Utils.findRequiredViewAsType(source, R.id.rl_no_login, "field 'rlNoLogin'", RelativeLayout.class);
    target.rgOrder = Utils.findRequiredViewAsType(source, R.id.rg_order, "field 'rgOrder'", RadioGroup.class);
    target.rbTakeout = Utils.findRequiredViewAsType(source, R.id.rb_takeout, "field 'rbTakeout'", RadioButton.class);
    target.rbArrive = Utils.findRequiredViewAsType(source, R.id.rb_arrive, "field 'rbArrive'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'onViewClicked'");
    view2131230976 = view;
    // Both listeners forward the clicked view to onViewClicked, which chooses the action by the
    // view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_to_login, "method 'onViewClicked'");
    view2131230986 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyOrderFragment target = this.target;
    // Calling unbind twice fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on, the fragment's view fields are null; onStart or the radio listener touching
    // them later would throw.
    target.view_status_bar_place = null;
    target.rlNoLogin = null;
    target.rgOrder = null;
    target.rbTakeout = null;
    target.rbArrive = null;

    view2131230976.setOnClickListener(null);
    view2131230976 = null;
    view2131230986.setOnClickListener(null);
    view2131230986 = null;
  }
}
