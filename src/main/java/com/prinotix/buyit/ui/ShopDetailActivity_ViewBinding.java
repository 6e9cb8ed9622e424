/*
 * Wires a shop detail screen's views into a ShopDetailActivity and detaches them again. The second
 * constructor looks up each required view by id under a root view, stores it in the activity's
 * fields and gives six clickable views listeners that all forward to the activity's single
 * onViewClicked handler. unbind() reverses this: it clears the activity's view fields, removes the
 * six listeners and drops its own references. The binding must be built on the UI thread before
 * the fields are used, and unbind() may be called only once.
 */
package com.prinotix.buyit.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.prinotix.buyit.R;
import com.prinotix.buyit.widget.RichText;
import com.youth.banner.Banner;

public class ShopDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); unbind() uses a null value to detect a second call.
   */
  public ShopDetailActivity target;

  /**
   * Each of the six view fields keeps a clickable view only so unbind() can remove its listener,
   * because iv_left and rl_to_goods have no field on the activity.
   */
  public View viewTvDistance;

  public View viewRtContact;

  public View viewIvPay;

  public View viewTvOtherTaocan;

  public View viewIvLeft;

  public View viewRlToGoods;

  @UiThread
  public ShopDetailActivity_ViewBinding(ShopDetailActivity target) {
    // Searches the whole window by using the decor view as the root, so every id below must exist
    // somewhere in the activity's inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopDetailActivity_ViewBinding(final ShopDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws if the id is missing or, for the typed variant, if the view is
    // not of the given class; the quoted description appears in that error message.
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Kept as a plain View with no cast, so any view type is accepted for this id.
    target.mViewStatusBarPlace = Utils.findRequiredView(source, R.id.view_status_bar_place, "field 'mViewStatusBarPlace'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
    target.ratBar = Utils.findRequiredViewAsType(source, R.id.rat_bar, "field 'ratBar'", RatingBar.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.tvAvgPrice = Utils.findRequiredViewAsType(source, R.id.tv_avg_price, "field 'tvAvgPrice'", TextView.class);
    target.tvShopLabel = Utils.findRequiredViewAsType(source, R.id.tv_shop_label, "field 'tvShopLabel'", TextView.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    target.tvCate = Utils.findRequiredViewAsType(source, R.id.tv_cate, "field 'tvCate'", TextView.class);
    target.tvOpenTime = Utils.findRequiredViewAsType(source, R.id.tv_open_time, "field 'tvOpenTime'", TextView.class);
    // Found first as an untyped View so the same reference can be both cast into the activity
    // field and kept for removing its listener later.
    view = Utils.findRequiredView(source, R.id.tv_distance, "field 'tvDistance' and method 'onViewClicked'");
    target.tvDistance = Utils.castView(view, R.id.tv_distance, "field 'tvDistance'", TextView.class);
    viewTvDistance = view;
    // The debouncing listener drops rapid repeat clicks. onViewClicked receives all six views'
    // clicks, so it must branch on v's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The anonymous listener captures the final target parameter, which ties the activity's
        // lifetime to this view's listener until unbind() clears it.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rt_contact, "field 'rtContact' and method 'onViewClicked'");
    target.rtContact = Utils.castView(view, R.id.rt_contact, "field 'rtContact'", RichText.class);
    viewRtContact = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.llPayOnline = Utils.findRequiredViewAsType(source, R.id.ll_pay_online, "field 'llPayOnline'", LinearLayout.class);
    target.tvPayOnline = Utils.findRequiredViewAsType(source, R.id.tv_pay_online, "field 'tvPayOnline'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_pay, "field 'ivPay' and method 'onViewClicked'");
    target.ivPay = Utils.castView(view, R.id.iv_pay, "field 'ivPay'", ImageView.class);
    viewIvPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llBuying = Utils.findRequiredViewAsType(source, R.id.ll_buying, "field 'llBuying'", LinearLayout.class);
    target.rtCoupon = Utils.findRequiredViewAsType(source, R.id.rt_coupon, "field 'rtCoupon'", RichText.class);
    target.llCoupon = Utils.findRequiredViewAsType(source, R.id.ll_coupon, "field 'llCoupon'", LinearLayout.class);
    target.rtTaocan = Utils.findRequiredViewAsType(source, R.id.rt_taocan, "field 'rtTaocan'", RichText.class);
    target.llTaocan = Utils.findRequiredViewAsType(source, R.id.ll_taocan, "field 'llTaocan'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_other_taocan, "field 'tvOtherTaocan' and method 'onViewClicked'");
    target.tvOtherTaocan = Utils.castView(view, R.id.tv_other_taocan, "field 'tvOtherTaocan'", TextView.class);
    viewTvOtherTaocan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llGoodsLayout = Utils.findRequiredViewAsType(source, R.id.ll_goods_layout, "field 'llGoodsLayout'", LinearLayout.class);
    target.rvGoods = Utils.findRequiredViewAsType(source, R.id.rv_goods, "field 'rvGoods'", RecyclerView.class);
    target.rvShop = Utils.findRequiredViewAsType(source, R.id.rv_shop, "field 'rvShop'", RecyclerView.class);
    target.nScrollView = Utils.findRequiredViewAsType(source, R.id.n_scrollView, "field 'nScrollView'", NestedScrollView.class);
    target.llNearbyShop = Utils.findRequiredViewAsType(source, R.id.ll_nearby_shop, "field 'llNearbyShop'", LinearLayout.class);
    // Bound only for its click; the activity gets no field for this view, so viewIvLeft is the
    // only reference kept to it.
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onViewClicked'");
    viewIvLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Like iv_left, only a listener is attached and the view is remembered solely for unbinding.
    view = Utils.findRequiredView(source, R.id.rl_to_goods, "method 'onViewClicked'");
    viewRlToGoods = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * A subclass overriding this must call super so these fields and listeners are still released.
   */
  @Override
  @CallSuper
  public void unbind() {
    ShopDetailActivity target = this.target;
    // A second call finds target already null and throws instead of failing later on
    // already-cleared listener fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets so the guard holds even if a later step throws.
    this.target = null;

    // Nulling every bound field stops the activity from holding views after it has let the binding
    // go; any later use of these fields gets null.
    target.appBarLayout = null;
    target.toolbar = null;
    target.mViewStatusBarPlace = null;
    target.tvTitle = null;
    target.banner = null;
    target.tvShopName = null;
    target.ratBar = null;
    target.tvScore = null;
    target.tvAvgPrice = null;
    target.tvShopLabel = null;
    target.tvArea = null;
    target.tvCate = null;
    target.tvOpenTime = null;
    target.tvDistance = null;
    target.rtContact = null;
    target.tabLayout = null;
    target.llPayOnline = null;
    target.tvPayOnline = null;
    target.ivPay = null;
    target.llBuying = null;
    target.rtCoupon = null;
    target.llCoupon = null;
    target.rtTaocan = null;
    target.llTaocan = null;
    target.tvOtherTaocan = null;
    target.llGoodsLayout = null;
    target.rvGoods = null;
    target.rvShop = null;
    target.nScrollView = null;
    target.llNearbyShop = null;

    // Removing each listener releases the captured activity reference. Each field is then nulled
    // so this object holds no views either.
    viewTvDistance.setOnClickListener(null);
    viewTvDistance = null;
    viewRtContact.setOnClickListener(null);
    viewRtContact = null;
    viewIvPay.setOnClickListener(null);
    viewIvPay = null;
    viewTvOtherTaocan.setOnClickListener(null);
    viewTvOtherTaocan = null;
    viewIvLeft.setOnClickListener(null);
    viewIvLeft = null;
    viewRlToGoods.setOnClickListener(null);
    viewRlToGoods = null;
  }
}
