/*
 * Builds a home screen fragment that fetches one home-page JSON response and renders a top banner,
 * up to four large category slots, up to five small category slots, a middle banner and a featured
 * shop strip, with a tabbed food list below. initData parses each key that is present into its
 * backing list and then calls the matching setup method to draw it. The click handlers later read
 * those same lists by index, so a slot or banner item does nothing until data has arrived. The app
 * bar's scroll offset drives the toolbar tint and whether pull-to-refresh is allowed. Taps open
 * listing, recommendation, detail or web screens depending on type codes carried in the data.
 */
package com.prinotix.buyit.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.prinotix.buyit.MainActivity;
import com.prinotix.buyit.R;
import com.prinotix.buyit.adapter.VpAdapter;
import com.prinotix.buyit.base.BaseFragment;
import com.prinotix.buyit.base.LazyLoadBaseFragment;
import com.prinotix.buyit.bean.Advertise;
import com.prinotix.buyit.bean.FeaturedBean;
import com.prinotix.buyit.bean.LogoBean;
import com.prinotix.buyit.ui.OutDetailActivity;
import com.prinotix.buyit.ui.RecommendActivity;
import com.prinotix.buyit.ui.ShopDetailActivity;
import com.prinotix.buyit.ui.TakeOutRecActivity;
import com.prinotix.buyit.ui.WebviewActivity;
import com.prinotix.buyit.widget.RequiredTextView;
import com.prinotix.buyit.widget.RichText;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import app.banner.CenterCropBannerLoader;
import app.banner.FitCenterBannerLoader;
import app.banner.PartialRoundTransform;
import net.ellazo.ResponseCallback;
import net.ellazo.RetrofitClient;
import app.callback.JsonCallback;
import app.helper.DataStore;
import app.helper.DensityUtils;
import app.helper.GsonUtils;
import app.helper.PopupHelper;
import app.helper.ScreenUtil;
import app.helper.ToastUtils;
import app.helper.ClickThrottle;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Home2Fragment extends BaseFragment {


    public static final String TAG = "Home2Fragment";

    /**
     * Fragment列表
     */
    public List<LazyLoadBaseFragment> fragments = new ArrayList<>();
    /**
     * 标题
     */
    public String[] titles = new String[]{"美食推荐"};

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.banner)
    public Banner banner;

    @BindView(R.id.ll_featured)
    public LinearLayout llFeatured;
    @BindView(R.id.rt_location)
    public RichText rtLocation;

    @BindView(R.id.iv_show_pop)
    public ImageView ivShowPop;
    @BindView(R.id.rt_food)
    public RichText rtFood;
    @BindView(R.id.rt_drink)
    public RichText rtDrink;
    @BindView(R.id.rt_vegetable)
    public RichText rtVegetable;
    @BindView(R.id.rt_group)
    public RichText rtGroup;
    @BindView(R.id.rt_food1)
    public RichText rtFood1;
    @BindView(R.id.rt_food2)
    public RichText rtFood2;
    @BindView(R.id.rt_food3)
    public RichText rtFood3;
    @BindView(R.id.rt_food4)
    public RichText rtFood4;
    @BindView(R.id.rt_food5)
    public RichText rtFood5;
    @BindView(R.id.swipe_layout)
    public SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Backing list for the top banner; a banner position indexes straight into it because the URL
     * list is built in the same order.
     */
    public List<Advertise> topAdvertises = new ArrayList<>();


    public List<LogoBean> firstLogos = new ArrayList<>();//菜品种类大逻辑
    public List<LogoBean> secondLogos = new ArrayList<>();//菜品种类小逻辑
    /**
     * Backing list for the featured strip; each item's click listener reads it by its captured
     * index at tap time.
     */
    public List<FeaturedBean> featuredList = new ArrayList<>();
    @BindView(R.id.mid_banner)
    public Banner midBanner;
    @BindView(R.id.app_bar_layout)
    public AppBarLayout appBarLayout;
    @BindView(R.id.cl_recommend)
    public ConstraintLayout clRecommend;

    /**
     * Set in onAttach and used for Glide, DataStore and the MainActivity cast; it stays null
     * before the fragment is attached.
     */
    public Context mContext;

    public Home2Fragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    /**
     * Bundle keys shared by newInstance, which writes them, and onCreate, which reads them back.
     */
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";

    public String mParam1;
    public String mParam2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment is made with the bare constructor instead of
        // newInstance, which leaves both params null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }
    /**
     * Layout resource handed to BaseFragment; the views bound below must exist in it.
     */
    @Override
    public int getLayoutId() {
        return R.layout.fragment_home2;
    }
    /**
     * ButterKnife routes taps on every listed view id to this one method.
     */
    @OnClick({R.id.rt_food, R.id.rt_drink, R.id.rt_vegetable, R.id.rt_group, R.id.rt_food1, R.id.rt_food2, R.id.rt_food3, R.id.rt_food4, R.id.rt_food5,R.id.iv_show_pop,R.id.rt_search})
    public void onViewClicked(View v) {
        // A tap that ClickThrottle reports as rapid is dropped before any screen is opened.
        if (ClickThrottle.isRapidClick()) {
            return;
        }


        switch (v.getId()) {
            case R.id.rt_search:
                // Search entry opens the takeout list in search mode with shopType 1 and empty
                // trade and keyword.
                startActivity(new Intent(getActivity(), TakeOutRecActivity.class)
                        .putExtra("search",true)
                        .putExtra("shopType",1)
                        .putExtra("trade", "")
                        .putExtra("keyWord", ""));
                break;
            case R.id.iv_show_pop:
                PopupHelper.showHomeMenu(getActivity(),ivShowPop);
                break;
            case R.id.rt_food: {
                // The four large slots map to firstLogos indexes 0 to 3, and each size check
                // guards its index, so a tap before data loads does nothing. shopType 1 opens the
                // takeout list and shopType 2 opens the in-store recommendation list, both
                // filtered by the logo name as trade. Any other shopType is ignored.
                if (!firstLogos.isEmpty()) {
                    if (firstLogos.get(0).getShopType() == 1) {//跳转外卖列表
                        startActivity(new Intent(getActivity(), TakeOutRecActivity.class)
                                .putExtra("trade", firstLogos.get(0).getLogoName())
                                .putExtra("keyWord", ""));
                    } else if (firstLogos.get(0).getShopType() == 2) {//跳转到店推荐
                        startActivity(new Intent(getActivity(), RecommendActivity.class)
                                .putExtra("trade", firstLogos.get(0).getLogoName()).putExtra("keyWord", ""));
                    }
                }
                break;
            }
            case R.id.rt_drink: {
                if (firstLogos.size() >= 2) {
                    if (firstLogos.get(1).getShopType() == 1) {//跳转外卖列表
                        startActivity(new Intent(getActivity(), TakeOutRecActivity.class)
                                .putExtra("trade", firstLogos.get(1).getLogoName())
                                .putExtra("keyWord", ""));
                    } else if (firstLogos.get(1).getShopType() == 2) {//跳转到店推荐
                        startActivity(new Intent(getActivity(), RecommendActivity.class)
                                .putExtra("trade", firstLogos.get(1).getLogoName()).putExtra("keyWord", ""));
                    }
                }
                break;
            }
            case R.id.rt_vegetable: {
                if (firstLogos.size() >= 3) {
                    if (firstLogos.get(2).getShopType() == 1) {//跳转外卖列表
                        startActivity(new Intent(getActivity(), TakeOutRecActivity.class)
                                .putExtra("trade", firstLogos.get(2).getLogoName())
                                .putExtra("keyWord", ""));
                    } else if (firstLogos.get(2).getShopType() == 2) {//跳转到店推荐
                        startActivity(new Intent(getActivity(), RecommendActivity.class)
                                .putExtra("trade", firstLogos.get(2).getLogoName()).putExtra("keyWord", ""));
                    }
                }
                break;
            }
            case R.id.rt_group: {
                if (firstLogos.size() >= 4) {
                    if (firstLogos.get(3).getShopType() == 1) {//跳转外卖列表
                        startActivity(new Intent(getActivity(), TakeOutRecActivity.class)
                                .putExtra("trade", firstLogos.get(3).getLogoName())
                                .putExtra("keyWord", ""));
                    } else if (firstLogos.get(3).getShopType() == 2) {//跳转到店推荐
                        startActivity(new Intent(getActivity(), RecommendActivity.class)
                                .putExtra("trade", firstLogos.get(3).getLogoName()).putExtra("keyWord", ""));
                    }
                }
                break;
            }

            case R.id.rt_food1: {
                // The five small slots map to secondLogos indexes 0 to 4 and always open the
                // takeout list with a fixed trade string, passing the logo name as the keyword
                // filter.
                if (!secondLogos.isEmpty()) {
                    startActivity(new Intent(getActivity(), TakeOutRecActivity.class)
                            .putExtra("trade", "外卖")
                            .putExtra("keyWord", secondLogos.get(0).getLogoName()));
                }
                break;
            }
            case R.id.rt_food2: {
                if (secondLogos.size() >= 2) {
                    startActivity(new Intent(getActivity(), TakeOutRecActivity.class)
                            .putExtra("trade", "外卖").putExtra("keyWord", secondLogos.get(1).getLogoName()));
                }
                break;
            }
            case R.id.rt_food3: {
                if (secondLogos.size() >= 3) {
                    startActivity(new Intent(getActivity(), TakeOutRecActivity.class)
                            .putExtra("trade", "外卖").putExtra("keyWord", secondLogos.get(2).getLogoName()));
                }
                break;
            }   case R.id.rt_food4: {
                if (secondLogos.size() >= 4) {
                    startActivity(new Intent(getActivity(), TakeOutRecActivity.class)
                            .putExtra("trade", "外卖").putExtra("keyWord", secondLogos.get(3).getLogoName()));
                }
                break;
            }   case R.id.rt_food5: {
                if (secondLogos.size() >= 5) {
                    startActivity(new Intent(getActivity(), TakeOutRecActivity.class)
                            .putExtra("trade", "外卖").putExtra("keyWord", secondLogos.get(4).getLogoName()));
                }
                break;
            }
            default:
                break;

        }

    }

    /**
     * Stores both params in the arguments bundle so they survive fragment recreation and are read
     * back in onCreate.
     */
    public static Home2Fragment newInstance(String param1, String param2) {
        Home2Fragment fragment = new Home2Fragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    private void setupTopBanner() {
        //设置图片集合
        List<String> urls = new ArrayList<>();
        // URL order matches topAdvertises, which keeps banner positions aligned with the list used
        // in the click listener.
        for (Advertise a : topAdvertises) {
            urls.add(a.getImgUrl());
        }
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        banner.setImageLoader(new FitCenterBannerLoader());
        banner.setImages(urls);
        //设置banner动画效果
        banner.setBannerAnimation(Transformer.DepthPage);
        //设置自动轮播
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.setDelayTime(3000);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(BannerConfig.CENTER);
        //banner设置方法全部调用完毕时最后调用
        banner.start();
        // Unlike the middle banner, the ad type is not checked here; any item with a non-empty
        // jump URL opens the web view with its URL and title, and items without one do nothing.
        banner.setOnBannerListener(position -> {
            //广告类型（1、链接跳转，类型标识,带图片介绍）2、充值活动弹窗3、单个商品跳转4、美食列表跳转）
            if (topAdvertises.get(position) == null) {
                return;
            }
            if (!TextUtils.isEmpty(topAdvertises.get(position).getJumpUrl())) {
                if (topAdvertises.get(position) != null) {
                    startActivity(new Intent(getActivity(), WebviewActivity.class)
                            .putExtra("loadUrl", topAdvertises.get(position).getJumpUrl())
                            .putExtra("title", topAdvertises.get(position).getTitle())
                            .putExtra("showImage", true));
                }
            }
        });
    }

    private void setupFeatured() {
        // Clearing first means repeated loads, such as after a refresh, replace the strip instead
        // of appending duplicates.
        llFeatured.removeAllViews();
        // One rounding transform and one RequestOptions are built once and shared by every item's
        // image load.
        PartialRoundTransform partialRoundTransform = new PartialRoundTransform(mContext, DensityUtils.dp2px(mContext, 5));
        partialRoundTransform.setCorners(true, true, true, true);
        RequestOptions options = new RequestOptions()
                .transform(partialRoundTransform)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        // A single LayoutParams instance is applied to every item; its right margin of
        // DensityUtils.dp2px(10) spaces items apart.
        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int padding = DensityUtils.dp2px(getActivity(), 10);
        itemParams.setMargins(0, 0, padding, 0);
        for (int i = 0; i < featuredList.size(); i++) {
            // Inflating with a null parent drops the item root's XML layout params, which is why
            // params are set explicitly before adding the view.
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_feature, null);
            AppCompatImageView imageView = view.findViewById(R.id.iv_img);
            RequiredTextView tvName = view.findViewById(R.id.tv_name);
            TextView tvDesc = view.findViewById(R.id.tv_desc);
            Glide.with(mContext).load(featuredList.get(i).getImgUrl()).apply(options).into(imageView);
            tvName.setText(featuredList.get(i).getName());
            tvDesc.setText(featuredList.get(i).getDescription());
            view.setLayoutParams(itemParams);
            // Copies the loop counter into an effectively final local so the click lambda can
            // capture it.
            int index = i;
            view.setOnClickListener(v -> {
                // Type 1 opens the takeout shop detail and type 2 the in-store shop detail, both
                // keyed by shopId; other types ignore the tap.
                if (featuredList.get(index).getType() == 1) {
                    startActivity(new Intent(getActivity(), OutDetailActivity.class).putExtra("shopId", featuredList.get(index).getShopId()));
                } else if (featuredList.get(index).getType() == 2) {
                    startActivity(new Intent(getActivity(), ShopDetailActivity.class).putExtra("shopId", featuredList.get(index).getShopId()));
                }
            });
            llFeatured.addView(view);
        }
    }

    private void setupFirstLogos() {
        // Caps at the four available slots; extra logos are dropped from display, and the click
        // handler also reads only indexes 0 to 3.
        int size = firstLogos.size();
        if (size >= 4) {
            size = 4;
        }
        // Glide.with needs an attached activity, so nothing is rendered when the fragment has been
        // detached before the response arrived.
        if (getActivity() == null) {
            return;
        }
        RequestOptions options = new RequestOptions()
                .override(DensityUtils.dp2px(getActivity(), 60), DensityUtils.dp2px(getActivity(), 60))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        // 按数量从后往前依次填充
        switch (size) {
            case 4: {
                rtGroup.setText(firstLogos.get(3).getLogoName());
                // SimpleTarget receives the decoded drawable asynchronously, and onResourceReady
                // hands it to the RichText with position argument 0 instead of loading into an
                // ImageView.
                Glide.with(getActivity()).load(firstLogos.get(3).getLogoUrl()).apply(options).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        rtGroup.placeDrawable(resource, 0);
                    }
                });
            }
            case 3: {
                rtVegetable.setText(firstLogos.get(2).getLogoName());
                Glide.with(getActivity()).load(firstLogos.get(2).getLogoUrl()).apply(options).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        rtVegetable.placeDrawable(resource, 0);
                    }
                });
            }
            case 2: {
                rtDrink.setText(firstLogos.get(1).getLogoName());
                Glide.with(getActivity()).load(firstLogos.get(1).getLogoUrl()).apply(options).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        rtDrink.placeDrawable(resource, 0);
                    }
                });
            }
            case 1: {
                rtFood.setText(firstLogos.get(0).getLogoName());
                Glide.with(getActivity()).load(firstLogos.get(0).getLogoUrl()).apply(options).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        rtFood.placeDrawable(resource, 0);
                    }
                });
                break;
            }
        }
    }



    /**
     * Backing list for the middle banner; positions index into it the same way as for the top
     * banner.
     */
    public List<Advertise> midAdvertises = new ArrayList<>();

    private void setupMidBanner() {
        //设置图片集合
        List<String> urls = new ArrayList<>();
        for (Advertise a : midAdvertises) {
            urls.add(a.getImgUrl());
        }
        midBanner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        // Uses the center-crop loader, whereas the top banner uses fit-center.
        midBanner.setImageLoader(new CenterCropBannerLoader());
        midBanner.setImages(urls);
        //设置banner动画效果
        midBanner.setBannerAnimation(Transformer.DepthPage);
        //设置自动轮播
        midBanner.isAutoPlay(true);
        //设置轮播时间
        midBanner.setDelayTime(3000);
        //设置指示器位置（当banner模式中有指示器时）
        midBanner.setIndicatorGravity(BannerConfig.CENTER);
        //banner设置方法全部调用完毕时最后调用
        midBanner.start();
        midBanner.setOnBannerListener(position -> {

            //广告类型（1、链接跳转，类型标识,带图片介绍）2、充值活动弹窗3、单个商品跳转4、美食列表跳转）
            if (midAdvertises.get(position).getType() == 1 && !TextUtils.isEmpty(midAdvertises.get(position).getJumpUrl())) {
                startActivity(new Intent(getActivity(), WebviewActivity.class)
                        .putExtra("loadUrl", midAdvertises.get(position).getJumpUrl())
                        .putExtra("title", midAdvertises.get(position).getTitle())
                        .putExtra("showImage", true));
            } else if (midAdvertises.get(position).getType() == 2) {
                // The cast assumes the hosting context is MainActivity; any other host would throw
                // ClassCastException on a type 2 tap.
                if (mContext != null)
                    ((MainActivity) mContext).loadTicketDialogs();
            } else if (midAdvertises.get(position).getType() == 3) {
                try {
                    // Type 3 reads configValue as a long shop id, so configJson of the form
                    // {"configValue": 42} opens shop 42's takeout detail. Malformed JSON or a
                    // missing key throws JSONException, which is caught, and no screen opens.
                    if (!TextUtils.isEmpty(midAdvertises.get(position).getConfigJson())) {
                        JSONObject object = new JSONObject(midAdvertises.get(position).getConfigJson());
                        long val = object.getLong("configValue");
                        startActivity(new Intent(getActivity(), OutDetailActivity.class).putExtra("shopId", val));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (midAdvertises.get(position).getType() == 4) {
                try {
                    // Type 4 reads configValue as a string and opens the takeout list with it as
                    // the keyword. As with type 3, an empty configJson or a parse failure leaves
                    // the tap without effect.
                    if (!TextUtils.isEmpty(midAdvertises.get(position).getConfigJson())) {
                        JSONObject object = new JSONObject(midAdvertises.get(position).getConfigJson());
                        String val = object.getString("configValue");
                        startActivity(new Intent(getActivity(), TakeOutRecActivity.class)
                                .putExtra("trade", "外卖")
                                .putExtra("keyWord", val));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // Hides the whole banner when the response had no middle ads, so an empty carousel is
        // never shown.
        if (urls.isEmpty()) {
            midBanner.setVisibility(View.GONE);
        } else {
            midBanner.setVisibility(View.VISIBLE);
        }
    }

    private void setupSecondLogos() {
        // Caps at the five small slots; as with the large logos, the cases below fall through, so
        // size 5 fills rtFood5 down to rtFood1 and size 0 changes nothing.
        int size = secondLogos.size();
        if (size >= 5) {
            size = 5;
        }
        if (getActivity() == null) {
            return;
        }
        // Icons are sized to DensityUtils.dp2px(36) square, smaller than the large slots' 60.
        RequestOptions options = new RequestOptions()
                .override(DensityUtils.dp2px(getActivity(), 36), DensityUtils.dp2px(getActivity(), 36))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        // 按数量从后往前依次填充
        switch (size) {
            case 5: {
                rtFood5.setText(secondLogos.get(4).getLogoName());
                Glide.with(getActivity()).load(secondLogos.get(4).getLogoUrl()).apply(options).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        rtFood5.placeDrawable(resource, 0);
                    }
                });
            }
            case 4: {
                rtFood4.setText(secondLogos.get(3).getLogoName());
                Glide.with(getActivity()).load(secondLogos.get(3).getLogoUrl()).apply(options).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        rtFood4.placeDrawable(resource, 0);
                    }
                });
            }
            case 3: {
                rtFood3.setText(secondLogos.get(2).getLogoName());
                Glide.with(getActivity()).load(secondLogos.get(2).getLogoUrl()).apply(options).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        rtFood3.placeDrawable(resource, 0);
                    }
                });
            }
            case 2: {
                rtFood2.setText(secondLogos.get(1).getLogoName());
                Glide.with(getActivity()).load(secondLogos.get(1).getLogoUrl()).apply(options).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        rtFood2.placeDrawable(resource, 0);
                    }
                });
            }
            case 1: {
                rtFood1.setText(secondLogos.get(0).getLogoName());
                Glide.with(getActivity()).load(secondLogos.get(0).getLogoUrl()).apply(options).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        rtFood1.placeDrawable(resource, 0);
                    }
                });
                break;
            }
        }
    }


    @Override
    public void initData() {
        // The request is enqueued asynchronously, and the parsed object arrives in onObject. Each
        // section is updated only if its key is present, so a missing key leaves that section's
        // list and views as they were.
        RetrofitClient.createApiService().fetchHomePage().enqueue(new ResponseCallback(new JsonCallback() {
            @Override
            public void onObject(JSONObject obj) {
                if (obj != null) {
                    // A single try wraps all sections, so an exception while parsing one key skips
                    // every section after it. For example, a bad homeFirstLogo value means the
                    // secondary logos, middle banner and featured strip are not updated.
                    try {
                        if (obj.has("homeTopAdvertise")) {
                            // Each list is cleared before refilling and before its setup call, so
                            // the setup methods and later click handlers always see only the
                            // latest response.
                            topAdvertises.clear();
                            topAdvertises.addAll(GsonUtils.fromJsonList(obj.get("homeTopAdvertise").toString(), Advertise.class));
                            setupTopBanner();
                        }
                        if (obj.has("homeFirstLogo")) {
                            firstLogos.clear();
                            firstLogos.addAll(GsonUtils.fromJsonList(obj.get("homeFirstLogo").toString(), LogoBean.class));
                            setupFirstLogos();
                        }
                        if (obj.has("homeSecondaryLogo")) {
                            secondLogos.clear();
                            secondLogos.addAll(GsonUtils.fromJsonList(obj.get("homeSecondaryLogo").toString(), LogoBean.class));
                            setupSecondLogos();
                        }
                        if (obj.has("homeMidAdvertise")) {
                            midAdvertises.clear();
                            midAdvertises.addAll(GsonUtils.fromJsonList(obj.get("homeMidAdvertise").toString(), Advertise.class));
                            setupMidBanner();
                        }
                        if (obj.has("featuredList")) {
                            featuredList.clear();
                            featuredList.addAll(GsonUtils.fromJsonList(obj.get("featuredList").toString(), FeaturedBean.class));
                            setupFeatured();
                            // The featured section's container follows the list's emptiness, and
                            // it is only toggled when the key was present.
                            if (featuredList.isEmpty()) {
                                clRecommend.setVisibility(View.GONE);
                            } else {
                                clRecommend.setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

            // Array-shaped responses are ignored; the home page is handled only as a JSON object.
            @Override
            public void onArray(JSONArray array) {
            }
        }));
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        //设置状态栏
        View statusPlace = view.findViewById(R.id.view_status_bar_place);
        // Sizes the placeholder view to the status bar so the content below starts under it.
        ScreenUtil.setStatusBarHeight(getActivity(), statusPlace);
        if (mContext != null) {
            // Shows the last stored city, or a placeholder string when none is stored yet, until
            // setLocation supplies a fresh value.
            String lastLocation = (String) DataStore.getValue(mContext.getApplicationContext(), "city", "定位中..");
            rtLocation.setText(lastLocation);
        }

        SlidingTabLayout tabLayout = view.findViewById(R.id.slide_tab_layout);
        ViewPager viewPager = view.findViewById(R.id.viewpager);
        fragments.add(FoodFragment.newInstance("",""));
        // The adapter is set before setViewPager, which reads the pager's adapter for the tab
        // titles.
        viewPager.setAdapter(new VpAdapter(getChildFragmentManager(), fragments, titles));
        tabLayout.setViewPager(viewPager);
        appBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            // Tint grows linearly with the collapsed distance over 600 pixels. An offset of -300
            // gives 0.5, and -900 gives 1.5, which is clamped to 1, a fully opaque toolbar.
            float alpha = Math.abs(verticalOffset * 1.0f) / 600;
            if (alpha >= 1) alpha = 1;
            toolbar.setBackgroundColor(ScreenUtil.applyAlpha(getResources().getColor(R.color.mainColor), alpha));
            // Pull-to-refresh is allowed only when the app bar is fully expanded, at offset 0, so
            // a downward drag while collapsed scrolls content instead of starting a refresh.
            if (verticalOffset >= 0) {
                mSwipeRefreshLayout.setEnabled(true);
            } else {
                mSwipeRefreshLayout.setEnabled(false);
            }
        });
        // The refresh runs 200 ms later on a Handler bound to the calling thread's looper.
        mSwipeRefreshLayout.setOnRefreshListener(() -> new Handler().postDelayed(() -> {
            // The whole home page is fetched again only if the large categories never loaded.
            // Otherwise only the current tab's content is refreshed.
            if (firstLogos.isEmpty()) {
                initData();
            }
            int curTab = tabLayout.getCurrentTab();
            // Only tab 0 is handled, and its page is cast to FoodFragment, so adding tabs needs a
            // matching case here.
            switch (curTab) {
                case 0: {
                    ((FoodFragment) fragments.get(curTab)).refresh();
                    break;
                }
            }
            // Stops the spinner right after the refresh calls are issued, without waiting for
            // their network responses.
            mSwipeRefreshLayout.setRefreshing(false);
        }, 200));
        // Moves the refresh spinner's start and end positions so it appears below the app bar
        // area, with scaling enabled.
        mSwipeRefreshLayout.setProgressViewOffset(true, -20, 100);
        /* 设置圆圈的颜色 */
        mSwipeRefreshLayout.setColorSchemeResources(R.color.mainColor);
    }

    /**
     * Lets other code update the location label; it requires the views to be bound, since
     * rtLocation is null before that.
     */
    public void setLocation(String name) {
        rtLocation.setText(name);
    }
    private void receiveCoupon(long cpId) {
        // Claims coupon cpId for the user id stored in DataStore. Any object response shows the
        // success toast without its contents being inspected, and array responses do nothing.
        RetrofitClient.createApiService().receiveTicket(DataStore.getUserId(), cpId).enqueue(new ResponseCallback(new JsonCallback() {
            @Override
            public void onObject(JSONObject obj) {

                ToastUtils.showCustomToast( "领取成功");
            }

            @Override
            public void onArray(JSONArray array) {

            }
        }));
    }



}
