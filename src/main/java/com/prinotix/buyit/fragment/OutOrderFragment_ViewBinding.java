/*
 * Connects the views of OutOrderFragment's layout to its slidingTabLayout and viewpager fields,
 * and later clears them. The constructor looks up both views in the given root by id and type.
 * unbind nulls the fields and may run only once per binding; a second call throws.
 */
package com.prinotix.buyit.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.prinotix.buyit.R;

public class OutOrderFragment_ViewBinding implements Unbinder {
  public OutOrderFragment target;

  @UiThread
  public OutOrderFragment_ViewBinding(OutOrderFragment target, View source) {
    this.target = target;

    target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.slide_tab_layout, "field 'slidingTabLayout'", SlidingTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OutOrderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.slidingTabLayout = null;
    target.viewpager = null;
  }
}
