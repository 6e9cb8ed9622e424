/*
 * Links a RefundProAdapter.ViewHolder to the views of its row. The constructor finds tv_name and
 * tv_time in the source view and stores them on the holder; ButterKnife's findRequiredViewAsType
 * fails with the given field description if a view is missing or of the wrong type. unbind nulls
 * both fields and may run only once, because a second call finds target already null and throws.
 */
package com.prinotix.buyit.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinotix.buyit.R;

public class RefundProAdapter$ViewHolder_ViewBinding implements Unbinder {
  public RefundProAdapter.ViewHolder target;

  @UiThread
  public RefundProAdapter$ViewHolder_ViewBinding(RefundProAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RefundProAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvTime = null;
  }
}
