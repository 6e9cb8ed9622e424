/*
 * Binds the find screen's views into FindFragment and routes clicks from six views to its single
 * onViewClicked method, which receives the clicked view. Each clickable view is also kept in a
 * field of this binding so that unbind can detach its listener. The search bar and cart icon are
 * bound for clicks only and never assigned to the fragment. unbind works once: it nulls the
 * fragment's view fields, then removes the listeners.
 */
package com.prinotix.buyit.fragment;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.prinotix.buyit.R;
import com.prinotix.buyit.widget.RichText;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public class FindFragment_ViewBinding implements Unbinder {
  public FindFragment target;

  /**
   * Held only so that unbind can remove the listener set on this view.
   */
  public View viewShadeView;

  public View rtBtn1View;

  public View rtBtn2View;

  public View rtBtn3View;

  /**
   * The search bar and cart icon have no field on the fragment, so these are the only references
   * this binding holds to them.
   */
  public View rlSearchView;

  public View ivToCarView;

  @UiThread
  public FindFragment_ViewBinding(FindFragment target, View source) {
    this.target = target;

    target.rlHead = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rlHead'", RelativeLayout.class);
    // Bound as a plain View, so no type check is made.
    target.view_status_bar_place = Utils.findRequiredView(source, R.id.view_status_bar_place, "field 'view_status_bar_place'");
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    // Reused for each clickable view in turn; each view is copied to its own field before the
    // variable is reassigned.
    View view;
    view = Utils.findRequiredView(source, R.id.view_shade, "field 'viewShade' and method 'onViewClicked'");
    target.viewShade = view;
    viewShadeView = view;
    // ButterKnife's DebouncingOnClickListener drops a click that follows another before the main
    // thread has handled it, so a double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The anonymous listener captures target, which is why it has to be detached in unbind.
        target.onViewClicked(p0);
      }
    });
    target.buttonGroup = Utils.findRequiredViewAsType(source, R.id.button_group, "field 'buttonGroup'", ConstraintLayout.class);
    target.llRecommend = Utils.findRequiredViewAsType(source, R.id.ll_recommend, "field 'llRecommend'", LinearLayout.class);
    target.rvFineGoods = Utils.findRequiredViewAsType(source, R.id.rv_fine_goods, "field 'rvFineGoods'", RecyclerView.class);
    target.horizontalScrollView = Utils.findRequiredViewAsType(source, R.id.hsv_hot_key, "field 'horizontalScrollView'", HorizontalScrollView.class);
    target.hotKeyRg = Utils.findRequiredViewAsType(source, R.id.rg_hot_key, "field 'hotKeyRg'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.rt_btn1, "field 'rtBtn1' and method 'onViewClicked'");
    // castView checks that the view already found is a RichText, and throws with the field name if
    // it is not.
    target.rtBtn1 = Utils.castView(view, R.id.rt_btn1, "field 'rtBtn1'", RichText.class);
    rtBtn1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rt_btn2, "field 'rtBtn2' and method 'onViewClicked'");
    target.rtBtn2 = Utils.castView(view, R.id.rt_btn2, "field 'rtBtn2'", RichText.class);
    rtBtn2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rt_btn3, "field 'rtBtn3' and method 'onViewClicked'");
    target.rtBtn3 = Utils.castView(view, R.id.rt_btn3, "field 'rtBtn3'", RichText.class);
    rtBtn3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rvShop = Utils.findRequiredViewAsType(source, R.id.rv_shop, "field 'rvShop'", RecyclerView.class);
    // The description names only the method, since this view has no fragment field.
    view = Utils.findRequiredView(source, R.id.rl_search, "method 'onViewClicked'");
    rlSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_to_car, "method 'onViewClicked'");
    ivToCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FindFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of touching the views again.
    this.target = null;

    target.rlHead = null;
    target.view_status_bar_place = null;
    target.appBarLayout = null;
    target.banner = null;
    target.viewShade = null;
    target.buttonGroup = null;
    target.llRecommend = null;
    target.rvFineGoods = null;
    target.horizontalScrollView = null;
    target.hotKeyRg = null;
    target.rtBtn1 = null;
    target.rtBtn2 = null;
    target.rtBtn3 = null;
    target.refreshLayout = null;
    target.rvShop = null;

    // Listeners are removed after the fragment fields are cleared; these stored views are what
    // still reach them at this point.
    viewShadeView.setOnClickListener(null);
    viewShadeView = null;
    rtBtn1View.setOnClickListener(null);
    rtBtn1View = null;
    rtBtn2View.setOnClickListener(null);
    rtBtn2View = null;
    rtBtn3View.setOnClickListener(null);
    rtBtn3View = null;
    rlSearchView.setOnClickListener(null);
    rlSearchView = null;
    ivToCarView.setOnClickListener(null);
    ivToCarView = null;
  }
}
