/*
 * Shows one shop's detail screen. onCreate reads a shop id or shop number from the intent, sets up
 * the tabs and two lists, then calls loadShopInfo. A successful reply fills shopInfo, vouchers and
 * functions and resolves shopId. rebindShopInfo then builds the banner, text, coupon and taocan
 * views and chains into loadNearbyShops, while loadShopMenu fills the goods row. Tapping a nearby
 * shop swaps shopId and runs the whole load again on the same screen. Two app-bar listeners fade
 * the toolbar and show the shop name on collapse, and click handlers route to login, pay, dial,
 * goods lists and an in-app navigation web page.
 */
package com.prinotix.buyit.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.IntRange;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.prinotix.buyit.R;
import com.prinotix.buyit.adapter.ShopAdapter;
import com.prinotix.buyit.adapter.ShopGoodsAdapter;
import com.prinotix.buyit.base.BaseActivity;
import com.prinotix.buyit.bean.GoodsBean;
import com.prinotix.buyit.bean.ShopBean;
import com.prinotix.buyit.bean.ShopFunction;
import com.prinotix.buyit.bean.ShopInfoBean;
import com.prinotix.buyit.bean.VoucherBean;
import com.prinotix.buyit.widget.RecycleViewDivider;
import com.prinotix.buyit.widget.RichText;
import com.prinotix.buyit.widget.RoundImageView;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;

