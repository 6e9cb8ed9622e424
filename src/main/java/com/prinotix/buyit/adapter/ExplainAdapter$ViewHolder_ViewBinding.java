/*
 * Wires an ExplainAdapter.ViewHolder to its row view. The constructor finds tv_name and iv_img in
 * the source view and stores them on the holder, and unbind later nulls both fields and drops the
 * holder.
 */
package com.prinotix.buyit.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinotix.buyit.R;

public class ExplainAdapter$ViewHolder_ViewBinding implements Unbinder {
    public ExplainAdapter.ViewHolder target;

    @UiThread
    public ExplainAdapter$ViewHolder_ViewBinding(ExplainAdapter.ViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the row or has another view
        // type, and the quoted field name goes into that error.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ExplainAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvName = null;
        target.ivImg = null;
    }
}
