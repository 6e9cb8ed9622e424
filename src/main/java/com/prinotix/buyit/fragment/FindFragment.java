/*
 * Drives a food-delivery discovery screen: an ad banner, a horizontal strip of recommended shops,
 * three filter tabs (area, order, screen) with drop-down popups, and a paged, pull-to-refresh shop
 * list. initData fires five independent requests whose JSON callbacks fill the shared lists and
 * notify the adapters, so initView must already have built the adapters and views those callbacks
 * touch. The shop query state lives in fields (page, keyWord, sortType, filterType, hasMore); the
 * tab popups and the refresh listener change those fields and then call loadShops, which replaces
 * the list on page 1 and appends on later pages. The three popups are created lazily on the first
 * tap of their tab and reused afterward, and opening one first dismisses the others.
 */
package com.prinotix.buyit.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.prinotix.buyit.R;
import com.prinotix.buyit.adapter.FineFoodAdapter;
import com.prinotix.buyit.adapter.OutFoodAdapter;
import com.prinotix.buyit.base.BaseFragment;
import com.prinotix.buyit.bean.Advertise;
import com.prinotix.buyit.bean.AreaBean;
import com.prinotix.buyit.bean.RecommendBean;
import com.prinotix.buyit.bean.ShopBean;
import com.prinotix.buyit.bean.SortBean;
import com.prinotix.buyit.ui.OutDetailActivity;
import com.prinotix.buyit.ui.ShopCarActivity;
import com.prinotix.buyit.ui.ShopDetailActivity;
import com.prinotix.buyit.ui.TakeOutRecActivity;
import com.prinotix.buyit.ui.WebviewActivity;
import com.prinotix.buyit.widget.RecycleViewDivider;
import com.prinotix.buyit.widget.RichText;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import app.banner.RoundedBannerLoader;
import app.config2.AppConfig;
import app.helper.ClickThrottle;
import app.helper.DataStore;
import app.helper.DensityUtils;
import app.helper.GsonUtils;
import app.helper.LoadingDialog;
import app.helper.PopupHelper;
import app.helper.ScreenUtil;
import net.ellazo.ResponseCallback;
import net.ellazo.RetrofitClient;
import app.callback.JsonCallback;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements PopupHelper.SortListener so the order and screen popups built by popupHelper can
 * report a choice back through onOrderSelected and onScreenSelected, each of which restarts the
 * shop list from page 1.
 */
public class FindFragment extends BaseFragment implements PopupHelper.SortListener {

