/*
 * Binds SuggestionActivity's title and two input fields from the layout. Clicks on the back
 * control and the submit button go to onViewClicked through debouncing listeners. unbind, allowed
 * once, clears the fields and detaches both listeners.
 */
package com.prinotix.buyit.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinotix.buyit.R;

public class SuggestionActivity_ViewBinding implements Unbinder {
  public SuggestionActivity target;

  /**
   * Kept only so unbind can remove the listeners; neither view has a matching field on the
   * activity.
   */
  public View viewRlLeft;

  public View viewTvSubmit;

  @UiThread
  public SuggestionActivity_ViewBinding(SuggestionActivity target) {
    // Searches from the window's decor view, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SuggestionActivity_ViewBinding(final SuggestionActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException naming the quoted field or method if the id is
    // missing or the view has the wrong type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etSuggest = Utils.findRequiredViewAsType(source, R.id.et_suggest, "field 'etSuggest'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rl_left, "method 'onViewClicked'");
    viewRlLeft = view;
    // Both listeners forward the clicked view itself, which is what lets onViewClicked switch on
    // its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClicked'");
    viewTvSubmit = view;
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
    SuggestionActivity target = this.target;
    // A second unbind finds target already null and throws here, before anything is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.etSuggest = null;
    target.etPhone = null;

    // Listeners are removed first because each captures the activity and would otherwise keep
    // calling it after unbind.
    viewRlLeft.setOnClickListener(null);
    viewRlLeft = null;
    viewTvSubmit.setOnClickListener(null);
    viewTvSubmit = null;
  }
}