import app.config2.AppConfig;
import app.banner.CenterInsideBannerLoader;
import net.ellazo.ResponseCallback;
import net.ellazo.RetrofitClient;
import app.callback.JsonCallback;
import app.helper.PermissionHelper;
import app.helper.LoadingDialog;
import app.helper.DataStore;
import app.helper.ScreenUtil;
import app.helper.StatusBarHelper;
import app.helper.ToastUtils;
import app.helper.ClickThrottle;
import app.helper.DensityUtils;
import app.helper.GsonUtils;
import app.client.core.listener.AppBarStateListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShopDetailActivity extends BaseActivity {
    public static final String TAG = "ShopDetailActivity";

    // 组件声明
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.app_bar_layout)
    public AppBarLayout appBarLayout;
    @BindView(R.id.tv_title)
    public TextView tvTitle;

    @BindView(R.id.n_scrollView)
    public NestedScrollView nScrollView;
    @BindView(R.id.banner)
    public Banner banner;
    @BindView(R.id.tab_layout)
    public TabLayout tabLayout;
    @BindView(R.id.ll_pay_online)
    public LinearLayout llPayOnline;
    @BindView(R.id.ll_coupon)
    public LinearLayout llCoupon;
    @BindView(R.id.ll_taocan)
    public LinearLayout llTaocan;
    @BindView(R.id.ll_goods_layout)
    public LinearLayout llGoodsLayout;
    @BindView(R.id.rt_coupon)
    public RichText rtCoupon;
    @BindView(R.id.rv_goods)
    public RecyclerView rvGoods;
    @BindView(R.id.rv_shop)
    public RecyclerView rvShop;
    @BindView(R.id.rt_taocan)
    public RichText rtTaocan;
    @BindView(R.id.tv_shop_name)
    public TextView tvShopName;
    @BindView(R.id.rat_bar)
    public RatingBar ratBar;
    @BindView(R.id.tv_score)
    public TextView tvScore;
    @BindView(R.id.tv_avg_price)
    public TextView tvAvgPrice;
    @BindView(R.id.tv_shop_label)
    public TextView tvShopLabel;
    @BindView(R.id.tv_cate)
    public TextView tvCate;
    @BindView(R.id.tv_area)
    public TextView tvArea;
    @BindView(R.id.tv_open_time)
    public TextView tvOpenTime;
    @BindView(R.id.tv_distance)
    public TextView tvDistance;
    @BindView(R.id.tv_pay_online)
    public TextView tvPayOnline;
    @BindView(R.id.tv_other_taocan)
    public TextView tvOtherTaocan;
    @BindView(R.id.iv_pay)
    public ImageView ivPay;
    @BindView(R.id.rt_contact)
    public RichText rtContact;
    /**
     * Zero means no id was passed; loadShopInfo replaces it with the id from the server reply, and
     * a nearby-shop tap overwrites it.
     */
    public long shopId = 0;

    /**
     * The lists below are owned by this activity and are cleared and refilled in place, so the
     * adapters built on goodsList and shopList keep seeing the same instances.
     */
    public List<VoucherBean> vouchers = new ArrayList<>();
    public List<ShopFunction> functions = new ArrayList<>();
    /**
     * Stays null until the first successful shop reply; click handlers and app-bar listeners check
     * it before use.
     */
    public ShopInfoBean shopInfo;
    public ShopGoodsAdapter goodsAdapter;
    public List<GoodsBean> goodsList = new ArrayList<>();
    public List<ShopBean> shopList = new ArrayList<>();
    public ShopAdapter shopAdapter;
    @BindView(R.id.ll_nearby_shop)
    public LinearLayout llNearbyShop;
    @BindView(R.id.ll_buying)
    public LinearLayout llBuying;
    /**
     * Replaced by getStringExtra in onCreate, so it is null when the intent has no "shop_no"
     * extra; it is sent with every shop request.
     */
    public String shopNo="";
    @BindView(R.id.view_status_bar_place)
    public View mViewStatusBarPlace;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.setLightMode(this, true);
        ScreenUtil.setStatusBarHeight(this, mViewStatusBarPlace);

        // Either extra may be absent: a missing id gives 0, and loadShopInfo then depends on
        // shopNo to find the shop.
        shopId = getIntent().getLongExtra("shopId", 0);
        shopNo = getIntent().getStringExtra("shop_no");



        // Listeners are attached before any data arrives; both check shopInfo for null, so early
        // offset changes leave the title unchanged.
        initAppBarListeners();
        // Tab order matters: the selection listener maps position 0 to the pay-online block and
        // position 1 to the goods block.
        tabLayout.addTab(tabLayout.newTab().setText("优惠"));
        tabLayout.addTab(tabLayout.newTab().setText("商品"));

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvGoods.setLayoutManager(manager);
        // The 10dp white divider gives horizontal spacing between goods cards.
        rvGoods.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, DensityUtils.dp2px(this, 10), getResources().getColor(R.color.white)));
        goodsAdapter = new ShopGoodsAdapter(goodsList, this);
        rvGoods.setAdapter(goodsAdapter);

        LinearLayoutManager managerShop = new LinearLayoutManager(this);
        managerShop.setOrientation(LinearLayoutManager.VERTICAL);
        rvShop.setLayoutManager(managerShop);
        RecycleViewDivider divider = new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, DensityUtils.dp2px(this, 10), getResources().getColor(R.color.globalColor));
        rvShop.addItemDecoration(divider);
        shopAdapter = new ShopAdapter(shopList, this);
        rvShop.setAdapter(shopAdapter);
        // 添加空视图
        View noDataView = LayoutInflater.from(this).inflate(R.layout.layout_no_data, null, false);
        shopAdapter.setEmptyView(noDataView);

        shopAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Reuses this screen for the tapped shop instead of starting a new activity; the
                // reload replaces vouchers, functions, goods and nearby shops.
                shopId = shopList.get(i).getShopId();
                // 刷新页面并回到顶部
                loadShopInfo();
                // Expanding the bar and scrolling to the top together bring the user back to the
                // banner for the new shop.
                appBarLayout.setExpanded(true, true);
                nScrollView.smoothScrollTo(0, 0);
            }
        });

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Collapsing first makes the scroll target land near the top, since an expanded
                // bar would push the section down.
                appBarLayout.setExpanded(false, true);
                int position = tab.getPosition();
                if (position == 0) {
                    // getTop is relative to the scroll content, so the section's top edge lands at
                    // the top of the viewport.
                    nScrollView.smoothScrollTo(0, llPayOnline.getTop());
                }

                if (position == 1) {
                    nScrollView.smoothScrollTo(0, llGoodsLayout.getTop());
                }
            }

            // Reselecting the same tab runs no scroll, so tapping a selected tab again leaves the
            // position unchanged.
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // 请求接口数据
        loadShopInfo();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_detail;
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick({ R.id.iv_left,R.id.rt_contact, R.id.iv_pay,  R.id.rl_to_goods, R.id.tv_other_taocan, R.id.tv_distance})
    public void onViewClicked(View view) {
        // Rapid repeat taps are dropped before any handling, so a double tap starts at most one
        // activity.
        if (ClickThrottle.isRapidClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.iv_pay: // 买单
                // An empty token means not logged in, so the user goes to login instead of
                // payment.
                if (TextUtils.isEmpty(DataStore.getToken())) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    startActivity(new Intent(this, PayOnlineActivity.class).putExtra("shopId", shopId));
                }
                break;
            case R.id.rl_to_goods: // 去商品页面
                startActivity(new Intent(this, GoodsListActivity.class).putExtra("shopId", shopId));
                break;
            case R.id.rt_contact: // 联系商家
                // 拨打电话，跳转android默认拨号界面
                if (PermissionHelper.getInstance().isPermissionGranted(this, Manifest.permission.CALL_PHONE)) {
                    // 已经有拨打电话权限，执行拨打电话操作
                    if (shopInfo != null && !TextUtils.isEmpty(shopInfo.getShopPhone())) {
                        // ACTION_DIAL opens the dialer with the number filled in; the user still
                        // places the call.
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        Uri data = Uri.parse("tel:" + shopInfo.getShopPhone());
                        intent.setData(data);
                        startActivity(intent);
                    } else {
                        ToastUtils.showCustomToast("暂无电话");
                    }
                } else {
                    // 没有拨打电话权限，显示设置对话框
                    PermissionHelper.getInstance().showSettingsDialog(this);
                }
                break;
            case R.id.tv_other_taocan:// 查看别的套餐
                // Hiding the button ensures the extra views are appended only once; rebindShopInfo
                // clears llTaocan and sets the button's state again on the next load.
                tvOtherTaocan.setVisibility(View.GONE);
                if (functions.size() > 2) {
                    // Starts at 2 because rebindShopInfo already added the first two entries; with
                    // 5 functions this appends indices 2, 3 and 4.
                    for (int i = 2; i < functions.size(); i++) {
                        llTaocan.addView(createTaocanView(i));
                    }
                }
                break;
            case R.id.tv_distance:
                // Navigation needs the shop's coordinates, so taps before the first load do
                // nothing.
                if (shopInfo != null) {
                    openNavigation();
                }
                break;
        }

    }

    /**
     * The index must be valid for the current functions list. The click listener reads
     * functions.get(index) when tapped, so after a reload it refers to the new list.
     */
    private View createTaocanView(@SuppressLint("SupportAnnotationUsage") @IntRange(from = 0) int index) {
        View view = LayoutInflater.from(this).inflate(R.layout.item_taocan, null, false);

        RoundImageView ivImg = view.findViewById(R.id.riv_img);
        TextView tvCouponName = view.findViewById(R.id.tv_coupon_name);
        TextView tvRule = view.findViewById(R.id.tv_rule);
        TextView tvNowPrice = view.findViewById(R.id.tv_now_price);
        TextView tvOldPrice = view.findViewById(R.id.tv_old_price);
        TextView rtBuy = view.findViewById(R.id.rt_buy);

        // Functions without an image URL fall back to a bundled drawable.
        if(TextUtils.isEmpty(functions.get(index).getImage())){
            Glide.with(this).load(R.drawable.bg_mai).into(ivImg);
        }else {
            Glide.with(this).load(functions.get(index).getImage()).into(ivImg);
        }

        tvCouponName.setText(functions.get(index).getTitle());
        tvRule.setText(functions.get(index).getUseRules());
        // The span covers everything after the first character, enlarging the price digits 1.6
        // times while the currency sign keeps normal size; "¥25" shows "25" enlarged.
        SpannableString spanString = new SpannableString("¥"+functions.get(index).getSellPrice());
        RelativeSizeSpan span = new RelativeSizeSpan(1.6f);
        spanString.setSpan(span,1,spanString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvNowPrice.setText(spanString);
        tvOldPrice.setText("¥"+functions.get(index).getOriginPrice());
        // The strike-through marks the original price as the pre-discount amount.
        tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        rtBuy.setText(functions.get(index).getSaleCount());


        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 点击了某一项
                startActivity(new Intent(ShopDetailActivity.this, TaocanActivity.class).putExtra("shopId", shopId).putExtra("taocanId", functions.get(index).getId()));
            }
        });
        // Inflation used a null parent, so layout params are set here; each card gets a 15dp top
        // margin inside llTaocan.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, DensityUtils.dp2px(this, 15), 0, 0);
        view.setLayoutParams(params);
        return view;
    }

    /**
     * 初始化无限轮播
     */
    private void initBanner() {
        // Each shop image is added twice, so 3 images give a 6-page carousel. Requires shopInfo
        // and its image list to be non-null.
        List imgUrl = new ArrayList();
        imgUrl.addAll(shopInfo.getShopImages());
        imgUrl.addAll(shopInfo.getShopImages());
        // 设置指示器样式
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        // 设置图片加载器
        banner.setImageLoader(new CenterInsideBannerLoader());
        // 设置图片集合
        banner.setImages(imgUrl);
        // 设置动画
        banner.setBannerAnimation(Transformer.DepthPage);
        // 设置自动轮播
        banner.isAutoPlay(true);
        // 设置轮播时间
        banner.setDelayTime(3000);
        // 设置指示器位置(当banner模式中有指示器 gravity 居中)
        banner.setIndicatorGravity(BannerConfig.CENTER);
        // 开始轮播
        banner.start();
    }

    /**
     * Sends both shopId and shopNo with the current location; the reply callback runs on the main
     * thread, so it can update views directly.
     */
    private void loadShopInfo() {
        Call<String> shopInfoCall = RetrofitClient.createApiService().fetchShop(shopId,
                shopNo,
                AppConfig.latitude, AppConfig.longitude);
        shopInfoCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    // There are two checks: the HTTP status, then a "code" field inside the JSON
                    // body. Both must equal 200 before any data is used.
                    if (response.code() == 200) {
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        if (jsonObject.getInt("code") == 200) {
                            // 成功返回
                            JSONObject data = jsonObject.getJSONObject("data");
                            // getJSONObject and getJSONArray throw when a key is missing; the
                            // catch below only logs it, so the screen keeps its previous content.
                            JSONObject infoObject = data.getJSONObject("shopInfo");
                            shopInfo = GsonUtils.fromJsonObject(infoObject.toString(), ShopInfoBean.class);

                            // Vouchers and functions are replaced before the shopInfo null check,
                            // so a reply with a null shop still changes these lists without
                            // rebuilding the views.
                            vouchers.clear();
                            vouchers.addAll(GsonUtils.fromJsonList(data.getJSONArray("shopVoucherList").toString(), VoucherBean.class));

                            functions.clear();
                            functions.addAll(GsonUtils.fromJsonList(data.getJSONArray("shopFunctionList").toString(), ShopFunction.class));

                            if (shopInfo != null) {
                                // A page opened by shop number works on the loaded shop's id.
                                shopId = shopInfo.getShopId();
                                // Binding runs before the menu request, and binding itself starts
                                // the nearby-shop request, so one successful reply triggers two
                                // more requests.
                                rebindShopInfo();
                                loadShopMenu();
                            }
                        }else {
                            ToastUtils.showCustomToast(jsonObject.getString("message"));
                            // The screen closes on a server error when it was opened by shop
                            // number or with no id; a page opened with a non-zero id and no number
                            // stays open after the toast.
                            if(!TextUtils.isEmpty(shopNo) || shopId==0){
                                finish();
                            }
                        }
                    } else {
                        ToastUtils.showCustomToast("人太多了，请稍候再试");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Network failures are ignored, leaving whatever was shown before.
            @Override
            public void onFailure(Call<String> call, Throwable t) {
            }
        });
    }

    // Goods are requested once the shop info has given the shop's id.
    private void loadShopMenu() {
        // The token may be empty; it is passed through as is.
        String token = DataStore.getToken();

        // Uses the shopId already resolved by loadShopInfo, which is why this call is made only
        // after the shop reply.
        RetrofitClient.createApiService().fetchShopMenu(shopId, 1, token).enqueue(new ResponseCallback(new JsonCallback() {
            @Override
            public void onObject(JSONObject result) {
            }

            @Override
            public void onArray(JSONArray result) {
                try {
                    // A null array leaves the previous goods in place; an empty array clears them
                    // and hides the goods section.
                    if (result != null) {
                        goodsList.clear();
                        goodsList.addAll(GsonUtils.fromJsonList(result.toString(), GoodsBean.class));
                        // setNewData gets the same list instance the adapter was built with, which
                        // now holds the new items.
                        goodsAdapter.setNewData(goodsList);
                        if (goodsList.isEmpty()) {
                            llGoodsLayout.setVisibility(View.GONE);
                        } else {
                            llGoodsLayout.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }));
    }

    /**
     * Requires shopInfo to be non-null and vouchers and functions already refreshed; every section
     * is rebuilt from scratch, so repeated calls do not stack views.
     */
    private void rebindShopInfo() {
        // 绑定店铺图片数据
        initBanner();
        // 绑定店铺基本信息
        tvShopName.setText(shopInfo.getShopName());
        // The same praise-rate value drives both the stars and the numeric score.
        ratBar.setRating(shopInfo.getPraiseRate());
        tvScore.setText(String.valueOf(shopInfo.getPraiseRate()));
        String avgPrice = "¥ " + shopInfo.getAvgPrice() + "/人";
        tvAvgPrice.setText(avgPrice);
        tvShopLabel.setText(shopInfo.getShopLabel());
        tvCate.setText(shopInfo.getCategory());
        tvArea.setText(shopInfo.getTradingArea());
        tvOpenTime.setText(shopInfo.getOpenTime());

        String address = shopInfo.getAddress();
        String distance = shopInfo.getDistance();
        // Address and distance share one view, split by a newline; tapping it opens navigation.
        tvDistance.setText(address + "\n" + distance);

        // 绑定店铺买单信息
        StringBuilder stringBuilder = new StringBuilder();
        List<String> shopDiscountRule = shopInfo.getShopDiscountRule();
        // Rules are joined with a space after each one, so ["A","B"] gives "A B ". Requires a
        // non-null rule list.
        for (String item : shopDiscountRule) {
            stringBuilder.append(item).append(" ");
        }
        tvPayOnline.setText(stringBuilder.toString());

        // 绑定优惠券列表数据
        llCoupon.removeAllViews();
        if (vouchers.isEmpty()) {
            rtCoupon.setVisibility(View.GONE);
            llCoupon.setVisibility(View.GONE);
        } else {
            rtCoupon.setVisibility(View.VISIBLE);
            llCoupon.setVisibility(View.VISIBLE);
            for (int i = 0; i < vouchers.size(); i++) {
                llCoupon.addView(createCouponView(i));
            }
        }

        // 绑定店铺套餐数据
        llTaocan.removeAllViews();
        int leng = functions.size();
        if (leng == 0) {
            rtTaocan.setVisibility(View.GONE);
            llTaocan.setVisibility(View.GONE);
            tvOtherTaocan.setVisibility(View.GONE);
        } else {
            rtTaocan.setVisibility(View.VISIBLE);
            llTaocan.setVisibility(View.VISIBLE);
            // Only the first two entries are shown at first; with 5 functions, two cards appear
            // and the button label carries the count 3.
            if (leng <= 2) {
                for (int j = 0; j < leng; j++) {
                    llTaocan.addView(createTaocanView(j));
                }
            } else {
                for (int j = 0; j < 2; j++) {
                    llTaocan.addView(createTaocanView(j));
                }
                tvOtherTaocan.setVisibility(View.VISIBLE);

                String more = "查看其他" + (leng - 2) + "个套餐";
                tvOtherTaocan.setText(more);
            }
        }

        // The whole buying block is hidden only when there are no vouchers and no functions;
        // either one keeps it visible.
        if (vouchers.isEmpty() && leng == 0) {
            llBuying.setVisibility(View.GONE);
        } else {
            llBuying.setVisibility(View.VISIBLE);
        }
        // 加载附近店铺
        loadNearbyShops();
    }


    private void initAppBarListeners() {
        // Update the title when the bar fully expands or collapses
        appBarLayout.addOnOffsetChangedListener(new AppBarStateListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.EXPANDED) {
                    tvTitle.setText("");
                } else if (state == State.COLLAPSED) {
                    if (shopInfo != null && !TextUtils.isEmpty(shopInfo.getShopName())) {
                        tvTitle.setText(shopInfo.getShopName());
                    }
                }
            }
        });

        // Add the second listener for toolbar alpha change
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The ratio runs from 0 when expanded to 1 when fully collapsed; an offset of -150
                // with a 300 range gives 0.5. With a zero range, 0/0 gives NaN, and applyAlpha
                // then casts it to 0 alpha.
                float alphaPercentage = Math.abs(verticalOffset * 1.0f) / appBarLayout.getTotalScrollRange();
                toolbar.setBackgroundColor(applyAlpha(
                    getResources().getColor(R.color.white),
                    alphaPercentage
                ));

                if (shopInfo != null && !TextUtils.isEmpty(shopInfo.getShopName())) {
                    // The title appears once the bar is within 10% of fully collapsed, so a ratio
                    // above 0.9 shows the name.
                    if (Math.abs(alphaPercentage - 1.0) < 0.1) {
                        tvTitle.setText(shopInfo.getShopName());
                    } else {
                        tvTitle.setText("");
                    }
                }
            }
        });
    }

    private void openNavigation() {
        // Coordinates go in as plain "lat,lng" text; the start point is the device location in
        // AppConfig and the end point comes from the shop's X and Y values.
        String startStr = AppConfig.latitude + "," + AppConfig.longitude;
        String entStr = shopInfo.getX() + "," + shopInfo.getY();
        // The shop name and address are encoded, so spaces or "&" in them stay part of the value.
        String url = "https://www.navpage.example/ditu.html?xy1=" + startStr + "&xy2=" + entStr + "&t=" + Uri.encode(shopInfo.getShopName()) + "&n=" + Uri.encode(shopInfo.getAddress());
        // The page opens in the app's own web view activity, not an external browser.
        startActivity(new Intent(this, WebviewActivity.class).putExtra("loadUrl", url).putExtra("title", "导航"));
    }

    /**
     * Requires shopInfo to be non-null; it is called only from rebindShopInfo, after the shop
     * reply has been parsed.
     */
    public void loadNearbyShops() {
        LoadingDialog.postShow(this, "加载中...");
        // Excludes nothing by shop number (empty string) and passes the fixed value 2 along with
        // the current location.
        RetrofitClient.createApiService().fetchRecommendShops( shopInfo.getShopId(),"", 2, AppConfig.latitude, AppConfig.longitude)
            .enqueue(new ResponseCallback(new JsonCallback() {
                @Override
                public void onObject(JSONObject result) {

                }

                @Override
                public void onArray(JSONArray result) {
                    try {
                        if (result != null) {
                            shopList.clear();
                            shopList.addAll(GsonUtils.fromJsonList(result.toString(), ShopBean.class));
                            // notifyDataSetChanged works because the adapter was built on this
                            // same shopList instance.
                            shopAdapter.notifyDataSetChanged();
                            if (shopList.isEmpty()) {
                                llNearbyShop.setVisibility(View.GONE);
                            } else {
                                llNearbyShop.setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }));
        }

    /**
     * Scales the color's existing alpha by the factor and keeps RGB unchanged; opaque white with
     * 0.5 gives alpha 127. The factor is expected to be between 0 and 1.
     */
    public int applyAlpha(int color, float alpha) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        // The int cast truncates, so 255 × 0.5 = 127.5 becomes 127.
        return Color.argb((int) (Color.alpha(color) * alpha), red, green, blue);
    }

    /**
     * The index must be valid for vouchers. Like createTaocanView, the click listener reads
     * vouchers.get(index) and shopId when tapped, not when built.
     */
    private View createCouponView(@SuppressLint("SupportAnnotationUsage") @IntRange(from = 0) int index) {
        View view = LayoutInflater.from(this).inflate(R.layout.item_coupon, null, false);

        // 初始化组件
        TextView tvCouponName = view.findViewById(R.id.tv_coupon_name);
        TextView tvTime = view.findViewById(R.id.tv_time);
        TextView tvMoney = view.findViewById(R.id.tv_money);
        TextView tvDiscount = view.findViewById(R.id.tv_discount);
        RichText rtBuy = view.findViewById(R.id.rt_buy);

        tvCouponName.setText(vouchers.get(index).getTitle());
        tvTime.setText(vouchers.get(index).getUseRules());
        // Same price styling as the taocan cards: the currency sign stays normal size and the
        // amount after it is enlarged 1.6 times.
        SpannableString spanString = new SpannableString("¥"+vouchers.get(index).getSellPrice());
        RelativeSizeSpan span = new RelativeSizeSpan(1.6f);
        spanString.setSpan(span,1,spanString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        tvMoney.setText(spanString);
        tvDiscount.setText(vouchers.get(index).getDiscount());
        rtBuy.setText(vouchers.get(index).getSaleCount());

        rtBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 去购买优惠券
                if(TextUtils.isEmpty(DataStore.getToken())){
                    startActivity(new Intent(ShopDetailActivity.this, LoginActivity.class));
                }else {
                    // Type 2 is passed along with the voucher id and the current shopId.
                    startActivity(new Intent(ShopDetailActivity.this, BuyActivity.class)
                            .putExtra("type", 2)
                            .putExtra("productId", vouchers.get(index).getId())
                            .putExtra("shopId", shopId));
                }


            }
        });

        // 设置视图的布局参数
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Coupon cards use a 10dp top margin, smaller than the 15dp on taocan cards.
        params.setMargins(0, DensityUtils.dp2px(this, 10), 0, 0);
        view.setLayoutParams(params);

        return view;
    }
}
