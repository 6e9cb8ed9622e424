/*
 * Connects FoodFragment's refresh layout and shop RecyclerView to views in its layout, and clears
 * both references on unbind.
 */
package com.prinotix.buyit.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinotix.buyit.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FoodFragment_ViewBinding implements Unbinder {
  public FoodFragment target;

  @UiThread
  public FoodFragment_ViewBinding(FoodFragment target, View source) {
    this.target = target;

    // Required lookups: a missing id or a view of the wrong type throws while binding, with the
    // field name in the message.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rvShop = Utils.findRequiredViewAsType(source, R.id.rv_shop, "field 'rvShop'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FoodFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target here makes any further unbind call throw.
    this.target = null;

    target.refreshLayout = null;
    target.rvShop = null;
  }
}
