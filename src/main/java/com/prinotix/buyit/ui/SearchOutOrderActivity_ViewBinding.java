/*
 * Wires SearchOutOrderActivity's view fields to views found in its layout and routes clicks on
 * iv_left to the activity's onViewClicked(View). The one-argument constructor searches the whole
 * window decor view. unbind may run only once; it releases the views and the listener so the
 * activity can be collected.
 */
package com.prinotix.buyit.ui;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinotix.buyit.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchOutOrderActivity_ViewBinding implements Unbinder {
  /**
   * Held so unbind can clear the activity's fields. It is null after unbind, which is how a second
   * call is detected.
   */
  public SearchOutOrderActivity target;

  /**
   * Kept only so unbind can detach its click listener.
   */
  public View ivLeft;

  @UiThread
  public SearchOutOrderActivity_ViewBinding(SearchOutOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchOutOrderActivity_ViewBinding(final SearchOutOrderActivity target, View source) {
    this.target = target;

    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.viewStatusBarPlace = Utils.findRequiredView(source, R.id.view_status_bar_place, "field 'viewStatusBarPlace'");
    target.rvOrder = Utils.findRequiredViewAsType(source, R.id.rv_order, "field 'rvOrder'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    View view;
    // Unlike the four views above, iv_left is not stored on the activity; it only carries the
    // click handler, and the lookup fails with this description if the layout lacks the id.
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onViewClicked'");
    ivLeft = view;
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
    SearchOutOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.viewStatusBarPlace = null;
    target.rvOrder = null;
    target.refreshLayout = null;

    ivLeft.setOnClickListener(null);
    ivLeft = null;
  }
}
