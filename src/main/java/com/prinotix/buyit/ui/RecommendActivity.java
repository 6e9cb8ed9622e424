/*
 * Shows a searchable, filterable list of shops with an advert banner, a horizontal row of featured
 * shops and a row of hot-keyword chips. onCreate reads the launch extras and wires the views. It
 * then sends separate requests for adverts, hot shops with keywords, nearby areas, and sort and
 * filter fields, plus the first shop page. Each change to the query (search box, keyword chip,
 * area, sort, filter, pull to refresh) stores its value in a field, sets pageNo back to 1 and
 * calls requestShops, which reads all those fields and either replaces or appends to shopList.
 * Each of the three tabs above the list owns a drop-down popup that is built on its first tap and
 * toggled afterwards, and opening one closes the other two.
 */
package com.prinotix.buyit.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.prinotix.buyit.R;
import com.prinotix.buyit.adapter.FineFoodAdapter;
import com.prinotix.buyit.adapter.RecommendAdapter;
import com.prinotix.buyit.base.BaseActivity;
import com.prinotix.buyit.bean.Advertise;
import com.prinotix.buyit.bean.AreaBean;
import com.prinotix.buyit.bean.RecommendBean;
import com.prinotix.buyit.bean.ShopBean;
import com.prinotix.buyit.bean.SortBean;
import com.prinotix.buyit.widget.RecycleViewDivider;
import com.prinotix.buyit.widget.RichText;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import app.config2.AppConfig;
import app.banner.RoundedBannerLoader;
import app.callback.JsonCallback;
import app.helper.ClickThrottle;
import app.helper.DataStore;
import app.helper.DensityUtils;
import app.helper.GsonUtils;
import app.helper.LoadingDialog;
import app.helper.PopupHelper;
import app.helper.ScreenUtil;
import net.ellazo.ResponseCallback;
import net.ellazo.RetrofitClient;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecommendActivity extends BaseActivity implements PopupHelper.SortListener{
    public static final String TAG = "RecommendActivity";

    /**
     * Placeholder view that initViews sizes to the status bar height, so the content starts below
     * the status bar.
     */
    @BindView(R.id.view_status_bar_place)
    public View mViewStatusBarPlace;
    @BindView(R.id.et_search)
    public EditText etSearch;
    @BindView(R.id.app_bar_layout)
    public AppBarLayout appBarLayout;
    @BindView(R.id.banner)
    public Banner banner;
    @BindView(R.id.rt_btn1)
    public RichText rtBtn1;
    @BindView(R.id.rt_btn2)
    public RichText rtBtn2;
    @BindView(R.id.rt_btn3)
    public RichText rtBtn3;
    @BindView(R.id.button_group)
    public ConstraintLayout buttonGroup;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.view_shade)
    public View viewShade;
    @BindView(R.id.ll_recommend)
    public LinearLayout llRecommend;
    @BindView(R.id.rv_fine_goods)
    public RecyclerView rvFineGoods;
    @BindView(R.id.rv_shop)
    public RecyclerView rvShop;
    @BindView(R.id.rg_hot_key)
    public RadioGroup hotKeyRg;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.hsv_hot_key)
    public HorizontalScrollView horizontalScrollView;

    public RecommendAdapter recommendAdapter;
    public FineFoodAdapter fineFoodAdapter;
    /**
     * Featured shops for the horizontal row, appended from the hotShop array and shown by
     * fineFoodAdapter.
     */
    public List<RecommendBean> fineFoodList = new ArrayList<>();
    /**
     * Areas from fetchNearbyTradingAreas; the id of each button in the area popup's left column is
     * its index in this list.
     */
    public List<AreaBean> areaList = new ArrayList<>();
    /**
     * Trading-area names of the area last tapped in the area popup; rebuilt on each tap and read
     * by index by the right-column buttons.
     */
    public List<String> tradingAreaNames = new ArrayList<>();
    /**
     * Sort and filter options from fetchHomeField, handed to PopupHelper when each popup is first
     * built.
     */
    public List<SortBean> sortList = new ArrayList<>();
    public List<SortBean> filterList = new ArrayList<>();
    public List<String> hotKeywords = new ArrayList<>();
    /**
     * Each popup stays null until its tab is first tapped; onBackPressed nulls a showing one, so
     * the next tap builds it again.
     */
    public PopupWindow areaPopup;
    public PopupHelper popupHelper;
    public PopupWindow sortPopup;
    public PopupWindow filterPopup;
    public List<ShopBean> shopList = new ArrayList<>();
    /**
     * 1-based page of the shop list; each query change resets it to 1, and requestShops reads it
     * inside its callback to choose between replacing and appending.
     */
    public int pageNo = 1;
    public List<Advertise> bannerList = new ArrayList<>();
    public boolean searchMode = false;
    /**
     * Search text sent with each request; it can be null when the launch intent has no "keyWord"
     * extra.
     */
    public String keyword = "";
    public String trade = "";
    /**
     * An empty string selects the whole area; otherwise it holds one trading-area name chosen in
     * the area popup.
     */
    public String tradingArea = "";
    /**
     * Option types sent to fetchShopList; they stay at 1 until a choice arrives through
     * onScreenSelected or onOrderSelected.
     */
    public int filterType = 1;
    public int sortType = 1;
    /**
     * Overwritten in onCreate by the "shopType" extra, which also defaults to 2.
     */
    public int shopType = 2;
    /**
     * Set to false when a page comes back empty; load-more then stops advancing pageNo until a
     * later page returns items.
     */
    public boolean hasMore = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getStringExtra returns null for a missing key, so trade and keyword can be null here
        // rather than empty. initViews must run before loadInitialData, because the response
        // callbacks notify adapters that initViews creates.
        searchMode = getIntent().getBooleanExtra("search", false);
        trade = getIntent().getStringExtra("trade");
        keyword = getIntent().getStringExtra("keyWord");
        shopType = getIntent().getIntExtra("shopType",2);
        initViews();
        loadInitialData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_recommend;
    }

    /**
     * Sets up the status bar placeholder, the search box, both recycler views with their adapters
     * and click handlers, the refresh listener, and the PopupHelper that builds the sort and
     * filter popups.
     */
    private void initViews() {
        //设置占位高度
        ViewGroup.LayoutParams layoutParams = mViewStatusBarPlace.getLayoutParams();
        layoutParams.height = ScreenUtil.getStatusBarHeight(this);
        mViewStatusBarPlace.setLayoutParams(layoutParams);

        // Only the keyboard's search action runs a query; returning false leaves the editor event
        // unconsumed.
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager inputMethodManager =
                            (InputMethodManager) etSearch.getContext().getSystemService(
                                    Context.INPUT_METHOD_SERVICE);
                    // 隐藏软键盘
                    if (inputMethodManager != null) {
                        inputMethodManager.hideSoftInputFromWindow(
                                etSearch.getWindowToken(), 0);
                    }
                    // The keyword is trimmed, but an empty result is still sent; the list starts
                    // again at page 1.
                    keyword = etSearch.getText().toString().trim();
                    pageNo = 1;
                    requestShops();
                }
                return false;
            }
        });
        // In search mode the search box can take focus, and the window asks for the soft keyboard
        // to be visible.
        if (searchMode) {
            etSearch.setFocusable(true);
            etSearch.setFocusableInTouchMode(true);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }

        // isEmpty also covers a null keyword from a missing extra.
        if (!TextUtils.isEmpty(keyword)) {
            etSearch.setText(keyword);
        }

        // Featured shops scroll horizontally with a 10 dp white gap between cards; a tap opens the
        // detail page for the shop id at that position in fineFoodList.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvFineGoods.setLayoutManager(manager);
        RecycleViewDivider divider = new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, DensityUtils.dp2px(this, 10),
                getResources().getColor(R.color.white));
        rvFineGoods.addItemDecoration(divider);
        fineFoodAdapter = new FineFoodAdapter(fineFoodList, this);
        rvFineGoods.setAdapter(fineFoodAdapter);
        fineFoodAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                startActivity(new Intent(RecommendActivity.this, ShopDetailActivity.class)
                        .putExtra("shopId", fineFoodList.get(position).getShopId()));
            }
        });

        // Main shop list: vertical, 10 dp gaps in the global color, and an empty view that the
        // adapter shows while shopList has no items.
        LinearLayoutManager manager1 = new LinearLayoutManager(this);
        rvShop.setLayoutManager(manager1);
        RecycleViewDivider divider1 = new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, DensityUtils.dp2px(this, 10),
                getResources().getColor(R.color.globalColor));
        rvShop.addItemDecoration(divider1);
        recommendAdapter = new RecommendAdapter(shopList, this);
        rvShop.setAdapter(recommendAdapter);
        View emptyView = LayoutInflater.from(this).inflate(R.layout.layout_no_data, null, false);
        recommendAdapter.setEmptyView(emptyView);
        // Pull to refresh reloads page 1. Both indicators are closed after a fixed 500 ms delay,
        // not when the response arrives.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                pageNo = 1;
                requestShops();
                refreshLayout.finishRefresh(500);
            }

            @Override
            public void onLoadMore(RefreshLayout layout) {
                // With hasMore false the page is not advanced and no request is sent, but the
                // load-more indicator is still closed.
                if (hasMore) {
                    pageNo++;
                    requestShops();
                }
                refreshLayout.finishLoadMore(500);
            }
        });
        recommendAdapter.setOnItemClickListener((adapter, view, position) ->
                startActivity(new Intent(RecommendActivity.this, ShopDetailActivity.class)
                        .putExtra("shopId", shopList.get(position).getShopId())));
        // The helper builds the sort and filter popups; this activity, as its SortListener,
        // receives the chosen options.
        popupHelper = new PopupHelper(this);
    }

    /**
     * Rebuilds the banner from bannerList. Images are added in list order, so a click position is
     * also an index into bannerList. The banner auto-plays and advances every 3000 ms.
     */
    private void initBanner() {
        ArrayList<Object> images = new ArrayList<>();
        for (Advertise item : bannerList) {
            images.add(item.getImgUrl());
        }
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        banner.setImageLoader(new RoundedBannerLoader());
        banner.setImages(images);
        banner.setBannerAnimation(Transformer.DepthPage);
        banner.isAutoPlay(true);
        banner.setDelayTime(3000);
        banner.setIndicatorGravity(BannerConfig.CENTER);
        banner.start();
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Only an advert with a non-empty jump URL opens the web page; a click on any
                // other advert does nothing.
                if (bannerList.get(position) != null && !TextUtils.isEmpty(bannerList.get(position).getJumpUrl()))
                    startActivity(new Intent(RecommendActivity.this, WebviewActivity.class)
                            .putExtra("loadUrl", bannerList.get(position).getJumpUrl())
                            .putExtra("title", bannerList.get(position).getTitle())
                            .putExtra("showImage", true));
            }
        });
    }

    /**
     * Adds one chip per hot keyword; i and id advance together, so each chip's id equals its
     * keyword's index. The margin is set after addView by reading back the params the group holds,
     * which leaves 15 dp to the right of each chip.
     */
    private void initHotKeys() {
        for (int i = 0, id = 0; i < hotKeywords.size(); i++, id++) {
            RadioButton radioButton = new RadioButton(this);
            styleHotKeyButton(radioButton, hotKeywords.get(i), id);
            hotKeyRg.addView(radioButton);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) radioButton.getLayoutParams();
            params.setMargins(0, 0, DensityUtils.dp2px(RecommendActivity.this, 15), 0);
            radioButton.setLayoutParams(params);
        }
    }

    /**
     * Sends four independent requests and then asks for the first shop page. Each response is
     * handled on its own, in whatever order they return, and parse errors are caught and printed.
     */
    private void loadInitialData() {
        RetrofitClient.createApiService().fetchAdvertisements()
                .enqueue(new ResponseCallback(new JsonCallback() {
                    @Override
                    public void onObject(JSONObject json) {
                    }

                    @Override
                    public void onArray(JSONArray result) {
                        if (result==null)return;
                        try {
                            // The advert list is replaced before the banner is rebuilt from it.
                            bannerList.clear();
                            bannerList.addAll(GsonUtils.fromJsonList(result.toString(), Advertise.class));
                            initBanner();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));

        RetrofitClient.createApiService().fetchHotShops(trade, 1)
                .enqueue(new ResponseCallback(new JsonCallback() {
                    @Override
                    public void onArray(JSONArray result) {
                    }

                    @Override
                    public void onObject(JSONObject json) {
                        // Expects an object with a "hotShop" array of featured shops and a
                        // "hotSearch" array of keyword strings. If no featured shops are parsed,
                        // the whole featured section is hidden.
                        if (json==null)return;
                        try {
                            List<RecommendBean> fineGoods = GsonUtils.fromJsonList(json.getJSONArray("hotShop").toString(), RecommendBean.class);
                            if (fineGoods != null && !fineGoods.isEmpty()) {
                                fineFoodList.addAll(fineGoods);
                                fineFoodAdapter.notifyDataSetChanged();
                            } else {
                                llRecommend.setVisibility(View.GONE);
                            }

                            // A missing hotSearch key throws a JSONException, which the catch
                            // below takes, after the featured shops have already been shown.
                            hotKeywords.clear();
                            for (int i = 0; i < json.getJSONArray("hotSearch").length(); i++) {
                                hotKeywords.add(json.getJSONArray("hotSearch").getString(i));
                            }
                            // With no keywords the chip row is hidden; otherwise it is shown and
                            // the chips are built.
                            if (hotKeywords.isEmpty()) {
                                horizontalScrollView.setVisibility(View.GONE);
                            } else {
                                horizontalScrollView.setVisibility(View.VISIBLE);
                                initHotKeys();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }));

        // Areas are fetched for the city saved in DataStore, which is read with an empty default.
        RetrofitClient.createApiService().fetchNearbyTradingAreas(String.valueOf(DataStore.getValue(this, "city", "")))
                .enqueue(new ResponseCallback(new JsonCallback() {
                    @Override
                    public void onObject(JSONObject json) {
                    }

                    @Override
                    public void onArray(JSONArray result) {
                        try {
                            areaList.clear();
                            // The first area's name becomes the area tab's label until the user
                            // picks another. A null array throws on toString and ends in the
                            // catch.
                            areaList.addAll(GsonUtils.fromJsonList(result.toString(), AreaBean.class));
                            if (!areaList.isEmpty())
                                rtBtn1.setText(areaList.get(0).getAreaName());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));

        RetrofitClient.createApiService().fetchHomeField()
                .enqueue(new ResponseCallback(new JsonCallback() {
                    @Override
                    public void onArray(JSONArray result) {
                    }

                    @Override
                    public void onObject(JSONObject json) {
                        if (json==null)return;
                        try {
                            // Appends the options later shown in the sort and filter popups;
                            // neither list is cleared first.
                            sortList.addAll(GsonUtils.fromJsonList(json.getJSONArray("sortFields").toString(), SortBean.class));
                            filterList.addAll(GsonUtils.fromJsonList(json.getJSONArray("filterFields").toString(), SortBean.class));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
        // The first shop page is requested alongside the other calls and does not wait for their
        // responses.
        requestShops();
    }

    /**
     * Builds the area popup from areaList as it is now, then shows it. Each left-column button is
     * one area, with its index as its id. Tapping one fills the right column with that area's
     * trading-area names, except index 0, which selects the whole area.
     */
    private void initAreaPopup() {
        View root = LayoutInflater.from(this).inflate(R.layout.popuplayout, null);
        // The false means the popup does not take focus.
        areaPopup = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        RadioGroup rgLeft = root.findViewById(R.id.rg_left);
        RadioGroup rgRight = root.findViewById(R.id.rg_right);
        //动态创建leftRadioButton
        for (int i = 0; i < areaList.size(); i++) {
            RadioButton radioButton = new RadioButton(this);
            final int index = i;
            radioButton.setId(index);
            radioButton.setPadding(DensityUtils.dp2px(this, 10), DensityUtils.dp2px(this, 10), DensityUtils.dp2px(this, 10), DensityUtils.dp2px(this, 10));
            radioButton.setButtonDrawable(null);
            radioButton.setTextColor(getResources().getColorStateList(R.color.rb_color));
            radioButton.setText(areaList.get(index).getAreaName());
            // v.getId() equals index here. For example, tapping the third area (id 2) fills
            // tradingAreaNames from areaList.get(2), clears the right column and adds one button
            // per name.
            radioButton.setOnClickListener(v -> {
                tradingAreaNames.clear();
                tradingAreaNames.addAll(areaList.get(v.getId()).getTradingAreaName());
                rgRight.removeAllViews();
                // Index 0 clears any trading-area choice and reloads page 1, but only while the
                // popup is showing.
                if (v.getId() == 0) {
                    rtBtn1.setText(areaList.get(index).getAreaName());
                    if (areaPopup != null && areaPopup.isShowing()) {
                        areaPopup.dismiss();
                        //请求商家列表
                        pageNo = 1;
                        tradingArea = "";
                        requestShops();
                    }
                } else {
                    //动态创建rightRadioButton
                    for (int k = 0; k < tradingAreaNames.size(); k++) {
                        rgRight.addView(createTradingAreaButton(k), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    }
                }
            });
            // A 30 dp left margin indents the area buttons in the left column.
            RadioGroup.LayoutParams leftRgLp = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            leftRgLp.setMargins(DensityUtils.dp2px(this, 30), 0, 0, 0);
            rgLeft.addView(radioButton, leftRgLp);
        }
        areaPopup.setBackgroundDrawable(new BitmapDrawable());
        // However the popup closes, the shade is hidden and all three tabs return to their default
        // look.
        areaPopup.setOnDismissListener(() -> {
            viewShade.setVisibility(View.GONE);
            resetFilterButtons();
        });
        showAreaPopup();
    }

    /**
     * Builds the right-column button for tradingAreaNames at k, with k as its id. A tap puts the
     * name on the area tab and, while the popup is showing, sets it as tradingArea and reloads
     * page 1. The right column is emptied before tradingAreaNames is refilled, so k is read
     * against the list that built the button.
     */
    private RadioButton createTradingAreaButton(int k) {
        RadioButton radioButton = new RadioButton(this);
        radioButton.setId(k);
        radioButton.setPadding(DensityUtils.dp2px(this, 10), DensityUtils.dp2px(this, 10), DensityUtils.dp2px(this, 10), DensityUtils.dp2px(this, 10));
        radioButton.setButtonDrawable(null);
        radioButton.setTextColor(getResources().getColorStateList(R.color.rb_color));
        radioButton.setText(tradingAreaNames.get(k));
        radioButton.setOnClickListener(v -> {
            rtBtn1.setText(tradingAreaNames.get(k));
            if (areaPopup != null && areaPopup.isShowing()) {
                areaPopup.dismiss();
                //请求商家列表
                pageNo = 1;
                tradingArea = tradingAreaNames.get(k);
                requestShops();
            }
        });
        return radioButton;
    }

    /**
     * Drops the popup below the tab row with the pop_animation style and shows the shade behind
     * it. Does nothing before the popup has been built.
     */
    private void showAreaPopup() {
        if (areaPopup != null) {
            areaPopup.setAnimationStyle(R.style.pop_animation);
            areaPopup.showAsDropDown(buttonGroup, 0, 0);
            viewShade.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Puts all three tabs back to gray text with the plain arrow. The tab handlers call this
     * before highlighting, so only the tapped tab ends up highlighted.
     */
    public void resetFilterButtons() {
        rtBtn1.setTextColor(getResources().getColor(R.color.c666260));
        rtBtn2.setTextColor(getResources().getColor(R.color.c666260));
        rtBtn3.setTextColor(getResources().getColor(R.color.c666260));
        rtBtn1.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.btn_arrow), null);
        rtBtn2.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.btn_arrow), null);
        rtBtn3.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.btn_arrow), null);
    }

    @Override
    public void onBackPressed() {
        // An open popup is dismissed and dropped; with none open, back finishes the activity.
        boolean popupShown = false;
        // One press can close more than one showing popup. Nulling a field means the next tap on
        // that tab builds the popup again from the current lists.
        if (areaPopup != null && areaPopup.isShowing()) {
            areaPopup.dismiss();
            areaPopup = null;
            popupShown = true;
        }
        if (sortPopup != null && sortPopup.isShowing()) {
            sortPopup.dismiss();
            sortPopup = null;
            popupShown = true;
        }
        if (filterPopup != null && filterPopup.isShowing()) {
            filterPopup.dismiss();
            filterPopup = null;
            popupShown = true;
        }
        if (!popupShown) {
            super.onBackPressed();
        }
    }


    /**
     * Drops the popup references after the base class has run; the popups are not dismissed here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (areaPopup != null) {
            areaPopup = null;
        }
        if (sortPopup != null) {
            sortPopup = null;
        }
        if (filterPopup != null) {
            filterPopup = null;
        }
    }

    /**
     * Shows a loading dialog and requests page pageNo with every current query field and the
     * stored location. pageNo is read again inside the callback, so the choice between replacing
     * and appending follows its value when the response arrives.
     */
    private void requestShops() {
        LoadingDialog.postShow(this, "加载中...");
        RetrofitClient.createApiService().fetchShopList(pageNo, shopType, keyword, tradingArea, trade, filterType, sortType, AppConfig.latitude, AppConfig.longitude)
                .enqueue(new ResponseCallback(new JsonCallback() {
                    @Override
                    public void onObject(JSONObject result) {
                    }

                    @Override
                    public void onArray(JSONArray result) {
                        try {
                            // Page 1 replaces the list; later pages append to it.
                            if (pageNo == 1) shopList.clear();
                            List<ShopBean> list = GsonUtils.fromJsonList(result.toString(), ShopBean.class);
                            if (list != null && !list.isEmpty()) {
                                // Appended rows are reported as a range. For example, with 10 rows
                                // shown and 10 more returned, startPos is 10 and the count is 20 -
                                // 10 = 10.
                                int startPos = shopList.size();
                                shopList.addAll(list);
                                int sum = shopList.size();
                                if (pageNo == 1) {
                                    recommendAdapter.notifyDataSetChanged();
                                } else {
                                    recommendAdapter.notifyItemRangeInserted(startPos, sum - startPos);
                                }
                                hasMore = true;
                            } else {
                                // An empty page stops further load-more requests. On page 1 the
                                // cleared list is pushed to the adapter so that the empty view
                                // appears.
                                hasMore = false;
                                if (pageNo == 1) {//为第一页时无数据显示空页面
                                    recommendAdapter.notifyDataSetChanged();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }

    /**
     * Only sets the highlighted look of green text and the down arrow. With selected false, or
     * with any other id, it does nothing; resetFilterButtons undoes the highlight.
     */
    public void highlightTab(int id, boolean selected) {
        switch (id) {
            case R.id.rt_btn1:
                if (selected) {
                    rtBtn1.setTextColor(getResources().getColor(R.color.c00cf8f));
                    rtBtn1.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.btn_down_color), null);
                }
                break;
            case R.id.rt_btn2:
                if (selected) {
                    rtBtn2.setTextColor(getResources().getColor(R.color.c00cf8f));
                    rtBtn2.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.btn_down_color), null);
                }
                break;
            case R.id.rt_btn3:
                if (selected) {
                    rtBtn3.setTextColor(getResources().getColor(R.color.c00cf8f));
                    rtBtn3.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.btn_down_color), null);
                }
                break;
        }
    }

    /**
     * A tap for which ClickThrottle.isRapidClick returns true is ignored.
     */
    @OnClick({R.id.iv_left, R.id.rt_btn1, R.id.rt_btn2, R.id.rt_btn3, R.id.view_shade})
    public void onViewClicked(View view) {
        if (ClickThrottle.isRapidClick()) return;
        switch (view.getId()) {
            case R.id.iv_left:
                RecommendActivity.this.finish();
                break;
            // Each tab follows the same pattern: the other popups are closed and all tabs are
            // reset. Then the first tap builds and shows this tab's popup, a tap while it is
            // showing closes it, and a tap while it is hidden shows it again.
            case R.id.rt_btn1:
                dismissPopupsExcept(R.id.rt_btn1);
                resetFilterButtons();
                if (areaPopup == null) {
                    initAreaPopup();
                    highlightTab(R.id.rt_btn1, true);
                } else if (areaPopup.isShowing()) {
                    areaPopup.dismiss();
                } else {
                    showAreaPopup();
                    highlightTab(R.id.rt_btn1, true);
                }
                break;
            case R.id.rt_btn2:
                dismissPopupsExcept(R.id.rt_btn2);
                resetFilterButtons();
                if (sortPopup == null) {
                    // The sort popup is built from sortList as it stands at this tap.
                    sortPopup = popupHelper.createOrderByPopup(RecommendActivity.this, sortList, viewShade);
                    popupHelper.showPopupDropDown(sortPopup, buttonGroup, viewShade, 0);
                    highlightTab(R.id.rt_btn2, true);
                } else if (sortPopup.isShowing()) {
                    sortPopup.dismiss();
                } else {
                    popupHelper.showPopupDropDown(sortPopup, buttonGroup, viewShade, 0);
                    highlightTab(R.id.rt_btn2, true);
                }
                break;
            case R.id.rt_btn3:
                dismissPopupsExcept(R.id.rt_btn3);
                resetFilterButtons();
                if (filterPopup == null) {
                    // The filter popup is built from filterList as it stands at this tap.
                    filterPopup = popupHelper.createScreenPopup(RecommendActivity.this, filterList, viewShade);
                    popupHelper.showPopupDropDown(filterPopup, buttonGroup, viewShade, 0);
                    highlightTab(R.id.rt_btn3, true);
                } else if (filterPopup.isShowing()) {
                    filterPopup.dismiss();
                } else {
                    popupHelper.showPopupDropDown(filterPopup, buttonGroup, viewShade, 0);
                    highlightTab(R.id.rt_btn3, true);
                }
                break;
            // Tapping the shade closes every popup that has been built.
            case R.id.view_shade:
                dismissPopupsExcept(0);
                break;
        }
    }


    /**
     * Closes any showing popup other than the one owned by tab id i. With i = 0, dismiss is called
     * on every popup that exists, and any other value does nothing.
     */
    private void dismissPopupsExcept(int i) {
        switch (i) {
            case R.id.rt_btn1:
                if (sortPopup != null && sortPopup.isShowing()) {
                    sortPopup.dismiss();
                }
                if (filterPopup != null && filterPopup.isShowing()) {
                    filterPopup.dismiss();
                }
                break;
            case R.id.rt_btn2:
                if (areaPopup != null && areaPopup.isShowing()) {
                    areaPopup.dismiss();
                }
                if (filterPopup != null && filterPopup.isShowing()) {
                    filterPopup.dismiss();
                }
                break;
            case R.id.rt_btn3:
                if (areaPopup != null && areaPopup.isShowing()) {
                    areaPopup.dismiss();
                }
                if (sortPopup != null && sortPopup.isShowing()) {
                    sortPopup.dismiss();
                }
                break;
            case 0:
                if (areaPopup != null ) {
                    areaPopup.dismiss();
                }
                if (sortPopup != null ) {
                    sortPopup.dismiss();
                }
                if (filterPopup != null ) {
                    filterPopup.dismiss();
                }
                break;
        }
    }

    /**
     * Callback from the filter popup. type becomes the filterType sent by later requests, and
     * title relabels the filter tab.
     */
    @Override
    public void onScreenSelected(int type, String title) {
        // Changing the filter or the sort starts the list again at page 1.
        filterType = type;
        pageNo = 1;
        rtBtn3.setText(title);
        requestShops();
    }

    /**
     * Callback from the sort popup, which works the same way for sortType and the sort tab's
     * label.
     */
    @Override
    public void onOrderSelected(int type, String title) {
        sortType = type;
        pageNo = 1;
        rtBtn2.setText(title);
        requestShops();
    }

    /**
     * Styles a hot-keyword chip with a gray background, dark text at alpha 0xCC, a transparent
     * button drawable in place of the radio circle, and a wrap-width layout 25 dp high. A null
     * button is ignored.
     */
    private void styleHotKeyButton(RadioButton radioButton, String name, final int position) {
        if (radioButton == null) return;
        radioButton.setBackgroundResource(R.drawable.bg_hot_gray);
        radioButton.setTextColor(Color.argb(0xCC, 0x20, 0x20, 0x20));
        radioButton.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
        radioButton.setId(position);
        radioButton.setText(name);
        radioButton.setPadding(DensityUtils.dp2px(this, 8), 0, DensityUtils.dp2px(this, 8), 0);
        radioButton.setGravity(Gravity.CENTER);
        // A tap puts the chip's text in the search box, uses it as the query and reloads page 1.
        radioButton.setOnClickListener(v -> {
            etSearch.setText(radioButton.getText().toString());
            keyword = etSearch.getText().toString();
            pageNo = 1;
            requestShops();
        });
        LinearLayout.LayoutParams mLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dp2px(this, 25));
        radioButton.setLayoutParams(mLp);
    }

}
