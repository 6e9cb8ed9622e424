/*
 * Connects ComplainActivity's views and clicks in Butter Knife's binding form. The constructor
 * looks up each required view in the source view and assigns the activity's fields. Clicks on the
 * add-photo view, the back button and the submit button go to onViewClicked through debouncing
 * listeners. unbind reverses this by nulling the fields and removing the listeners, and it may run
 * only once.
 */
package com.prinotix.buyit.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinotix.buyit.R;

public class ComplainActivity_ViewBinding implements Unbinder {
    public ComplainActivity target;

    public View viewAddPhoto;
    public View viewLeft;
    public View viewSubmit;

    @UiThread
    public ComplainActivity_ViewBinding(ComplainActivity target) {
        // Uses the window's decor view as the lookup root, so the activity's content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ComplainActivity_ViewBinding(final ComplainActivity target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvAdviceInfo = Utils.findRequiredViewAsType(source, R.id.tv_advice_info, "field 'tvAdviceInfo'", TextView.class);
        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
        // The add-photo view is both a field and a click source, so it is found once and then
        // cast, rather than looked up twice.
        view = Utils.findRequiredView(source, R.id.iv_add_view, "field 'ivAddPhoto' and method 'onViewClicked'");
        target.ivAddPhoto = Utils.castView(view, R.id.iv_add_view, "field 'ivAddPhoto'", ImageView.class);
        viewAddPhoto = view;
        // The debouncing listener drops further clicks until the current one has been handled,
        // which reduces double taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_left, "method 'onViewClicked'");
        viewLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClicked'");
        viewSubmit = view;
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
        ComplainActivity target = this.target;
        // A second unbind throws, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvAdviceInfo = null;
        target.etContent = null;
        target.ivAddPhoto = null;

        // Removing the listeners drops the anonymous classes' captured reference to the activity.
        viewAddPhoto.setOnClickListener(null);
        viewAddPhoto = null;
        viewLeft.setOnClickListener(null);
        viewLeft = null;
        viewSubmit.setOnClickListener(null);
        viewSubmit = null;
    }
}
