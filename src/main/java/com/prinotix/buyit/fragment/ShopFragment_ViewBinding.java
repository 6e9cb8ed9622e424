/*
 * Links ShopFragment's layout to the fragment: it finds the three RichText views by id and wires
 * the location, contact and safety views to onViewClicked through debouncing click listeners. The
 * three clickable views are kept so unbind can remove their listeners. unbind also nulls the
 * fragment's view fields and throws if called a second time. The constructor runs on the UI thread
 * and needs a root view containing every id, because each lookup is required.
 */
package com.prinotix.buyit.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinotix.buyit.R;
import com.prinotix.buyit.widget.RichText;

public class ShopFragment_ViewBinding implements Unbinder {
  public ShopFragment target;

  /**
   * These views are held only so unbind can detach the listeners set on them.
   */
  public View locationView;
  public View contactView;
  public View safeView;

  @UiThread
  public ShopFragment_ViewBinding(final ShopFragment target, View source) {
    this.target = target;

    View view;
    // rt_location is both a field and a click target, so it is found once, cast to RichText, and
    // then given a listener.
    view = Utils.findRequiredView(source, R.id.rt_location, "field 'rtLocation' and method 'onViewClicked'");
    target.rtLocation = Utils.castView(view, R.id.rt_location, "field 'rtLocation'", RichText.class);
    locationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rtSendMode = Utils.findRequiredViewAsType(source, R.id.rt_send_mode, "field 'rtSendMode'", RichText.class);
    target.rtTime = Utils.findRequiredViewAsType(source, R.id.rt_time, "field 'rtTime'", RichText.class);
    // The contact and safety views have no field in the fragment; they only get a click listener.
    view = Utils.findRequiredView(source, R.id.rt_contact, "method 'onViewClicked'");
    contactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_safe, "method 'onViewClicked'");
    safeView = view;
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
    ShopFragment target = this.target;
    // A second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rtLocation = null;
    target.rtSendMode = null;
    target.rtTime = null;

    // Removing the listeners drops their reference to the fragment, along with the view references
    // held here.
    locationView.setOnClickListener(null);
    locationView = null;
    contactView.setOnClickListener(null);
    contactView = null;
    safeView.setOnClickListener(null);
    safeView = null;
  }
}
