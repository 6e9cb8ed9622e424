/*
 * Builds the home screen: a status-bar spacer, the stored city or a placeholder, a hot-search row,
 * four trade labels, an ad banner and a two-column shop grid with pull-down refresh and pull-up
 * paging. initData sends two independent requests. The home-page reply fills hotKeywords,
 * advertises and shopTrades and rebuilds the views drawn from them. requestShopPage fetches one
 * page of shops into the shops list, which the grid adapter reads directly. The refresh listener
 * and requestShopPage share the page counter and the loaded flag, which together decide whether a
 * pull replaces the list, extends it or does nothing. Taps on shops, ads, labels and hot keys open
 * other activities.
 */
package com.prinotix.buyit.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.prinotix.buyit.R;
import com.prinotix.buyit.adapter.StaggeredGridAdapter;
import com.prinotix.buyit.base.BaseApplication;
import com.prinotix.buyit.base.BaseFragment;
import com.prinotix.buyit.bean.Advertise;
import com.prinotix.buyit.bean.ShopBean;
import com.prinotix.buyit.bean.ShopTradeBean;
import com.prinotix.buyit.ui.OutDetailActivity;
import com.prinotix.buyit.ui.RecommendActivity;
import com.prinotix.buyit.ui.ShopDetailActivity;
import com.prinotix.buyit.ui.TakeOutRecActivity;
import com.prinotix.buyit.ui.WebviewActivity;
import com.prinotix.buyit.widget.MyStaggeredGridLayoutManager;
import com.prinotix.buyit.widget.RichText;
import com.prinotix.buyit.widget.SpaceItemDecoration;
import com.prinotix.buyit.widget.UnderlinedTextView;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import app.config2.AppConfig;
import app.banner.FitCenterBannerLoader;
import net.ellazo.ResponseCallback;
import net.ellazo.RetrofitClient;
import app.callback.JsonCallback;
import app.helper.ClickThrottle;
import app.helper.DataStore;
import app.helper.DensityUtils;
import app.helper.GsonUtils;
import app.helper.LoadingDialog;
import app.helper.PopupHelper;
import app.helper.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment {
    public static final String TAG = HomeFragment.class.getSimpleName();
    /**
     * Bundle keys that newInstance writes and onCreate reads back into mParam1 and mParam2.
     */
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";
    @BindView(R.id.tv_recommend)
    public UnderlinedTextView tvRecommend;
    @BindView(R.id.rv_shop)
    public RecyclerView rvShop;
    @BindView(R.id.ptr_scrollview)
    public PullToRefreshScrollView ptr_scrollView;
    @BindView(R.id.banner)
    public Banner banner;
    @BindView(R.id.rg_hot_key)
    public RadioGroup hotKeyRg;//热搜词汇
    @BindView(R.id.rt_beauty)
    public RichText rtBeauty;
    @BindView(R.id.rl_banner)
    public RelativeLayout rlBanner;
    @BindView(R.id.rt_fine_food)
    public RichText rtFineFood;
    @BindView(R.id.rt_relax)
    public RichText rtRelax;
    @BindView(R.id.rt_takeout)
    public RichText rtTakeOut;
    @BindView(R.id.iv_show_pop)
    public ImageView ivShowPop;
    /**
     * Built over the shops list itself, so the grid changes by mutating shops and then notifying
     * this adapter.
     */
    public StaggeredGridAdapter adapter;
    public String mParam1;
    public String mParam2;
    /**
     * Refilled from the "hotSearch" array on every home-page reply; buildHotKeys turns each entry
     * into one button.
     */
    public List<String> hotKeywords = new ArrayList<>();
    public List<ShopTradeBean> shopTrades = new ArrayList<>();
    public List<Advertise> advertises = new ArrayList<>();
    public List<ShopBean> shops = new ArrayList<>();
    /**
     * 1-based page number sent to fetchHomeList; pull-up increments it, and pull-down resets it to
     * 1.
     */
    public int page = 1;
    /**
     * True while the last shop reply held items. After an empty reply, pull-up stops requesting
     * until a later nonempty reply sets it back.
     */
    public boolean loaded = true;
    @BindView(R.id.rt_location)
    public RichText rtLocation;

    public HomeFragment() {
        // Required empty public constructor
    }


    /**
     * The arguments live in the Bundle rather than in fields, so they are still there when the
     * framework recreates the fragment through the empty constructor.
     */
    public static HomeFragment newInstance(String param1, String param2) {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, for example when the empty constructor is used directly, both params
        // stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // Gives the spacer the status bar's height so the content below starts under the status
        // bar.
        View statusBarPlace = view.findViewById(R.id.view_status_bar_place);
        ViewGroup.LayoutParams p = statusBarPlace.getLayoutParams();
        p.height = ScreenUtil.getStatusBarHeight(getContext());
        statusBarPlace.setLayoutParams(p);
        if (getActivity() != null) {
            // An empty stored city means no location is known yet, so a placeholder is shown
            // instead.
            String city = (String) DataStore.getValue(getActivity().getApplicationContext(), "city", "");
            if (TextUtils.isEmpty(city)) {
                rtLocation.setText("定位中..");
            } else {
                rtLocation.setText(city);
            }
        }
        rvShop.setHasFixedSize(true);
        MyStaggeredGridLayoutManager manager = new MyStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rvShop.setLayoutManager(manager);
        rvShop.setNestedScrollingEnabled(false);
        // Adds 8dp of spacing, converted to pixels for this screen, between grid items.
        rvShop.addItemDecoration(new SpaceItemDecoration(getActivity(), DensityUtils.dp2px(getActivity(), 8f)));
        adapter = new StaggeredGridAdapter(shops, getActivity());
        rvShop.setAdapter(adapter);
        // With no item animator, notifyDataSetChanged and setNewData redraw the grid without
        // change animations.
        rvShop.setItemAnimator(null);
        rvShop.setItemViewCacheSize(20);
        rvShop.setDrawingCacheEnabled(true);
        rvShop.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // shopType 1 opens OutDetailActivity and 2 opens ShopDetailActivity, each with the shopId
        // extra. Any other type does nothing on tap.
        adapter.setOnItemClickListener((adapter, itemView, position) -> {
            if (shops.get(position).getShopType() == 1) {//外卖
                startActivity(new Intent(getActivity(), OutDetailActivity.class).putExtra("shopId", shops.get(position).getShopId()));
            } else if (shops.get(position).getShopType() == 2) {
                startActivity(new Intent(getActivity(), ShopDetailActivity.class).putExtra("shopId", shops.get(position).getShopId()));
            }
        });
        // BOTH enables pull-down refresh and pull-up loading on the same scroll view.
        ptr_scrollView.setMode(PullToRefreshBase.Mode.BOTH);
        ILoadingLayout startLabels = ptr_scrollView.getLoadingLayoutProxy(true, false);// 设置下拉刷新Label
        startLabels.setPullLabel("下拉刷新");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("正在刷新");// 刷新时
        startLabels.setReleaseLabel("松开刷新");// 下来达到一定距离时，显示的提示
        ILoadingLayout endLabels = ptr_scrollView.getLoadingLayoutProxy(false, true);// 设置上拉刷新Label
        endLabels.setPullLabel("上拉加载");// 刚上拉时，显示的提示
        endLabels.setRefreshingLabel("正在载入...");// 刷新时
        endLabels.setReleaseLabel("松开加载更多");// 上拉达到一定距离时，显示的提示
        ptr_scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Once an empty page has set loaded to false, page is not advanced and nothing is
                // requested. The animation is still closed below.
                if (loaded) {
                    page++;
                    requestShopPage();
                }
                // Runs right after the request is queued, not when it answers, so the spinner
                // closes after 500 ms whatever the network does.
                finishRefresh();
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // With no ads held (no home-page data yet), the whole home page is reloaded, and
                // initData also requests shop page 1. Otherwise only shop page 1 is fetched again.
                page = 1;
                if (advertises.isEmpty()) {
                    initData();
                } else {
                    requestShopPage();
                }
                finishRefresh();
            }
        });


    }

    /**
     * The Handler is bound to the calling thread's Looper, and onRefreshComplete runs there 500 ms
     * later.
     */
    private void finishRefresh() {
        //延时关闭刷新动画
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ptr_scrollView.onRefreshComplete();
            }
        }, 500);
    }

    @Override
    public void initData() {
        // The home-page request and the shop-page request below are not ordered, and their replies
        // may arrive in either order.
        RetrofitClient.createApiService()
                .fetchHomePage()
                .enqueue(new ResponseCallback(new JsonCallback() {
                    @Override
                    public void onObject(JSONObject jsonObject) {
                        try {
                            if (jsonObject != null) {
                                // A missing key throws JSONException, which skips everything after
                                // it. If "advertise" were absent, the hot keys would already be
                                // rebuilt, but ads, trades and the banner would keep their old
                                // state.
                                hotKeywords.clear();
                                for (int i = 0; i < jsonObject.getJSONArray("hotSearch").length(); i++) {
                                    hotKeywords.add(jsonObject.getJSONArray("hotSearch").getString(i));
                                }
                                buildHotKeys();
                                advertises.clear();
                                advertises.addAll(GsonUtils.fromJsonList(jsonObject.getJSONArray("advertise").toString(), Advertise.class));
                                shopTrades.clear();
                                shopTrades.addAll(GsonUtils.fromJsonList(jsonObject.getJSONArray("shopTrades").toString(), ShopTradeBean.class));
                                applyTradeLabels();
                                bindBanner();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onArray(JSONArray dataArray) {

                    }
                }));
        // Uses the current page, which is 1 on first load and after a pull-down.
        requestShopPage();
        if (getActivity() != null) {
            String city = (String) DataStore.getValue(getActivity().getApplicationContext(), "city", "");
            // Without a stored city, the placeholder is shown again and the application's location
            // client is restarted when one exists.
            if (TextUtils.isEmpty(city)) {
                rtLocation.setText("定位中..");
                //开始定位
                if (BaseApplication.getInstance() != null && BaseApplication.getInstance().locationClient != null) {
                    BaseApplication.getInstance().locationClient.restart();
                }
            }
        }
    }

    /**
     * ClickThrottle drops rapid repeated taps on top of the binding's own debouncing. Each trade
     * view sends a fixed trade string, not the label text that applyTradeLabels may have put on
     * it.
     */
    @OnClick({R.id.rl_search, R.id.iv_show_pop, R.id.rt_beauty, R.id.rt_fine_food, R.id.rt_relax, R.id.rt_takeout})
    public void onViewClicked(View view) {
        if (ClickThrottle.isRapidClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.rl_search://搜索界面
                startActivity(new Intent(getActivity(), RecommendActivity.class).putExtra("search", true).putExtra("shopType", 2).putExtra("trade", "").putExtra("keyWord", ""));
                break;
            case R.id.iv_show_pop:
                PopupHelper.showHomeMenu(getActivity(), ivShowPop);
                break;
            case R.id.rt_beauty://丽人
                startActivity(new Intent(getActivity(), RecommendActivity.class).putExtra("trade", "丽人").putExtra("keyWord", ""));
                break;
            case R.id.rt_fine_food://美食
                startActivity(new Intent(getActivity(), RecommendActivity.class).putExtra("trade", "美食").putExtra("keyWord", ""));
                break;
            case R.id.rt_relax://休闲娱乐
                startActivity(new Intent(getActivity(), RecommendActivity.class).putExtra("trade", "休闲娱乐").putExtra("keyWord", ""));
                break;
            case R.id.rt_takeout://外卖
                startActivity(new Intent(getActivity(), TakeOutRecActivity.class).putExtra("trade", "外卖").putExtra("keyWord", ""));
                break;
        }
    }

    /**
     * The reply clears or appends by the page its request was sent with, even if another refresh
     * changes the shared page value in between.
     */
    private void requestShopPage() {
        // The request's page is captured before enqueuing, because page is a shared field the
        // refresh listener keeps changing.
        LoadingDialog.postShow(getActivity(), "加载中...");
        final int sentPage = page;
        RetrofitClient.createApiService()
                .fetchHomeList(page, AppConfig.latitude, AppConfig.longitude)
                .enqueue(new ResponseCallback(new JsonCallback() {
                    @Override
                    public void onObject(JSONObject jsonObject) {

                    }

                    @Override
                    public void onArray(JSONArray dataArray) {
                        try {
                            // A page-1 reply replaces the list, and later pages append to it.
                            if (sentPage == 1) {
                                shops.clear();
                            }
                            List<ShopBean> lstShop = GsonUtils.fromJsonList(dataArray.toString(), ShopBean.class);
                            // Example: a page-3 reply of [] sets loaded to false and leaves page
                            // at 3. Further pull-ups then do nothing until a pull-down requests
                            // page 1. An empty page-1 reply still notifies, so the grid shows as
                            // empty.
                            if (lstShop != null && !lstShop.isEmpty()) {
                                shops.addAll(lstShop);
                                if (sentPage == 1) {
                                    adapter.notifyDataSetChanged();
                                } else {
                                    adapter.setNewData(shops);
                                }
                                loaded = true;
                            } else {
                                if (sentPage == 1) {
                                    adapter.notifyDataSetChanged();
                                }
                                loaded = false;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }

    /**
     * 绑定广告
     */
    private void bindBanner() {
        List<String> images = new ArrayList<>();
        // The image URLs keep the order of advertises, so a banner position also indexes
        // advertises.
        for (Advertise advertise : advertises) {
            images.add(advertise.getImgUrl());
        }
        //设置banner样式
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        //设置图片加载器
        banner.setImageLoader(new FitCenterBannerLoader());
        //设置图片集合
        banner.setImages(images);
        //设置banner动画效果
        banner.setBannerAnimation(Transformer.DepthPage);
        //设置自动轮播
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.setDelayTime(3000);
        //设置指示器位置
        banner.setIndicatorGravity(BannerConfig.CENTER);
        //开始轮播
        banner.start();
        //点击事件
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Opens the web view only when the ad at that position is non-null and has a
                // non-empty jumpUrl. Its title is passed along.
                if (advertises.get(position) != null)
                    if (!TextUtils.isEmpty(advertises.get(position).getJumpUrl())) {
                        startActivity(new Intent(getActivity(), WebviewActivity.class).putExtra("loadUrl", advertises.get(position).getJumpUrl()).putExtra("title", advertises.get(position).getTitle()).putExtra("showImage", true));
                    }
            }
        });
    }

    /**
     * removeAllViews runs first, so a repeated home-page reply replaces the buttons instead of
     * duplicating them. k always equals i, and it becomes each button's id.
     */
    private void buildHotKeys() {
        hotKeyRg.removeAllViews();
        for (int i = 0, k = 0; i < hotKeywords.size(); i++, k++) {
            RadioButton rb = new RadioButton(getActivity());
            styleHotKey(rb, hotKeywords.get(i), k);
            hotKeyRg.addView(rb);
            // The cast holds because styleHotKey set LinearLayout params, and RadioGroup's own
            // params extend them. This step adds a 15dp right margin between buttons.
            LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) rb.getLayoutParams();
            p.setMargins(0, 0, DensityUtils.dp2px(getActivity(), 15f), 0);
            rb.setLayoutParams(p);
        }
    }

    /**
     * 填充标签
     */
    private void applyTradeLabels() {
        // 无 break，依次向下填充前面的标签
        switch (shopTrades.size() >= 4 ? 4 : shopTrades.size()) {
            // The cases fall through from the capped count down. With 3 trades, index 2 goes to
            // rtRelax, 1 to rtFineFood and 0 to rtTakeOut, and rtBeauty keeps its text. With more
            // than 4 trades, only the first 4 are used. With 0, nothing changes.
            case 4:
                if (shopTrades.get(3) != null)
                    rtBeauty.setText(shopTrades.get(3).getTradeName());
            case 3:
                if (shopTrades.get(2) != null)
                    rtRelax.setText(shopTrades.get(2).getTradeName());
            case 2:
                if (shopTrades.get(1) != null)
                    rtFineFood.setText(shopTrades.get(1).getTradeName());
            case 1:
                if (shopTrades.get(0) != null)
                    rtTakeOut.setText(shopTrades.get(0).getTradeName());
            default:
                break;
        }
    }

    /**
     * Gives each button the same look: the hot-search background, a transparent button drawable
     * with no radio mark, a fixed text color, 8dp side padding, wrap-content width and 25dp
     * height. A tap searches shopType 2 with the button's text as keyWord and an empty trade.
     */
    private void styleHotKey(RadioButton rb, String text, int pos) {
        if (rb == null)
            return;
        rb.setBackgroundResource(R.drawable.bg_home_hot_search);
        rb.setTextColor(getResources().getColor(R.color.c202020));
        rb.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The id is the keyword's index, so the buttons in the group get ids 0 to n-1.
        rb.setId(pos);
        rb.setText(text);
        rb.setPadding(DensityUtils.dp2px(getActivity(), 8f), 0, DensityUtils.dp2px(getActivity(), 8f), 0);
        rb.setGravity(Gravity.CENTER);
        rb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), RecommendActivity.class).putExtra("shopType", 2).putExtra("trade", "").putExtra("keyWord", rb.getText().toString()));
            }
        });
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DensityUtils.dp2px(getActivity(), 25f));
        rb.setLayoutParams(lp);
    }

    /**
     * The binding sets rtLocation and unbind sets it back to null, so this works only while the
     * view is bound.
     */
    public void setLocation(String location) {
        rtLocation.setText(location);
    }
}
