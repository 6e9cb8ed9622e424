/*
 * Connects an AddAddrActivity to its layout. The constructor looks up eight views by id and stores
 * them in the activity's fields. It also wires the address selector, the left header area and the
 * save-address button so every click reaches the single target.onViewClicked, which tells them
 * apart by the clicked view. The three clickable views are kept here so unbind can detach their
 * listeners. unbind clears every field the constructor set and may run only once per binding;
 * after it, the activity must not use those view fields.
 */
package com.prinotix.buyit.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinotix.buyit.R;
import com.prinotix.buyit.widget.RichText;

public class AddAddrActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled first in unbind; a null value marks a binding that has
   * already been cleared.
   */
  public AddAddrActivity target;

  /**
   * Held only so unbind can remove this view's click listener; target.rtSelAddress holds the same
   * view cast to RichText.
   */
  public View rtSelAddressView;

  public View rlLeftView;

  public View tvSaveAddressView;

  /**
   * Uses the decor view as the search root, so lookups cover the whole window and the activity's
   * content view must already be set, or the required lookups throw.
   */
  @UiThread
  public AddAddrActivity_ViewBinding(AddAddrActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddAddrActivity_ViewBinding(final AddAddrActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    View view;
    // The description text names the field and the method, and Butter Knife puts it in the
    // IllegalStateException it throws when this id is absent under source.
    view = Utils.findRequiredView(source, R.id.rt_sel_address, "field 'rtSelAddress' and method 'onViewClicked'");
    target.rtSelAddress = Utils.castView(view, R.id.rt_sel_address, "field 'rtSelAddress'", RichText.class);
    rtSelAddressView = view;
    // Clicks pass through DebouncingOnClickListener and then forward the clicked View, so
    // onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.etDetailAddress = Utils.findRequiredViewAsType(source, R.id.et_detail_address, "field 'etDetailAddress'", EditText.class);
    target.etReceive = Utils.findRequiredViewAsType(source, R.id.et_receive, "field 'etReceive'", EditText.class);
    target.rgSex = Utils.findRequiredViewAsType(source, R.id.rg_sex, "field 'rgSex'", RadioGroup.class);
    target.rbMale = Utils.findRequiredViewAsType(source, R.id.rb_male, "field 'rbMale'", RadioButton.class);
    target.rbFemal = Utils.findRequiredViewAsType(source, R.id.rb_female, "field 'rbFemal'", RadioButton.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    // rl_left has no field on the activity; it is looked up only to attach the click handler,
    // which is why the description mentions just the method.
    view = Utils.findRequiredView(source, R.id.rl_left, "method 'onViewClicked'");
    rlLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save_address, "method 'onViewClicked'");
    tvSaveAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddAddrActivity target = this.target;
    // A second unbind call fails here instead of running against views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rtSelAddress = null;
    target.etDetailAddress = null;
    target.etReceive = null;
    target.rgSex = null;
    target.rbMale = null;
    target.rbFemal = null;
    target.etPhone = null;

    // Removing the listeners drops the anonymous handlers that hold the captured target, so the
    // views no longer reference the activity.
    rtSelAddressView.setOnClickListener(null);
    rtSelAddressView = null;
    rlLeftView.setOnClickListener(null);
    rlLeftView = null;
    tvSaveAddressView.setOnClickListener(null);
    tvSaveAddressView = null;
  }
}