    // the fragment initialization parameters
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";
    public static final String TAG = "FindFragment";
    @BindView(R.id.view_status_bar_place)
    public View view_status_bar_place;
    @BindView(R.id.rl_head)
    public RelativeLayout rlHead;
    @BindView(R.id.banner)
    public Banner banner;
    @BindView(R.id.rv_fine_goods)
    public RecyclerView rvFineGoods;
    @BindView(R.id.app_bar_layout)
    public AppBarLayout appBarLayout;
    @BindView(R.id.rt_btn1)
    public RichText rtBtn1;
    @BindView(R.id.rt_btn2)
    public RichText rtBtn2;
    @BindView(R.id.rt_btn3)
    public RichText rtBtn3;
    @BindView(R.id.rv_shop)
    public RecyclerView rvShop;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_recommend)
    public LinearLayout llRecommend;
    @BindView(R.id.view_shade)
    public View viewShade;
    @BindView(R.id.button_group)
    public ConstraintLayout buttonGroup;
    @BindView(R.id.hsv_hot_key)
    public HorizontalScrollView horizontalScrollView;

    /**
     * Filled in onCreate from the arguments bundle written by newInstance; they stay null when the
     * fragment was created without arguments.
     */
    public String firstArg;
    public String secondArg;

    @BindView(R.id.rg_hot_key)
    public RadioGroup hotKeyRg;
    /**
     * Each popup stays null until its tab is first tapped, then the same window is reused; the
     * null checks throughout this class depend on that.
     */
    public PopupWindow areaPopup;
    public PopupWindow sortPopup;
    public PopupWindow filterPopup;
    public PopupHelper popupHelper;


    //~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ 适配器
    public FineFoodAdapter fineFoodAdapter;
    public OutFoodAdapter outFoodAdapter;
    //~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ 集合数据
    public List<Advertise> advertises = new ArrayList<>();
    public List<RecommendBean> recommendList = new ArrayList<>();
    public List<AreaBean> areaList = new ArrayList<>();
    /**
     * Trading-area names of the area last tapped in the area popup's left column; it is cleared
     * and refilled on each such tap, and the right-column buttons read it by index when clicked.
     */
    public List<String> sortNames = new ArrayList<>();
    public List<SortBean> sortFields = new ArrayList<>();
    public List<SortBean> filterFields = new ArrayList<>();
    public List<String> hotKeywords = new ArrayList<>();
    public List<ShopBean> shopList = new ArrayList<>();
    /**
     * One-based page of the shop list; page 1 means the next response replaces shopList, any
     * higher page means it is appended.
     */
    public int page = 1;
    /**
     * Sent to the shop query as the chosen trading-area name; choosing the first area in the area
     * popup sets it back to the empty string.
     */
    public String keyWord = "";
    public int sortType = 1;
    public int filterType = 1;
    /**
     * Set by each shop response: false once a page comes back empty, which stops onLoadMore from
     * advancing page.
     */
    public boolean hasMore = true;

    public FindFragment() {
        // Required empty public constructor
    }

    /**
     * Stores both strings in the arguments bundle rather than in fields, so onCreate can read them
     * back after the system recreates the fragment.
     */
    public static FindFragment newInstance(String param1, String param2) {
        FindFragment fragment = new FindFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            firstArg = getArguments().getString(ARG_PARAM1);
            secondArg = getArguments().getString(ARG_PARAM2);
        }
    }


    /**
     * One handler for the cart icon, the search bar, the shade overlay and the three filter tabs;
     * each tab tap closes the other two popups, then opens or toggles its own.
     */
    @OnClick({R.id.iv_to_car, R.id.rt_btn1, R.id.rt_btn2, R.id.rt_btn3, R.id.rl_search, R.id.view_shade})
    public void onViewClicked(View view) {
        // Drops the click entirely when ClickThrottle reports a rapid repeat, so a double tap
        // cannot open and close a popup in one go.
        if (ClickThrottle.isRapidClick()) return;
        switch (view.getId()) {
            case R.id.rt_btn1:
                // 关闭其它两个PopupWindow
                dismissPopupsExcept(R.id.rt_btn1);
                // Colours are reset before the tapped tab is highlighted, so at most one tab is
                // highlighted after any tab tap; a tap that closes the popup leaves all three
                // reset.
                resetTabColors();
                // First tap builds the area popup (showAreaPopup also shows it); later taps toggle
                // the existing window between shown and dismissed.
                if (areaPopup == null) {
                    showAreaPopup();
                    setTabHighlight(R.id.rt_btn1, true);
                } else {
                    if (areaPopup.isShowing()) {
                        areaPopup.dismiss();
                    } else {
                        showAreaPopupDown();
                        setTabHighlight(R.id.rt_btn1, true);
                    }
                }
                break;
            case R.id.rt_btn2:
                dismissPopupsExcept(R.id.rt_btn2);
                resetTabColors();
                if (sortPopup == null) {
                    // The order popup is built once from sortFields on the first tap; sortFields
                    // is filled by loadSortFilters, whose response may not have arrived yet.
                    sortPopup = popupHelper.createOrderByPopup(getActivity(), this.sortFields, viewShade);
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
                dismissPopupsExcept(R.id.rt_btn3);
                resetTabColors();
                if (filterPopup == null) {
                    filterPopup = popupHelper.createScreenPopup(getActivity(), filterFields, viewShade);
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
            case R.id.iv_to_car:
                startActivity(new Intent(getActivity(), ShopCarActivity.class));
                break;
            case R.id.rl_search:
                // Search opens with an empty keyword and the trade value used elsewhere in this
                // class for the shop queries.
                startActivity(new Intent(getActivity(), TakeOutRecActivity.class)
                        .putExtra("search", true)
                        .putExtra("trade", "外卖")
                        .putExtra("keyWord", ""));
                break;
            case R.id.view_shade:
                // Tapping the shade passes 0, which dismisses every popup that has been created.
                dismissPopupsExcept(0);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_find;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // Sizes the placeholder view to the status bar height so the header content sits below it.
        ScreenUtil.setStatusBarHeight(getActivity(), view_status_bar_place);

        // 精品食物列表
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        // The recommended shops scroll sideways; the divider below uses the same HORIZONTAL
        // orientation and a white 10dp gap.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvFineGoods.setLayoutManager(linearLayoutManager);
        RecycleViewDivider fineLineDivider = new RecycleViewDivider(
                getActivity(),
                LinearLayoutManager.HORIZONTAL,
                DensityUtils.dp2px(getActivity(), 10.0F),
                getResources().getColor(R.color.white));
        rvFineGoods.addItemDecoration(fineLineDivider);
        // The adapter is given recommendList itself, so loadRecommend only has to add to that list
        // and call notifyDataSetChanged.
        fineFoodAdapter = new FineFoodAdapter(recommendList, getActivity());
        rvFineGoods.setAdapter(fineFoodAdapter);
        // The position indexes recommendList directly, which holds because the adapter shows
        // exactly that list.
        fineFoodAdapter.setOnItemClickListener((adapter, itemView, position) -> {
            startActivity(new Intent(getActivity(), ShopDetailActivity.class)
                    .putExtra("shopId", recommendList.get(position).getShopId()));
        });

        // 外卖店铺列表
        LinearLayoutManager outGoodsLinearLayoutManager = new LinearLayoutManager(getActivity());
        rvShop.setLayoutManager(outGoodsLinearLayoutManager);
        RecycleViewDivider outGoodsDivider = new RecycleViewDivider(
                getActivity(),
                LinearLayoutManager.VERTICAL,
                DensityUtils.dp2px(getActivity(), 10.0F),
                getResources().getColor(R.color.globalColor));
        rvShop.addItemDecoration(outGoodsDivider);
        // As with the strip above, the adapter shares shopList, so loadShops mutates the list and
        // then tells the adapter which range changed.
        outFoodAdapter = new OutFoodAdapter(shopList, getActivity());
        rvShop.setAdapter(outFoodAdapter);
        // 设置外卖店铺列表的缓存属性
        rvShop.setItemViewCacheSize(20);
        // Together with the item view cache of 20, this keeps recently scrolled shop rows ready to
        // redraw without rebinding.
        rvShop.setDrawingCacheEnabled(true);
        rvShop.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting page to 1 makes the next response clear shopList before adding the new
                // rows.
                page = 1;
                loadShops();
                // finishRefresh with 500 ms closes the spinner after that delay, independent of
                // when the shop response arrives.
                FindFragment.this.refreshLayout.finishRefresh(500);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // When the last page came back empty, page is left as it is and no request is
                // made; the footer is still closed after 500 ms.
                if (hasMore) {
                    page += 1;
                    loadShops();
                }
                FindFragment.this.refreshLayout.finishLoadMore(500);
            }
        });

        outFoodAdapter.setOnItemClickListener((adapter, itemView, position) -> {
            startActivity(new Intent(getActivity(), OutDetailActivity.class)
                    .putExtra("shopId", shopList.get(position).getShopId()));
        });

        // Created last in initView, so the tab handlers that use popupHelper work only after the
        // view has been built.
        popupHelper = new PopupHelper(this);
    }

    @Override
    public void initData() {
        // The five requests run concurrently and their callbacks may complete in any order; each
        // one writes only its own list and views.
        loadAdvertises();
        loadRecommend();
        loadAreas();
        loadSortFilters();
        loadShops();
    }

    // 显示区域选择的PopupWindow
    private void showAreaPopup() {
        // 加载布局
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // Inflated without a parent because the PopupWindow becomes the parent; its size is then
        // set explicitly to full width and wrapped height.
        View popupView = inflater.inflate(R.layout.popuplayout, null);
        // 初始化PopupWindow
        areaPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        // The left group lists areas and the right group lists the trading areas of the chosen
        // area; the right group is rebuilt on each left tap.
        final RadioGroup leftButtonContainer = popupView.findViewById(R.id.rg_left);
        final RadioGroup rightButtonContainer = popupView.findViewById(R.id.rg_right);
        // Each area button gets its list index as its view id via setPopupButtonStyle, which the
        // click handler below relies on.
        for (int i = 0; i < areaList.size(); i++) {
            final RadioButton leftButton = new RadioButton(getActivity());
            setPopupButtonStyle(leftButton, areaList.get(i).getAreaName(), i, leftButtonContainer);
            final int areaIndex = i;
            leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sortNames.clear();
                    // v.getId() is the area's index in areaList, because setPopupButtonStyle set
                    // the id to i.
                    sortNames.addAll(areaList.get(v.getId()).getTradingAreaName());
                    rightButtonContainer.removeAllViews();
                    // The first area closes the popup straight away and reloads page 1 with no
                    // keyword; for example, tapping index 0 sets keyWord to the empty string,
                    // while tapping index 2 fills the right column instead.
                    if (v.getId() == 0) {
                        rtBtn1.setText(areaList.get(areaIndex).getAreaName());
                        if (areaPopup != null && areaPopup.isShowing()) {
                            areaPopup.dismiss();
                            page = 1;
                            keyWord = "";
                            loadShops();
                        }
                    } else {
                        // Every other area only fills the right column; the list is reloaded once
                        // a trading-area button is tapped.
                        for (int j = 0; j < sortNames.size(); j++) {
                            RadioButton rightButton = createSortButton(j);
                            rightButtonContainer.addView(rightButton, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        }
                    }
                }
            });
        }
        // 设置PopupWindow的背景
        areaPopup.setBackgroundDrawable(new BitmapDrawable());
        // 关闭时隐藏遮罩并重置选项卡颜色
        areaPopup.setOnDismissListener(() -> {
            // Runs on every dismissal, whether from a tab tap, a selection or the shade, so the
            // shade and tab colours are restored in one place.
            viewShade.setVisibility(View.GONE);
            resetTabColors();
        });
        // 显示PopupWindow
        showAreaPopupDown();
    }

    private void loadAreas() {
        // The city comes from DataStore with an empty-string default; String.valueOf turns the
        // stored value into the request parameter.
        String city = String.valueOf(DataStore.getValue(getActivity(), "city", ""));
        RetrofitClient.createApiService()
                .fetchNearbyTradingAreas(city)
                .enqueue(new ResponseCallback(new JsonCallback() {
                    @Override
                    public void onArray(JSONArray array) {
                        try {
                            // The list is replaced rather than appended, and the first area's name
                            // is shown on the area tab as the initial label.
                            areaList.clear();
                            areaList.addAll(GsonUtils.fromJsonList(array.toString(), AreaBean.class));
                            if (!areaList.isEmpty()) {
                                rtBtn1.setText(areaList.get(0).getAreaName());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onObject(JSONObject object) {
                    }
                }));
    }

    private void loadAdvertises() {
        RetrofitClient.createApiService()
                .fetchAdvertisements()
                .enqueue(new ResponseCallback(new JsonCallback() {
                    @Override
                    public void onArray(JSONArray array) {
                        // A null array is ignored, which leaves the banner as it was; any parse
                        // failure is logged and also leaves it unchanged.
                        if (array != null) {
                            try {
                                advertises.clear();
                                advertises.addAll(GsonUtils.fromJsonList(array.toString(), Advertise.class));
                                // setupBanner runs only after advertises is refilled, so banner
                                // positions and list indexes line up.
                                setupBanner();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onObject(JSONObject object) {

                    }
                }));
    }

    private void loadSortFilters() {
        RetrofitClient.createApiService()
                .fetchHomeField()
                .enqueue(new ResponseCallback(new JsonCallback() {
                    @Override
                    public void onArray(JSONArray array) {

                    }

                    @Override
                    public void onObject(JSONObject object) {
                        if (object != null) {
                            try {
                                // Both lists are appended to without clearing; each is read from
                                // its own key of the same response object, and a missing key
                                // throws before the lists are complete.
                                sortFields.addAll(GsonUtils.fromJsonList(object.getJSONArray("sortFields").toString(), SortBean.class));
                                filterFields.addAll(GsonUtils.fromJsonList(object.getJSONArray("filterFields").toString(), SortBean.class));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }));
    }

    private void loadRecommend() {
        RetrofitClient.createApiService()
                .fetchHotShops("外卖", 1)
                .enqueue(new ResponseCallback(new JsonCallback() {
                    @Override
                    public void onArray(JSONArray array) {
                    }

                    @Override
                    public void onObject(JSONObject object) {
                        if (object != null) {
                            try {
                                // The shops are taken from the hotShop array of the response
                                // object; a null or empty result hides the whole recommendation
                                // section instead.
                                List<RecommendBean> hotShops = GsonUtils.fromJsonList(object.getJSONArray("hotShop").toString(), RecommendBean.class);
                                if (hotShops != null && !hotShops.isEmpty()) {
                                    recommendList.addAll(hotShops);
                                    fineFoodAdapter.notifyDataSetChanged();
                                } else {
                                    llRecommend.setVisibility(View.GONE);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }));
    }

    private void loadShops() {
        // The loading dialog is posted before the request starts; every page load, including
        // load-more, shows it.
        LoadingDialog.postShow(getActivity(), "加载中...");
        RetrofitClient.createApiService()
                .fetchShopList(page, 3, "", keyWord, "", sortType, filterType, AppConfig.latitude, AppConfig.longitude)
                .enqueue(new ResponseCallback(new JsonCallback() {
                    @Override
                    public void onArray(JSONArray array) {
                        try {
                            // shopList is cleared for page 1 before parsing, so a refresh or a new
                            // filter starts from an empty list.
                            if (page == 1) {
                                shopList.clear();
                            }
                            List<ShopBean> pageShops = GsonUtils.fromJsonList(array.toString(), ShopBean.class);
                            if (pageShops != null && !pageShops.isEmpty()) {
                                final int oldCount = shopList.size();
                                shopList.addAll(pageShops);
                                final int newCount = shopList.size();
                                if (page == 1) {
                                    outFoodAdapter.notifyDataSetChanged();
                                } else {
                                    // Only the new rows are announced: with 10 shops shown and a
                                    // second page of 10, this calls notifyItemRangeInserted(10,
                                    // 10).
                                    outFoodAdapter.notifyItemRangeInserted(oldCount, newCount - oldCount);
                                }
                                hasMore = true;
                            } else {
                                // An empty page ends paging; on page 1 the adapter is still
                                // notified so the cleared list is redrawn empty.
                                hasMore = false;
                                if (page == 1) {
                                    outFoodAdapter.notifyDataSetChanged();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onObject(JSONObject object) {
                    }
                }));
    }

    // 设置Banner
    private void setupBanner() {
        // Image URLs are collected in the same order as advertises, so the banner click position
        // indexes the matching advertise.
        List<String> images = new ArrayList<>();
        for (Advertise advertise : advertises) {
            images.add(advertise.getImgUrl());
        }
        // The banner restarts with every advertise reload. It advances every 3000 ms, with the
        // indicator centred.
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
                // An advertise with no jump URL does nothing when tapped; otherwise its URL and
                // title open the web view.
                if (advertises.get(position) != null && !TextUtils.isEmpty(advertises.get(position).getJumpUrl())) {
                    startActivity(new Intent(getActivity(), WebviewActivity.class)
                            .putExtra("loadUrl", advertises.get(position).getJumpUrl())
                            .putExtra("title", advertises.get(position).getTitle())
                            .putExtra("showImage", true));
                }
            }
        });
    }

    private void setupHotKeys() {
        // i and j advance together, so each hot-key button's id equals its index in hotKeywords.
        for (int i = 0, j = 0; i < hotKeywords.size(); i++, j++) {
            RadioButton hotKeyButton = new RadioButton(getActivity());
            setButtonStyle(hotKeyButton, hotKeywords.get(i), j);
            hotKeyRg.addView(hotKeyButton);
            final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) hotKeyButton.getLayoutParams();
            // The right margin is applied after addView, to the layout params the group holds for
            // the button, giving a 15dp gap between chips.
            layoutParams.setMargins(0, 0, DensityUtils.dp2px(getActivity(), 15.0F), 0);
            hotKeyButton.setLayoutParams(layoutParams);
        }
    }

    // 重置所有选项卡颜色为默认
    public void resetTabColors() {
        // Returns all three tabs to the default text colour and arrow; callers then highlight at
        // most one of them.
        rtBtn1.setTextColor(getResources().getColor(R.color.c666260));
        rtBtn2.setTextColor(getResources().getColor(R.color.c666260));
        rtBtn3.setTextColor(getResources().getColor(R.color.c666260));
        rtBtn1.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.btn_arrow), null);
        rtBtn2.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.btn_arrow), null);
        rtBtn3.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.btn_arrow), null);
    }

    // 设置指定选项卡为高亮颜色
    public void setTabHighlight(int tabId, boolean highlight) {
        // Passing false changes nothing; un-highlighting is done only through resetTabColors.
        switch (tabId) {
            case R.id.rt_btn1:
                if (highlight) {
                    rtBtn1.setTextColor(getResources().getColor(R.color.c00cf8f));
                    rtBtn1.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.btn_down_color), null);
                }
                break;
            case R.id.rt_btn2:
                if (highlight) {
                    rtBtn2.setTextColor(getResources().getColor(R.color.c00cf8f));
                    rtBtn2.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.btn_down_color), null);
                }
                break;
            case R.id.rt_btn3:
                if (highlight) {
                    rtBtn3.setTextColor(getResources().getColor(R.color.c00cf8f));
                    rtBtn3.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.btn_down_color), null);
                }
                break;
        }
    }

    private void showAreaPopupDown() {
        if (areaPopup != null) {
            // Shows the area popup below the tab row and reveals the shade; the shade is hidden
            // again by the popup's dismiss listener.
            areaPopup.setAnimationStyle(R.style.pop_animation);
            areaPopup.showAsDropDown(buttonGroup, 0, 0);
            viewShade.setVisibility(View.VISIBLE);
        }
    }

    private RadioButton createSortButton(int index) {
        final RadioButton sortButton = new RadioButton(getActivity());
        // The id is the index into sortNames, which the click handler uses to read the same name
        // back.
        sortButton.setId(index);
        int globalPadding = DensityUtils.dp2px(getActivity(), 10.0F);
        sortButton.setPadding(globalPadding, globalPadding, globalPadding, globalPadding);
        sortButton.setButtonDrawable(null);
        sortButton.setTextColor(getResources().getColorStateList(R.color.rb_color));
        sortButton.setText(sortNames.get(index));
        sortButton.setOnClickListener(view -> {
            // The tab label changes on any tap, but the list reloads only while the popup is
            // showing; the tapped name becomes keyWord for page 1.
            rtBtn1.setText(sortNames.get(index));
            if (areaPopup != null && areaPopup.isShowing()) {
                areaPopup.dismiss();
                page = 1;
                keyWord = sortNames.get(index);
                loadShops();
            }
        });
        return sortButton;
    }

    /*
        @param leftButton  左侧按钮
        @param innerGroup        内层RadioGroup
     */
    private void setPopupButtonStyle(RadioButton leftButton, String title, int id, RadioGroup innerGroup) {
        // The id doubles as the index into areaList for the area click handler, so ids must match
        // list positions.
        leftButton.setId(id);
        int globalPadding = DensityUtils.dp2px(getActivity(), 10.0F);
        leftButton.setPadding(globalPadding, globalPadding, globalPadding, globalPadding);
        leftButton.setButtonDrawable(null);
        leftButton.setTextColor(getResources().getColorStateList(R.color.rb_color));
        leftButton.setText(title);
        RadioGroup.LayoutParams childParams = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // A 30dp left margin indents each area entry; padding is 10dp on every side and the radio
        // dot is removed.
        childParams.setMargins(DensityUtils.dp2px(getActivity(), 30.0F), 0, 0, 0);
        innerGroup.addView(leftButton, childParams);
    }

    // 关闭除指定按钮外的PopupWindow，传0时关闭全部
    private void dismissPopupsExcept(int exceptButtonId) {
        // For a tab id, closes only the other two popups that are showing; 0 closes every created
        // popup; any other value does nothing.
        switch (exceptButtonId) {
            case R.id.rt_btn1:
                // 关闭rt_btn2和rt_btn3的PopupWindow
                if (sortPopup != null && sortPopup.isShowing()) {
                    sortPopup.dismiss();
                }
                if (filterPopup != null && filterPopup.isShowing()) {
                    filterPopup.dismiss();
                }
                break;
            case R.id.rt_btn2:
                // 关闭rt_btn1和rt_btn3的PopupWindow
                if (areaPopup != null && areaPopup.isShowing()) {
                    areaPopup.dismiss();
                }
                if (filterPopup != null && filterPopup.isShowing()) {
                    filterPopup.dismiss();
                }
                break;
            case R.id.rt_btn3:
                // 关闭rt_btn1和rt_btn2的PopupWindow
                if (areaPopup != null && areaPopup.isShowing()) {
                    areaPopup.dismiss();
                }
                if (sortPopup != null && sortPopup.isShowing()) {
                    sortPopup.dismiss();
                }
                break;
            case 0:
                // 关闭所有PopupWindow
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
        }
    }

    /*
        @param button     需要设置样式的RadioButton
        @param content    RadioButton的文本内容
        @param id         RadioButton的ID
     */
    private void setButtonStyle(RadioButton button, String content, int id) {

        // A null button is skipped; otherwise it is styled as a grey chip with the given id and
        // text.
        if (button == null) return;
        // 设置按钮背景
        button.setBackgroundResource(R.drawable.bg_hot_gray);
        // 设置按钮文本颜色为半透明深灰色
        button.setTextColor(Color.argb(204, 32, 32, 32));
        // 不显示系统默认的圆形图标
        button.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 设置按钮ID并显示对应的文本内容
        button.setId(id);
        button.setText(content);
        // 设置按钮左右内边距
        button.setPadding(DensityUtils.dp2px(getActivity(), 8.0F), 0, DensityUtils.dp2px(getActivity(), 8.0F), 0);
        // 设置文本居中
        button.setGravity(Gravity.CENTER);
        // The click reads the button's current text, so the search opens with whatever label the
        // chip shows.
        button.setOnClickListener(v -> {
            startActivity(new Intent(getActivity(), TakeOutRecActivity.class)
                    .putExtra("trade", "外卖")
                    .putExtra("keyWord", button.getText().toString()));
        });

        // 设置按钮布局参数
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, // 按钮宽度根据文本内容自适应
                DensityUtils.dp2px(getActivity(), 25.0F) // 按钮高度固定为25dp
        );

        // 应用布局参数
        button.setLayoutParams(layoutParams);
    }

    /**
     * Called through SortListener when a choice is made in the screen popup; its name becomes the
     * label of the third tab.
     */
    @Override
    public void onScreenSelected(int screen, String name) {
        // The value from the screen popup is stored in sortType. The reload starts again at page 1
        // and keeps the keyword.
        sortType = screen;
        page = 1;
        rtBtn3.setText(name);
        loadShops();
    }

    /**
     * Called through SortListener when a choice is made in the order popup; its name becomes the
     * label of the second tab.
     */
    @Override
    public void onOrderSelected(int order, String name) {
        // The value from the order popup is stored in filterType. The reload starts again at page
        // 1.
        filterType = order;
        page = 1;
        rtBtn2.setText(name);
        loadShops();
    }
}
