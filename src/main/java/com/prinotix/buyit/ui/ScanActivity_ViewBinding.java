/*
 * Connects ScanActivity's title text and ZXingView fields to views found under a root view, and
 * sends clicks on the rl_left view to the activity's onViewClicked through a debouncing listener.
 * unbind undoes this once: it nulls the activity fields, detaches the click listener and drops its
 * own references, and a second call throws.
 */
package com.prinotix.buyit.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.prinotix.buyit.R;

public class ScanActivity_ViewBinding implements Unbinder {
    public ScanActivity target;
    public View leftView;

    @UiThread
    public ScanActivity_ViewBinding(ScanActivity scanActivity) {
        // Takes the window's decor view as the root, so the activity's content must already be set
        // when this runs; otherwise the required lookups fail.
        this(scanActivity, scanActivity.getWindow().getDecorView());
    }

    @UiThread
    public ScanActivity_ViewBinding(final ScanActivity scanActivity, View view) {
        this.target = scanActivity;
        scanActivity.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
        scanActivity.mZXingView = Utils.findRequiredViewAsType(view, R.id.zxingview, "field 'mZXingView'", ZXingView.class);
        View findRequiredView = Utils.findRequiredView(view, R.id.rl_left, "method 'onViewClicked'");
        this.leftView = findRequiredView;
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                scanActivity.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ScanActivity scanActivity = this.target;
        if (scanActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        scanActivity.tvTitle = null;
        scanActivity.mZXingView = null;
        // The listener captures the activity, so it is detached before the view reference is
        // dropped.
        this.leftView.setOnClickListener(null);
        this.leftView = null;
    }
}
