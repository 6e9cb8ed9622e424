/*
 * Runs a shop-listing screen with an advertisement banner, a horizontal row of recommended shops,
 * hot search words and a paged vertical list of shops. onCreate reads the intent extras, initViews
 * wires the lists and listeners, and loadInitialData starts independent async requests whose
 * results fill the shared lists. Every shop query goes through loadShops, which reads the shared
 * fields page, keyword, tradingArea, tradeType, filterType and sortType, so each filter change
 * writes its field, resets page to 1 and calls loadShops. Three tabs toggle drop-down popups that
 * are created lazily and reused. Opening one tab's popup first dismisses the other two.
 */
package com.prinotix.buyit.ui;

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

import com.google.android.material.appbar.AppBarLayout;
import com.prinotix.buyit.R;
import com.prinotix.buyit.adapter.FineFoodAdapter;
import com.prinotix.buyit.adapter.OutFoodAdapter;
import com.prinotix.buyit.base.BaseActivity;
import com.prinotix.buyit.bean.Advertise;
import com.prinotix.buyit.bean.AreaBean;
import com.prinotix.buyit.bean.RecommendBean;
import com.prinotix.buyit.bean.ShopBean;
import com.prinotix.buyit.bean.SortBean;
import com.prinotix.buyit.widget.RecycleViewDivider;
import com.prinotix.buyit.widget.RichText;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;

