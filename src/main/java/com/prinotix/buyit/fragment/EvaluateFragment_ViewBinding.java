/*
 * Assigns the fragment's rating bar and score text view from the inflated layout, and nulls them
 * on unbind so the fragment keeps no view references afterwards.
 */
package com.prinotix.buyit.fragment;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinotix.buyit.R;

public class EvaluateFragment_ViewBinding implements Unbinder {
  public EvaluateFragment target;

  @UiThread
  public EvaluateFragment_ViewBinding(EvaluateFragment target, View source) {
    this.target = target;

    // Both lookups are required: a missing id or a view of another type throws during binding.
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rat_bar, "field 'ratingBar'", RatingBar.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EvaluateFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ratingBar = null;
    target.tvScore = null;
  }
}
