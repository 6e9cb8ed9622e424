/*
 * Connects OrderFragment's annotated fields and its click handler to views found by id in the
 * inflated layout, and later disconnects them. The constructor assigns the six view fields through
 * Utils.findRequiredViewAsType, which fails when a view with that id is absent or has a different
 * type. It then gives the search area, the search icon and the login icon a ButterKnife debouncing
 * click listener that forwards to target.onViewClicked. Those three views are kept in fields so
 * that unbind can detach their listeners.
 */
package com.prinotix.buyit.fragment;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.prinotix.buyit.R;

public class OrderFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings have already been
   * released.
   */
  public OrderFragment target;

  public View rlSearch;
  public View ivSearch;
  public View ivToLogin;

  @UiThread
  public OrderFragment_ViewBinding(final OrderFragment target, View source) {
    this.target = target;

    View view;
    target.rlNoLogin = Utils.findRequiredViewAsType(source, R.id.rl_no_login, "field 'rlNoLogin'", RelativeLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.rgOrder = Utils.findRequiredViewAsType(source, R.id.rg_order, "field 'rgOrder'", RadioGroup.class);
    target.rbArrive = Utils.findRequiredViewAsType(source, R.id.rb_arrive, "field 'rbArrive'", RadioButton.class);
    target.rbTakeout = Utils.findRequiredViewAsType(source, R.id.rb_takeout, "field 'rbTakeout'", RadioButton.class);
    // The description string names the member that needs this view and appears in the error raised
    // when the id cannot be found.
    view = Utils.findRequiredView(source, R.id.rl_search, "method 'onViewClicked'");
    rlSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'onViewClicked'");
    ivSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_to_login, "method 'onViewClicked'");
    ivToLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderFragment target = this.target;
    // A second unbind throws here instead of working on fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlNoLogin = null;
    target.tabLayout = null;
    target.viewpager = null;
    target.rgOrder = null;
    target.rbArrive = null;
    target.rbTakeout = null;

    // Listeners are removed before the references are dropped, so the views stop calling back into
    // the fragment.
    rlSearch.setOnClickListener(null);
    rlSearch = null;
    ivSearch.setOnClickListener(null);
    ivSearch = null;
    ivToLogin.setOnClickListener(null);
    ivToLogin = null;
  }
}
