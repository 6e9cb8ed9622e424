/*
 * Wires MainActivity to its layout: it looks up cl_root and the four nav views, stores them in the
 * activity's fields, and sends clicks on each nav view to onViewClicked through a debouncing
 * listener. unbind undoes all of this and can be called once.
 */
package com.prinotix.buyit;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinotix.buyit.widget.RichText;

public class MainActivity_ViewBinding implements Unbinder {
  public MainActivity target;

  /**
   * The raw nav views are kept so unbind can still remove their listeners after the activity's
   * fields have been cleared.
   */
  public View tvNav1View;

  public View tvNav2View;

  public View tvNav3View;

  public View tvNav4View;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // With one argument it binds against the window's decor view, so ids are searched across the
    // whole activity hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in the hierarchy, and the quoted text names the
    // field in that error.
    target.clRoot = Utils.findRequiredViewAsType(source, R.id.cl_root, "field 'clRoot'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_nav1, "field 'tvNav1' and method 'onViewClicked'");
    target.tvNav1 = Utils.castView(view, R.id.tv_nav1, "field 'tvNav1'", RichText.class);
    tvNav1View = view;
    // The debouncing listener filters repeated clicks before onViewClicked is called, and
    // onViewClicked then applies its own ClickThrottle check as well.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_nav2, "field 'tvNav2' and method 'onViewClicked'");
    target.tvNav2 = Utils.castView(view, R.id.tv_nav2, "field 'tvNav2'", RichText.class);
    tvNav2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_nav3, "field 'tvNav3' and method 'onViewClicked'");
    target.tvNav3 = Utils.castView(view, R.id.tv_nav3, "field 'tvNav3'", RichText.class);
    tvNav3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_nav4, "field 'tvNav4' and method 'onViewClicked'");
    target.tvNav4 = Utils.castView(view, R.id.tv_nav4, "field 'tvNav4'", RichText.class);
    tvNav4View = view;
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
    MainActivity target = this.target;
    // The target is cleared first, so a second unbind call fails here instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clRoot = null;
    target.tvNav1 = null;
    target.tvNav2 = null;
    target.tvNav3 = null;
    target.tvNav4 = null;

    // Removing the anonymous listeners drops their captured reference to the activity, so the nav
    // views no longer hold it.
    tvNav1View.setOnClickListener(null);
    tvNav1View = null;
    tvNav2View.setOnClickListener(null);
    tvNav2View = null;
    tvNav3View.setOnClickListener(null);
    tvNav3View = null;
    tvNav4View.setOnClickListener(null);
    tvNav4View = null;
  }
}