import app.config2.AppConfig;
import net.ellazo.ResponseCallback;
import net.ellazo.RetrofitClient;
import app.banner.RoundedBannerLoader;
import app.callback.JsonCallback;
import app.helper.ClickThrottle;
import app.helper.DensityUtils;
import app.helper.GsonUtils;
import app.helper.LoadingDialog;
import app.helper.DataStore;
import app.helper.PopupHelper;
import app.helper.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TakeOutRecActivity extends BaseActivity implements PopupHelper.SortListener {

    public static final String TAG = "TakeOutRecActivity";

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.rv_fine_goods)
    public RecyclerView rvFineGoods;
    @BindView(R.id.rt_btn1)
    public RichText rtBtn1;
    @BindView(R.id.rt_btn2)
    public RichText rtBtn2;
    @BindView(R.id.rt_btn3)
    public RichText rtBtn3;
    @BindView(R.id.rv_shop)
    public RecyclerView rvShop;
    @BindView(R.id.app_bar_layout)
    public AppBarLayout appBarLayout;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.view_shade)
    public View viewShade;
    @BindView(R.id.et_search)
    public EditText etSearch;
    @BindView(R.id.rg_hot_key)
    public RadioGroup hotKeyRg;
    @BindView(R.id.hsv_hot_key)
    public HorizontalScrollView horizontalScrollView;
    @BindView(R.id.ll_recommend)
    public LinearLayout llRecommend;
    @BindView(R.id.banner)
    public Banner banner;
    @BindView(R.id.view_status_bar_place)
    public View mViewStatusBarPlace;
    @BindView(R.id.button_group)
    public ConstraintLayout buttonGroup;
    /**
     * recommends and shops are handed to these adapters once and afterwards only mutated in place
     * and followed by notify calls, so the two lists are never reassigned.
     */
    public FineFoodAdapter fineFoodAdapter;
    public OutFoodAdapter outFoodAdapter;
    public List<RecommendBean> recommends = new ArrayList<>();
    public List<AreaBean> areas = new ArrayList<>();
    /**
     * Holds the sub-area names of the area last clicked in the area popup; createTradingAreaButton
     * reads it by the same index the right column was built from.
     */
    public List<String> tradingAreaNames = new ArrayList<>();
    /**
     * Both lists are appended from the fetchHomeField response and passed to PopupHelper when the
     * sort or filter popup is first built.
     */
    public List<SortBean> sortFields = new ArrayList<>();
    public List<SortBean> filterFields = new ArrayList<>();
    public List<String> hotSearchWords = new ArrayList<>();
    public List<ShopBean> shops = new ArrayList<>();
    /**
     * 1-based page index sent to fetchShopList; page 1 replaces the list and any higher page
     * appends to it.
     */
    public int page = 1;
    /**
     * Overwritten from the "keyWord" extra in onCreate, from the trimmed search box on an IME
     * search, and from a tapped hot word.
     */
    public String keyword = "";
    public String tradeType = "";
    /**
     * An empty string sends no trading-area filter; it is reset to empty when the first area in
     * the area popup is chosen.
     */
    public String tradingArea = "";
    public int filterType = 1;
    public int sortType = 1;
    public int extraFilterType = 1;
    /**
     * Created on the first click of their tab and reused; onBackPressed nulls a showing one, so
     * the next click rebuilds it.
     */
    public PopupWindow areaPopup;
    public PopupWindow sortPopup;
    public PopupWindow filterPopup;
    public boolean isSearchActivity = false;
    public PopupHelper popupHelper;
    public List<Advertise> advertises = new ArrayList<>();
    /**
     * Set false by an empty page so onLoadMore stops advancing page, and set true again by any
     * non-empty page.
     */
    public boolean hasMore = true;


    /**
     * Builds the two-column area popup: the left group gets one button per area, and clicking one
     * fills the right group with that area's trading areas. Areas are read only when the popup is
     * built, so an area list that arrives later does not reach an already built popup. The method
     * ends by showing the popup.
     */
    private void createAreaPopup() {
        // 创建PopupWindow显示内容
        View view = LayoutInflater.from(this).inflate(R.layout.popuplayout, null);
        // Passing false for focusable keeps the popup from taking focus.
        areaPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        final RadioGroup rg = view.findViewById(R.id.rg_left);
        final RadioGroup rg2 = view.findViewById(R.id.rg_right);

        for (int i = 0; i < areas.size(); i++) {
            final int tag = i;
            RadioButton rb = new RadioButton(this);
            // The button id equals the area index, so the click handler maps v.getId() back to
            // areas; the third area gets id 2 and reads areas.get(2).
            rb.setId(i);
            rb.setPadding(DensityUtils.dp2px(this, 10), DensityUtils.dp2px(this, 10),
                    DensityUtils.dp2px(this, 10), DensityUtils.dp2px(this, 10));
            rb.setButtonDrawable(null);
            rb.setTextColor(getResources().getColorStateList(R.color.rb_color));
            rb.setText(areas.get(i).getAreaName());
            rb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tradingAreaNames.clear();
                    // The right column is cleared and rebuilt from the new names, so its button
                    // indices always match tradingAreaNames.
                    tradingAreaNames.addAll(areas.get(v.getId()).getTradingAreaName());
                    rg2.removeAllViews();
                    // 第一项：不按商圈筛选
                    if (v.getId() == 0) {
                        rtBtn1.setText(areas.get(tag).getAreaName());
                        if (areaPopup != null && areaPopup.isShowing()) {
                            areaPopup.dismiss();
                            page = 1;
                            tradingArea = "";
                            loadShops();
                        }
                    } else {
                        // Any other area only fills the right column; the filter is applied when a
                        // trading area there is tapped.
                        for (int j = 0; j < tradingAreaNames.size(); j++) {
                            rg2.addView(createTradingAreaButton(j), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        }
                    }
                }
            });
            RadioGroup.LayoutParams param = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            param.setMargins(DensityUtils.dp2px(this, 30), 0, 0, 0);
            rg.addView(rb, param);
        }
        // 设置点击弹出框区域外部是否让其消失
        areaPopup.setBackgroundDrawable(new BitmapDrawable());
        // Every dismissal, whatever its path, hides the shade and restores all three tabs to their
        // default colour, which is why the opening paths call setTabHighlight after showing.
        areaPopup.setOnDismissListener(() -> {
            viewShade.setVisibility(View.GONE);
            resetTabColors();
        });

        showAreaPopup();
    }

    /**
     * Requests one page for the current filters plus the coordinates in AppConfig and expects an
     * array response; an object response leaves the list untouched. Page 1 clears shops before
     * parsing so the result replaces the list, while later pages append to it.
     */
    private void loadShops() {
        LoadingDialog.postShow(this, "加载中...");
        RetrofitClient.createApiService().fetchShopList(page, 1, keyword,
                tradingArea, tradeType, filterType, sortType,
                AppConfig.latitude, AppConfig.longitude).enqueue(new ResponseCallback(new JsonCallback() {
            @Override
            public void onObject(JSONObject object) {
            }

            @Override
            public void onArray(JSONArray array) {
                try {
                    if (page == 1) {
                        shops.clear();
                    }
                    List<ShopBean> list = GsonUtils.fromJsonList(array.toString(), ShopBean.class);
                    // An empty page ends paging; on page 1 the cleared list is redrawn so old
                    // shops disappear.
                    if (list == null || list.isEmpty()) {
                        hasMore = false;
                        if (page == 1) {
                            outFoodAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // Only the appended range is announced on later pages; with 20 shops shown
                        // and 10 returned, startIndex is 20 and notifyItemRangeInserted(20, 10)
                        // runs.
                        int startIndex = shops.size();
                        shops.addAll(list);
                        int endIndex = shops.size();
                        if (page == 1) {
                            outFoodAdapter.notifyDataSetChanged();
                        } else {
                            outFoodAdapter.notifyItemRangeInserted(startIndex, endIndex - startIndex);
                        }
                        hasMore = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }));
    }

    /**
     * Image URLs are collected in advertises order, so a banner position indexes advertises
     * directly. The banner is rebuilt on each advertisement response.
     */
    private void setupBanner() {
        List<String> paths = new ArrayList<>();
        for (Advertise s : advertises) {
            paths.add(s.getImgUrl());
        }

        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        banner.setImageLoader(new RoundedBannerLoader());
        //设置图片集合
        banner.setImages(paths);
        //设置banner动画效果
        banner.setBannerAnimation(Transformer.DepthPage);
        //设置自动轮播
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.setDelayTime(3000);
        //设置指示器位置
        banner.setIndicatorGravity(BannerConfig.CENTER);
        //banner设置方法全部调用完毕时最后调用
        banner.start();
        banner.setOnBannerListener((position) -> {
            // Only an advertisement with a non-empty jump URL opens WebviewActivity, passing that
            // URL and its title.
            if (advertises.get(position) != null && !TextUtils.isEmpty(advertises.get(position).getJumpUrl())) {
                startActivity(new Intent(this, WebviewActivity.class).putExtra("loadUrl", advertises.get(position).getJumpUrl()).putExtra("title", advertises.get(position).getTitle()).putExtra("showImage", true));
            }
        });
    }

    /**
     * Starts five independent requests with no ordering among their responses; the shop list
     * request is started last but may be answered first. Each response fills its own shared list
     * or view.
     */
    private void loadInitialData() {
        RetrofitClient.createApiService().fetchAdvertisements().enqueue(new ResponseCallback(new JsonCallback() {
            @Override
            public void onObject(JSONObject object) {
            }

            @Override
            public void onArray(JSONArray array) {
                if (array != null) {
                    try {
                        advertises.clear();
                        advertises.addAll(GsonUtils.fromJsonList(array.toString(), Advertise.class));
                        setupBanner();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }));

        // 获取热门店铺和热搜词
        RetrofitClient.createApiService().fetchHotShops(tradeType, 1).enqueue(new ResponseCallback(new JsonCallback() {
            @Override
            public void onObject(JSONObject object) {
                // The response must carry "hotShop" and "hotSearch" arrays; a missing key throws
                // JSONException, which is caught and skips the remaining steps.
                if (object != null) {
                    try {
                        List<RecommendBean> l = GsonUtils.fromJsonList(object.getJSONArray("hotShop").toString(), RecommendBean.class);
                        if (l == null || l.isEmpty()) {
                            llRecommend.setVisibility(View.GONE);
                        } else {
                            // Recommended shops are appended without clearing; an empty result
                            // hides the whole recommend section instead.
                            recommends.addAll(l);
                            fineFoodAdapter.notifyDataSetChanged();
                        }
                        hotSearchWords.clear();
                        // Hot words are cleared and refilled, and the scroll row is shown only
                        // when at least one word exists.
                        for (int i = 0; i < object.getJSONArray("hotSearch").length(); i++) {
                            hotSearchWords.add(object.getJSONArray("hotSearch").getString(i));
                        }

                        if (hotSearchWords.isEmpty()) {
                            horizontalScrollView.setVisibility(View.GONE);
                        } else {
                            horizontalScrollView.setVisibility(View.VISIBLE);
                            buildHotSearchButtons();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onArray(JSONArray array) {

            }
        }));

        // 获取商圈数据
        RetrofitClient.createApiService().fetchNearbyTradingAreas(String.valueOf(DataStore.getValue(this, "city", ""))).enqueue(new ResponseCallback(new JsonCallback() {
            @Override
            public void onArray(JSONArray array) {
                try {
                    // Areas for the city stored under "city" replace the list, and the first
                    // area's name becomes the area tab's default label.
                    areas.clear();
                    areas.addAll(GsonUtils.fromJsonList(array.toString(), AreaBean.class));
                    if (!areas.isEmpty()) {
                        rtBtn1.setText(areas.get(0).getAreaName());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onObject(JSONObject object) {
            }
        }));

        // 获取排序数据
        RetrofitClient.createApiService().fetchHomeField().enqueue(new ResponseCallback(new JsonCallback() {
            @Override
            public void onObject(JSONObject object) {
                if (object != null) {
                    try {
                        // Sort and filter options are appended, not replaced, and are used only
                        // when their popups are first built.
                        sortFields.addAll(GsonUtils.fromJsonList(object.getJSONArray("sortFields").toString(), SortBean.class));
                        filterFields.addAll(GsonUtils.fromJsonList(object.getJSONArray("filterFields").toString(), SortBean.class));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onArray(JSONArray array) {

            }
        }));

        // 获取店铺列表
        loadShops();
    }

    /**
     * Adds one button per hot word without removing existing children, with id equal to the word's
     * index. The layout params set in styleHotKeyButton are read back after addView and given a
     * 15dp right margin; the cast holds because RadioGroup.LayoutParams extends
     * LinearLayout.LayoutParams.
     */
    private void buildHotSearchButtons() {
        for (int i = 0; i < hotSearchWords.size(); i++) {
            RadioButton itemButton = new RadioButton(this);
            styleHotKeyButton(itemButton, hotSearchWords.get(i), i);
            hotKeyRg.addView(itemButton);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) itemButton.getLayoutParams();
            lp.setMargins(0, 0, DensityUtils.dp2px(this, 15), 0);
            itemButton.setLayoutParams(lp);
        }
    }

    /**
     * Must run before loadInitialData because the response callbacks notify fineFoodAdapter and
     * outFoodAdapter. It also creates popupHelper, which the sort and filter tabs need.
     */
    private void initViews() {
        ViewGroup.LayoutParams layoutParams = mViewStatusBarPlace.getLayoutParams();
        // The placeholder view takes the status bar height so the content below starts under it.
        layoutParams.height = ScreenUtil.getStatusBarHeight(this);
        mViewStatusBarPlace.setLayoutParams(layoutParams);

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A search action hides the keyboard, stores the trimmed text as keyword and
                // reloads from page 1; returning false lets the default editor handling run as
                // well.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏键盘
                    ((InputMethodManager) etSearch.getContext().getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
                    //搜索
                    keyword = etSearch.getText().toString().trim();
                    page = 1;
                    loadShops();
                }
                return false;
            }
        });

        // In search mode the soft keyboard is forced visible when the window opens.
        if (isSearchActivity) {
            etSearch.setFocusable(true);
            etSearch.setFocusableInTouchMode(true);
            //获取焦点
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }

        if (!TextUtils.isEmpty(keyword)) {
            etSearch.setText(keyword);
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvFineGoods.setLayoutManager(linearLayoutManager);
        RecycleViewDivider divider = new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL,
                DensityUtils.dp2px(this, 10), getResources().getColor(R.color.white));
        rvFineGoods.addItemDecoration(divider);

        fineFoodAdapter = new FineFoodAdapter(recommends, this);
        rvFineGoods.setAdapter(fineFoodAdapter);
        fineFoodAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The click position indexes recommends, whose shopId is passed to ShopDetailActivity.
            startActivity(new Intent(this, ShopDetailActivity.class).putExtra("shopId", recommends.get(position).getShopId()));
        });

        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this);
        rvShop.setLayoutManager(linearLayoutManager1);
        RecycleViewDivider divider1 = new RecycleViewDivider(this, LinearLayoutManager.VERTICAL,
                DensityUtils.dp2px(this, 10), getResources().getColor(R.color.globalColor));
        rvShop.addItemDecoration(divider1);

        outFoodAdapter = new OutFoodAdapter(shops, this);
        rvShop.setAdapter(outFoodAdapter);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                // A refresh always restarts at page 1, and finishRefresh(500) closes the header
                // after 500 ms whether or not the response has arrived.
                page = 1;
                loadShops();
                refreshLayout.finishRefresh(500);
            }

            @Override
            public void onLoadMore(RefreshLayout layout) {
                // page advances only while hasMore is true; after an empty page 3 further pulls
                // just close the footer until a refresh resets page to 1.
                if (hasMore) {
                    page++;
                    loadShops();
                }
                refreshLayout.finishLoadMore(500);
            }
        });

        outFoodAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The click position indexes shops, whose shopId is passed to OutDetailActivity.
            startActivity(new Intent(this, OutDetailActivity.class).putExtra("shopId", shops.get(position).getShopId()));
        });

        popupHelper = new PopupHelper(this);
    }

    /**
     * Shows the area popup anchored under the tab row and reveals the shade; a null popup is
     * ignored.
     */
    private void showAreaPopup() {
        if (areaPopup != null) {
            // 设置动画效果
            areaPopup.setAnimationStyle(R.style.pop_animation);
            areaPopup.showAsDropDown(buttonGroup, 0, 0);
            viewShade.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Puts all three tabs back to the default text colour and arrow; the area popup's dismiss
     * listener and each tab click call it before highlighting.
     */
    public void resetTabColors() {
        rtBtn1.setTextColor(getResources().getColor(R.color.c666260));
        rtBtn2.setTextColor(getResources().getColor(R.color.c666260));
        rtBtn3.setTextColor(getResources().getColor(R.color.c666260));
        rtBtn1.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.btn_arrow), null);
        rtBtn2.setCompoundDrawablesWithIntrinsicBounds(null, null,
                getResources().getDrawable(R.drawable.btn_arrow), null);
        rtBtn3.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.btn_arrow), null);
    }

    /**
     * 自定义实现Back键的功能
     */
    @Override
    public void onBackPressed() {
        // An open popup is dismissed and its reference dropped; with none open, back leaves the
        // screen.
        boolean popupShown = false;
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
     * The intent extras are read before initViews because initViews uses isSearchActivity and
     * keyword.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isSearchActivity = getIntent().getBooleanExtra("search", false);
        tradeType = getIntent().getStringExtra("trade");
        keyword = getIntent().getStringExtra("keyWord");
        initViews();
        loadInitialData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_take_out_rec;
    }

    @Override
    public void onDestroy() {
        // Only the popup references are cleared, after super.onDestroy.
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
     * Clicks are dropped when ClickThrottle reports a rapid click. Each tab closes the other two
     * popups, resets the tab colours, then toggles its own popup: built and shown on the first
     * click, shown if hidden, dismissed if showing. Highlighting follows the reset and is applied
     * only when a popup opens.
     */
    @OnClick({R.id.view_shade, R.id.rt_btn1, R.id.rt_btn2, R.id.rt_btn3, R.id.iv_left})
    public void onViewClicked(View view) {
        if (ClickThrottle.isRapidClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.view_shade:
                // 0 is the shade click and closes every popup.
                dismissOtherPopups(0);
                break;
            case R.id.rt_btn1:
                dismissOtherPopups(R.id.rt_btn1);
                resetTabColors();
                // The area popup is built on the first click from whatever areas have loaded by
                // then.
                if (areaPopup == null) {
                    createAreaPopup();
                    setTabHighlight(R.id.rt_btn1, true);
                } else {
                    if (!areaPopup.isShowing()) {
                        showAreaPopup();
                        setTabHighlight(R.id.rt_btn1, true);
                    } else {
                        areaPopup.dismiss();
                    }
                }
                break;
            case R.id.rt_btn2:
                dismissOtherPopups(R.id.rt_btn2);
                resetTabColors();
                // 创建PopupWindow显示内容
                if (sortPopup == null) {
                    // PopupHelper builds the sort popup from sortFields with this activity and the
                    // shade view.
                    sortPopup = popupHelper.createOrderByPopup(this, sortFields, viewShade);
                    popupHelper.showPopupDropDown(sortPopup, buttonGroup, viewShade, 0);
                    setTabHighlight(R.id.rt_btn2, true);
                } else {
                    if (sortPopup.isShowing()) {
                        sortPopup.dismiss();
                    } else {
                        popupHelper.showPopupDropDown(sortPopup, buttonGroup, viewShade, 0);
                        setTabHighlight(R.id.rt_btn2, true);
                    }
                }
                break;
            case R.id.rt_btn3:
                dismissOtherPopups(R.id.rt_btn3);
                resetTabColors();
                if (filterPopup == null) {
                    // The filter popup is built the same way from filterFields.
                    filterPopup = popupHelper.createScreenPopup(this, filterFields, viewShade);
                    popupHelper.showPopupDropDown(filterPopup, buttonGroup, viewShade, 0);
                    setTabHighlight(R.id.rt_btn3, true);
                } else {
                    if (filterPopup.isShowing()) {
                        filterPopup.dismiss();
                    } else {
                        popupHelper.showPopupDropDown(filterPopup, buttonGroup, viewShade, 0);
                        setTabHighlight(R.id.rt_btn3, true);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * A tab id closes the two other popups only if they are showing; 0 dismisses all three that
     * exist, and any other id does nothing.
     */
    private void dismissOtherPopups(int tabId) {
        switch (tabId) {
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
                // 0：关闭全部弹窗
                if (areaPopup != null) {
                    areaPopup.dismiss();
                }
                if (sortPopup != null) {
                    sortPopup.dismiss();
                }
                if (filterPopup != null) {
                    filterPopup.dismiss();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onOrderSelected(int type, String name) {
        // The order choice is stored in sortType and reloads from page 1.
        sortType = type;
        page = 1;
        rtBtn2.setText(name);
        loadShops();
    }

    /**
     * Styles a hot-word button and makes a tap search for that word. A null button is ignored.
     */
    private void styleHotKeyButton(RadioButton btn, String str, int tag) {
        if (btn == null) {
            return;
        }
        btn.setBackgroundResource(R.drawable.bg_hot_gray);
        int gray = 0x20202020;
        // The shifts take the low three bytes of gray, each 0x20, so the colour is Color.argb(204,
        // 32, 32, 32); the top byte is dropped and alpha is fixed at 204.
        btn.setTextColor(Color.argb(204, (gray >> 16) & 0xFF, (gray >> 8) & 0xFF, gray & 0xFF));
        btn.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
        btn.setId(tag);
        btn.setText(str);
        btn.setPadding(DensityUtils.dp2px(this, 8), 0, DensityUtils.dp2px(this, 8), 0);
        btn.setGravity(Gravity.CENTER);
        // A tap copies the word into the search box, uses it as keyword without trimming and
        // reloads from page 1.
        btn.setOnClickListener(v -> {
            etSearch.setText(btn.getText().toString());
            keyword = etSearch.getText().toString();
            page = 1;
            loadShops();
        });
        // Each button is fixed at 25dp high and as wide as its text.
        LinearLayout.LayoutParams tmpLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dp2px(this, 25));
        btn.setLayoutParams(tmpLayoutParams);
    }


    /**
     * Returns a right-column button for tradingAreaNames index i, with i as its id and its text.
     */
    private RadioButton createTradingAreaButton(int i) {
        RadioButton rb = new RadioButton(this);
        rb.setId(i);
        rb.setPadding(DensityUtils.dp2px(this, 10), DensityUtils.dp2px(this, 10),
                DensityUtils.dp2px(this, 10), DensityUtils.dp2px(this, 10));
        rb.setButtonDrawable(null);
        rb.setTextColor(getResources().getColorStateList(R.color.rb_color));
        rb.setText(tradingAreaNames.get(i));
        rb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tab label changes on any tap, but the filter is set and the list reloaded
                // only while the popup is showing.
                rtBtn1.setText(tradingAreaNames.get(i));
                if (areaPopup != null && areaPopup.isShowing()) {
                    areaPopup.dismiss();
                    page = 1;
                    tradingArea = tradingAreaNames.get(i);
                    loadShops();
                }
            }
        });
        return rb;
    }

    @Override
    public void onScreenSelected(int type, String name) {
        // The screen choice is stored in filterType and reloads from page 1.
        filterType = type;
        page = 1;
        rtBtn3.setText(name);
        loadShops();
    }

    /**
     * Highlights one tab with the accent colour and the down arrow; a false state or an unknown id
     * changes nothing.
     */
    public void setTabHighlight(int tabId, boolean state) {
        switch (tabId) {
            case R.id.rt_btn1:
                if (state) {
                    rtBtn1.setTextColor(getResources().getColor(R.color.c00cf8f));
                    rtBtn1.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.btn_down_color), null);
                }
                break;
            case R.id.rt_btn2:
                if (state) {
                    rtBtn2.setTextColor(getResources().getColor(R.color.c00cf8f));
                    rtBtn2.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            getResources().getDrawable(R.drawable.btn_down_color), null);
                }
                break;
            case R.id.rt_btn3:
                if (state) {
                    rtBtn3.setTextColor(getResources().getColor(R.color.c00cf8f));
                    rtBtn3.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            getResources().getDrawable(R.drawable.btn_down_color), null);
                }
                break;
            default:
                break;
        }
    }
}
