/*
 * Connects TakeOutRecActivity to its layout by looking up sixteen views by id into the activity's
 * fields. Five of them get debouncing click listeners that all call onViewClicked(View). Those
 * five are also held in this object's fields so unbind can detach their listeners, including the
 * back image, which has no activity field. Binding runs on the UI thread against an inflated
 * layout, and unbind clears everything and refuses to run twice.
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

public class TakeOutRecActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that null is the guard against a second unbind.
   */
  public TakeOutRecActivity target;

  /**
   * Holder copies of the five clickable views. They are set in the constructor and nulled in
   * unbind after their listeners are removed.
   */
  public View viewViewShade;

  public View viewRtBtn1;

  public View viewRtBtn2;

  public View viewRtBtn3;

  public View viewIvLeft;

  @UiThread
  public TakeOutRecActivity_ViewBinding(TakeOutRecActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TakeOutRecActivity_ViewBinding(final TakeOutRecActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException with the quoted field name if the id is missing or
    // the view has the wrong type.
    target.mViewStatusBarPlace = Utils.findRequiredView(source, R.id.view_status_bar_place, "field 'mViewStatusBarPlace'");
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    view = Utils.findRequiredView(source, R.id.view_shade, "field 'viewShade' and method 'onViewClicked'");
    // The shade is stored as a plain View with no cast, so any widget type with this id is
    // accepted.
    target.viewShade = view;
    viewViewShade = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.llRecommend = Utils.findRequiredViewAsType(source, R.id.ll_recommend, "field 'llRecommend'", LinearLayout.class);
    target.rvFineGoods = Utils.findRequiredViewAsType(source, R.id.rv_fine_goods, "field 'rvFineGoods'", RecyclerView.class);
    target.buttonGroup = Utils.findRequiredViewAsType(source, R.id.button_group, "field 'buttonGroup'", ConstraintLayout.class);
    // The field name differs from the id; the quoted name is what appears in the exception if the
    // view is missing.
    target.horizontalScrollView = Utils.findRequiredViewAsType(source, R.id.hsv_hot_key, "field 'horizontalScrollView'", HorizontalScrollView.class);
    target.hotKeyRg = Utils.findRequiredViewAsType(source, R.id.rg_hot_key, "field 'hotKeyRg'", RadioGroup.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rvShop = Utils.findRequiredViewAsType(source, R.id.rv_shop, "field 'rvShop'", RecyclerView.class);
    // Each of the three buttons is looked up once, cast to RichText for the activity field, and
    // kept uncast for unbind. A non-RichText view with one of these ids throws at bind time.
    view = Utils.findRequiredView(source, R.id.rt_btn1, "field 'rtBtn1' and method 'onViewClicked'");
    target.rtBtn1 = Utils.castView(view, R.id.rt_btn1, "field 'rtBtn1'", RichText.class);
    viewRtBtn1 = view;
    // These listeners share the library's debounce: a click on any of the five is ignored while an
    // earlier click's re-enable is still pending on the main thread. onViewClicked receives the
    // view and must branch on it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rt_btn2, "field 'rtBtn2' and method 'onViewClicked'");
    target.rtBtn2 = Utils.castView(view, R.id.rt_btn2, "field 'rtBtn2'", RichText.class);
    viewRtBtn2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rt_btn3, "field 'rtBtn3' and method 'onViewClicked'");
    target.rtBtn3 = Utils.castView(view, R.id.rt_btn3, "field 'rtBtn3'", RichText.class);
    viewRtBtn3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The back image is wired only for clicks; the activity gets no reference to it.
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onViewClicked'");
    viewIvLeft = view;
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
    TakeOutRecActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's references to the lists, banner and refresh layout lets them be
    // collected with the window. Code that touches these fields after unbind sees null.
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

    // Listeners go first because each captures the activity and would otherwise keep it reachable
    // and keep calling it after unbind.
    viewViewShade.setOnClickListener(null);
    viewViewShade = null;
    viewRtBtn1.setOnClickListener(null);
    viewRtBtn1 = null;
    viewRtBtn2.setOnClickListener(null);
    viewRtBtn2 = null;
    viewRtBtn3.setOnClickListener(null);
    viewRtBtn3 = null;
    viewIvLeft.setOnClickListener(null);
    viewIvLeft = null;
  }
}
