/*
 * Connects RecommendActivity's fields to the views of its layout and sends clicks on five views to
 * the activity's onViewClicked(View). The constructor looks up each view by id under a root view,
 * stores it in the matching target field, and, for the clickable views, also keeps the view here
 * and attaches a listener. The description string passed with each lookup names the field or
 * method that needs the view, so a missing id produces an error that says which one. unbind undoes
 * all of this, and it may run only once: the target reference is the state that marks the binding
 * as live.
 */
package com.prinotix.buyit.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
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

public class RecommendActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared at the start of unbind. A null value is how unbind knows it
   * has already run.
   */
  public RecommendActivity target;

  /**
   * The clickable views are kept here, not only in the target, so unbind can remove their
   * listeners after the target's fields are nulled. ivLeftView has no field on the target at all.
   */
  public View viewShadeView;

  public View rtBtn1View;

  public View rtBtn2View;

  public View rtBtn3View;

  public View ivLeftView;

  /**
   * Searches the activity window's decor view, so the whole content hierarchy is covered. The
   * layout must already be set on the window, or the required lookups fail.
   */
  @UiThread
  public RecommendActivity_ViewBinding(RecommendActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecommendActivity_ViewBinding(final RecommendActivity target, View source) {
    this.target = target;

    View view;
    target.mViewStatusBarPlace = Utils.findRequiredView(source, R.id.view_status_bar_place, "field 'mViewStatusBarPlace'");
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    // view_shade is both a field and a click source, which is why it is found with
    // findRequiredView and assigned directly, with no typed lookup.
    view = Utils.findRequiredView(source, R.id.view_shade, "field 'viewShade' and method 'onViewClicked'");
    target.viewShade = view;
    viewShadeView = view;
    // ButterKnife's debouncing listener drops a click that arrives while a previous debounced
    // click is still being handled, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All five listeners call the same method and pass the clicked view, so the activity has
        // to tell the buttons apart from v.
        target.onViewClicked(v);
      }
    });
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.llRecommend = Utils.findRequiredViewAsType(source, R.id.ll_recommend, "field 'llRecommend'", LinearLayout.class);
    target.rvFineGoods = Utils.findRequiredViewAsType(source, R.id.rv_fine_goods, "field 'rvFineGoods'", RecyclerView.class);
    target.buttonGroup = Utils.findRequiredViewAsType(source, R.id.button_group, "field 'buttonGroup'", ConstraintLayout.class);
    target.horizontalScrollView = Utils.findRequiredViewAsType(source, R.id.hsv_hot_key, "field 'horizontalScrollView'", HorizontalScrollView.class);
    target.hotKeyRg = Utils.findRequiredViewAsType(source, R.id.rg_hot_key, "field 'hotKeyRg'", RadioGroup.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rvShop = Utils.findRequiredViewAsType(source, R.id.rv_shop, "field 'rvShop'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rt_btn1, "field 'rtBtn1' and method 'onViewClicked'");
    // The view is found once as a plain View and then cast to RichText. The same reference serves
    // both the typed field and the listener registration.
    target.rtBtn1 = Utils.castView(view, R.id.rt_btn1, "field 'rtBtn1'", RichText.class);
    rtBtn1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rt_btn2, "field 'rtBtn2' and method 'onViewClicked'");
    target.rtBtn2 = Utils.castView(view, R.id.rt_btn2, "field 'rtBtn2'", RichText.class);
    rtBtn2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rt_btn3, "field 'rtBtn3' and method 'onViewClicked'");
    target.rtBtn3 = Utils.castView(view, R.id.rt_btn3, "field 'rtBtn3'", RichText.class);
    rtBtn3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // iv_left is bound only for its click. It has no target field, so the description names just
    // the method.
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onViewClicked'");
    ivLeftView = view;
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
    // The target is read into a local and the field is nulled before any cleanup. A second unbind
    // call then hits the null check and throws instead of clearing again.
    RecommendActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field the constructor assigned is nulled, so the activity keeps no views once it is
    // unbound.
    target.mViewStatusBarPlace = null;
    target.etSearch = null;
    target.toolbar = null;
    target.appBarLayout = null;
    target.viewShade = null;
    target.banner = null;
    target.llRecommend = null;
    target.rvFineGoods = null;
    target.buttonGroup = null;
    target.horizontalScrollView = null;
    target.hotKeyRg = null;
    target.refreshLayout = null;
    target.rvShop = null;
    target.rtBtn1 = null;
    target.rtBtn2 = null;
    target.rtBtn3 = null;

    // Removing each listener drops the anonymous listener objects, which hold the target through
    // the captured final parameter.
    viewShadeView.setOnClickListener(null);
    viewShadeView = null;
    rtBtn1View.setOnClickListener(null);
    rtBtn1View = null;
    rtBtn2View.setOnClickListener(null);
    rtBtn2View = null;
    rtBtn3View.setOnClickListener(null);
    rtBtn3View = null;
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
  }
}
