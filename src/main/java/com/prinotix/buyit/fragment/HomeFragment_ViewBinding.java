/*
 * Connects HomeFragment's view fields and click handler to an inflated layout. The constructor
 * finds each required view by id, casts it to the field's type and stores it on the target. For
 * the six clickable views, it attaches a debouncing listener that forwards to onViewClicked and
 * keeps a reference to each of those views. unbind may succeed only once: it nulls the target's
 * view fields, detaches those listeners and throws on any later call.
 */
package com.prinotix.buyit.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.prinotix.buyit.R;
import com.prinotix.buyit.widget.RichText;
import com.prinotix.buyit.widget.UnderlinedTextView;
import com.youth.banner.Banner;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is also how a second unbind call is detected.
   */
  public HomeFragment target;

  /**
   * This view and the five below are kept only so unbind can remove the listeners attached in the
   * constructor.
   */
  public View showPopView;

  public View takeoutView;

  public View fineFoodView;

  public View relaxView;

  public View beautyView;

  public View searchView;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.rtLocation = Utils.findRequiredViewAsType(source, R.id.rt_location, "field 'rtLocation'", RichText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_show_pop, "field 'ivShowPop' and method 'onViewClicked'");
    target.ivShowPop = Utils.castView(view, R.id.iv_show_pop, "field 'ivShowPop'", ImageView.class);
    showPopView = view;
    // The debouncing listener filters taps before onViewClicked, which then applies its own
    // ClickThrottle check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ptr_scrollView = Utils.findRequiredViewAsType(source, R.id.ptr_scrollview, "field 'ptr_scrollView'", PullToRefreshScrollView.class);
    target.hotKeyRg = Utils.findRequiredViewAsType(source, R.id.rg_hot_key, "field 'hotKeyRg'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.rt_takeout, "field 'rtTakeOut' and method 'onViewClicked'");
    target.rtTakeOut = Utils.castView(view, R.id.rt_takeout, "field 'rtTakeOut'", RichText.class);
    takeoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rt_fine_food, "field 'rtFineFood' and method 'onViewClicked'");
    target.rtFineFood = Utils.castView(view, R.id.rt_fine_food, "field 'rtFineFood'", RichText.class);
    fineFoodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rt_relax, "field 'rtRelax' and method 'onViewClicked'");
    target.rtRelax = Utils.castView(view, R.id.rt_relax, "field 'rtRelax'", RichText.class);
    relaxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rt_beauty, "field 'rtBeauty' and method 'onViewClicked'");
    target.rtBeauty = Utils.castView(view, R.id.rt_beauty, "field 'rtBeauty'", RichText.class);
    beautyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlBanner = Utils.findRequiredViewAsType(source, R.id.rl_banner, "field 'rlBanner'", RelativeLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.tvRecommend = Utils.findRequiredViewAsType(source, R.id.tv_recommend, "field 'tvRecommend'", UnderlinedTextView.class);
    target.rvShop = Utils.findRequiredViewAsType(source, R.id.rv_shop, "field 'rvShop'", RecyclerView.class);
    // rl_search is bound only for its click, so no fragment field receives it, and searchView is
    // its sole reference.
    view = Utils.findRequiredView(source, R.id.rl_search, "method 'onViewClicked'");
    searchView = view;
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
    // The target is copied to a local and the field is nulled before clearing, so a repeated call
    // hits the exception instead of clearing again.
    HomeFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.rtLocation = null;
    target.ivShowPop = null;
    target.ptr_scrollView = null;
    target.hotKeyRg = null;
    target.rtTakeOut = null;
    target.rtFineFood = null;
    target.rtRelax = null;
    target.rtBeauty = null;
    target.rlBanner = null;
    target.banner = null;
    target.tvRecommend = null;
    target.rvShop = null;

    // Listeners are removed so these views no longer hold callbacks that reach the fragment.
    showPopView.setOnClickListener(null);
    showPopView = null;
    takeoutView.setOnClickListener(null);
    takeoutView = null;
    fineFoodView.setOnClickListener(null);
    fineFoodView = null;
    relaxView.setOnClickListener(null);
    relaxView = null;
    beautyView.setOnClickListener(null);
    beautyView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
