/*
 * Binds Home2Fragment's layout views to its fields and routes taps on eleven of them to the
 * fragment's onViewClicked. The constructor looks up each view by resource id inside the source
 * view and stores it on the fragment; clickable ones are also kept in this object's own fields.
 * unbind reverses this by clearing the fragment's fields and the listeners, so the constructor
 * must have run first and unbind may run only once per instance.
 */
package com.prinotix.buyit.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.prinotix.buyit.R;
import com.prinotix.buyit.widget.RichText;
import com.youth.banner.Banner;

public class Home2Fragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled in; it is set to null by unbind, and that null is what marks
   * the bindings as already cleared.
   */
  public Home2Fragment target;

  /**
   * This field and the ten View fields after it keep each clicked view only so that unbind can
   * detach its listener; they are separate from the fragment's typed fields.
   */
  public View showPopView;

  public View foodView;

  public View drinkView;

  public View vegetableView;

  public View groupView;

  public View food1View;

  public View food2View;

  public View food3View;

  public View food4View;

  public View food5View;

  /**
   * The search view has no matching field on the fragment, so this reference is the only place it
   * is held.
   */
  public View searchView;

  /**
   * Must run on the UI thread with the inflated fragment layout as source; any required id that is
   * absent or of the wrong type makes the lookup throw, with the quoted description in the
   * message.
   */
  @UiThread
  public Home2Fragment_ViewBinding(final Home2Fragment target, View source) {
    this.target = target;

    // The quoted text is used only to describe the field in the error thrown when the view is
    // missing or cannot be cast.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rtLocation = Utils.findRequiredViewAsType(source, R.id.rt_location, "field 'rtLocation'", RichText.class);
    // Reused for every clickable view: it is found untyped first so the same reference can be cast
    // for the field, stored for unbind, and given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.iv_show_pop, "field 'ivShowPop' and method 'onViewClicked'");
    target.ivShowPop = Utils.castView(view, R.id.iv_show_pop, "field 'ivShowPop'", ImageView.class);
    showPopView = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession before passing a
    // click on to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view calls the same handler, so onViewClicked has to tell them apart,
        // for example by v.getId().
        target.onViewClicked(v);
      }
    });
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    view = Utils.findRequiredView(source, R.id.rt_food, "field 'rtFood' and method 'onViewClicked'");
    target.rtFood = Utils.castView(view, R.id.rt_food, "field 'rtFood'", RichText.class);
    foodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rt_drink, "field 'rtDrink' and method 'onViewClicked'");
    target.rtDrink = Utils.castView(view, R.id.rt_drink, "field 'rtDrink'", RichText.class);
    drinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rt_vegetable, "field 'rtVegetable' and method 'onViewClicked'");
    target.rtVegetable = Utils.castView(view, R.id.rt_vegetable, "field 'rtVegetable'", RichText.class);
    vegetableView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rt_group, "field 'rtGroup' and method 'onViewClicked'");
    target.rtGroup = Utils.castView(view, R.id.rt_group, "field 'rtGroup'", RichText.class);
    groupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rt_food1, "field 'rtFood1' and method 'onViewClicked'");
    target.rtFood1 = Utils.castView(view, R.id.rt_food1, "field 'rtFood1'", RichText.class);
    food1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rt_food2, "field 'rtFood2' and method 'onViewClicked'");
    target.rtFood2 = Utils.castView(view, R.id.rt_food2, "field 'rtFood2'", RichText.class);
    food2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rt_food3, "field 'rtFood3' and method 'onViewClicked'");
    target.rtFood3 = Utils.castView(view, R.id.rt_food3, "field 'rtFood3'", RichText.class);
    food3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rt_food4, "field 'rtFood4' and method 'onViewClicked'");
    target.rtFood4 = Utils.castView(view, R.id.rt_food4, "field 'rtFood4'", RichText.class);
    food4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rt_food5, "field 'rtFood5' and method 'onViewClicked'");
    target.rtFood5 = Utils.castView(view, R.id.rt_food5, "field 'rtFood5'", RichText.class);
    food5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These three views are only stored on the fragment; they get no click listener and so have no
    // field of their own here.
    target.clRecommend = Utils.findRequiredViewAsType(source, R.id.cl_recommend, "field 'clRecommend'", ConstraintLayout.class);
    target.llFeatured = Utils.findRequiredViewAsType(source, R.id.ll_featured, "field 'llFeatured'", LinearLayout.class);
    target.midBanner = Utils.findRequiredViewAsType(source, R.id.mid_banner, "field 'midBanner'", Banner.class);
    // Looked up for its click only; nothing is assigned to the fragment for this id.
    view = Utils.findRequiredView(source, R.id.rt_search, "method 'onViewClicked'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Subclasses that override this must call super, because the fields are released here.
   */
  @Override
  @CallSuper
  public void unbind() {
    Home2Fragment target = this.target;
    // A second call, or a call after the target was cleared, fails here instead of touching
    // already-nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are, so any later unbind hits the check above even
    // if a step below throws.
    this.target = null;

    // Nulling the fragment's view fields lets the old view tree be freed while the fragment
    // instance itself lives on.
    target.mSwipeRefreshLayout = null;
    target.appBarLayout = null;
    target.toolbar = null;
    target.rtLocation = null;
    target.ivShowPop = null;
    target.banner = null;
    target.rtFood = null;
    target.rtDrink = null;
    target.rtVegetable = null;
    target.rtGroup = null;
    target.rtFood1 = null;
    target.rtFood2 = null;
    target.rtFood3 = null;
    target.rtFood4 = null;
    target.rtFood5 = null;
    target.clRecommend = null;
    target.llFeatured = null;
    target.midBanner = null;

    // Each anonymous listener holds a reference to the fragment, so it is removed from its view
    // before that view's reference is dropped; otherwise a view that is still reachable would keep
    // the fragment alive.
    showPopView.setOnClickListener(null);
    showPopView = null;
    foodView.setOnClickListener(null);
    foodView = null;
    drinkView.setOnClickListener(null);
    drinkView = null;
    vegetableView.setOnClickListener(null);
    vegetableView = null;
    groupView.setOnClickListener(null);
    groupView = null;
    food1View.setOnClickListener(null);
    food1View = null;
    food2View.setOnClickListener(null);
    food2View = null;
    food3View.setOnClickListener(null);
    food3View = null;
    food4View.setOnClickListener(null);
    food4View = null;
    food5View.setOnClickListener(null);
    food5View = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
