/*
 * Runs a takeout shop screen. It fetches the shop's details by id or number plus the stored
 * location, shows them in a collapsing header, and hosts goods, review and shop-info tabs in a
 * pager, with the bottom cart bar shown only on the goods tab. Cart edits come from the goods
 * fragment's add, reduce and replace callbacks and from the cart popup's plus and minus buttons;
 * each edit changes selectedItems, writes the row through OutSelDbUtils, and usually ends by
 * recounting the badge and rebuilding the totals. The delivery fee and the minimum order amount
 * come only from the shop response, so until it is bound they stay 0. Checkout sends the cart and
 * fee strings to the order screen, or opens the login screen when no token is stored.
 */
package com.prinotix.buyit.ui;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.prinotix.buyit.R;
import com.prinotix.buyit.adapter.SelGoodsAdapter;
import com.prinotix.buyit.adapter.VpAdapter;
import com.prinotix.buyit.base.BaseActivity;
import com.prinotix.buyit.base.LazyLoadBaseFragment;
import com.prinotix.buyit.bean.OutSelBean;
import com.prinotix.buyit.bean.ProductBean;
import com.prinotix.buyit.bean.SelSpecBean;
import com.prinotix.buyit.bean.ShopInfoBean;
import com.prinotix.buyit.fragment.EvaluateFragment;
import com.prinotix.buyit.fragment.GoodsFragment;
import com.prinotix.buyit.fragment.ShopFragment;
import com.prinotix.buyit.widget.NoScrollViewPager;
import com.prinotix.buyit.widget.PointImageView;
import com.prinotix.buyit.widget.RichText;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import app.config2.AppConfig;
import app.banner.PartialRoundTransform;
import net.ellazo.RetrofitClient;
import app.helper.LoadingDialog;
import app.helper.DataStore;
import app.helper.ScreenUtil;
import app.helper.StatusBarHelper;
import app.helper.ActivityHolder;
import app.helper.ToastUtils;
import app.helper.OutSelDbUtils;
import app.helper.ClickThrottle;
import app.helper.DensityUtils;
import app.helper.GsonUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @Description: 外卖商店页面
 */
public class OutDetailActivity extends BaseActivity implements GoodsFragment.GoodsActionListener {
    public static final String TAG = "OutDetailActivity";

    @BindView(R.id.view_status_bar_place)
    public View mViewStatusBarPlace;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.app_bar_layout)
    public AppBarLayout appBarLayout;
    @BindView(R.id.iv_shop_bg_photo)
    public AppCompatImageView ivShopBgPhoto;
    @BindView(R.id.iv_shop_logo)
    public AppCompatImageView ivShopLogo;
    @BindView(R.id.tv_shop_name)
    public TextView tvShopName;
    @BindView(R.id.rt_reserve)
    public RichText rtReserve;
    @BindView(R.id.rt_send)
    public RichText rtSend;
    @BindView(R.id.rt_food)
    public RichText rtFood;
    @BindView(R.id.tv_notice)
    public TextView tvNotice;
    @BindView(R.id.ll_rule)
    public LinearLayout llRule;
    @BindView(R.id.tab_layout)
    public TabLayout tabLayout;
    /**
     * Page 0 of this pager must stay the goods fragment, because onCreate finds a restored goods
     * fragment by the pager's switcher tag for position 0, and the tab listener treats position 0
     * as the goods tab.
     */
    @BindView(R.id.viewpager)
    public NoScrollViewPager viewPager;
    @BindView(R.id.rl_money)
    public RelativeLayout rlMoney;
    @BindView(R.id.rl_bottom)
    public RelativeLayout rlBottom;
    /**
     * Shows the unit count set by updateCartBadge; onViewClicked reads that number back to decide
     * whether the cart popup may open at all.
     */
    @BindView(R.id.piv_shop_car)
    public PointImageView pivShopCar;
    @BindView(R.id.tv_send_cost)
    public TextView tvSendCost;
    @BindView(R.id.tv_old_price)
    public TextView tvOldPrice;
    @BindView(R.id.tv_total_money)
    public TextView tvTotalMoney;
    @BindView(R.id.tv_open_time)
    public TextView tvOpenTime;
    /**
     * Checkout button. updateTotals sets its text to the minimum-order label or 去结算, and
     * bindShopInfo disables it while the shop is closed.
     */
    @BindView(R.id.tv_start_send)
    public TextView tvStartSend;

    //传过来的商店id
    public long shopId = 0L;
    //传过来的商店号码
    public String shopNo = "";
    /**
     * Pages in tab order: goods, reviews, shop info. Indexes line up with tabTitles and with the
     * position-0 checks in onCreate.
     */
    public List<LazyLoadBaseFragment> fragments = new ArrayList<>();
    public String[] tabTitles = new String[]{"商品", "评价", "商家"};
    //商店对象
    public ShopInfoBean shopInfo;

    /**
     * 选购商品的列表
     */
    public ArrayList<OutSelBean> selectedItems = new ArrayList<>();

    //商品的总价格
    public BigDecimal goodsMoney = new BigDecimal(0);
    //包装费
    public BigDecimal packFee = new BigDecimal(0);
    //配送费
    public BigDecimal sendCost = new BigDecimal(0);
    //起送费
    public BigDecimal floorSendCost = new BigDecimal(0);
    //所有金额的总和（即要支付的钱）
    public BigDecimal allMoney = new BigDecimal(0);

    /**
     * Built on the first tap on the cart icon by createPopup and reused afterwards; it stays null
     * until then, which is why togglePopup and updateTotals check it first.
     */
    public PopupWindow popupWindow;
    //购物车列表
    public SelGoodsAdapter sellAdapter;
    /**
     * Kept so that edits made here through the popup or the reduce callback can be echoed back
     * into the goods list by notifyGoodsFragment.
     */
    public GoodsFragment goodsFragment;


    //包装费的文本框（通过findViewById初始化）
    public TextView packFeeText;

    @Override
    public int getLayoutId() {
        return R.layout.activity_out_detail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityHolder.setOutDetailActivity(this);

        // A missing shopId extra leaves 0, and a missing shop_no extra leaves shopNo null; both
        // values go unchanged to the fragments and to the shop request.
        shopId = getIntent().getLongExtra("shopId", 0L);
        shopNo = getIntent().getStringExtra("shop_no");

        StatusBarHelper.setLightMode(this, true);
        ScreenUtil.setStatusBarHeight(this, mViewStatusBarPlace);

        //商品
        // A turned screen keeps the menu the system restored, which is the one its pager shows.
        goodsFragment = (GoodsFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":0");
        // Otherwise a new one is built, passing this activity, which implements
        // GoodsFragment.GoodsActionListener.
        if (goodsFragment == null) {
            goodsFragment = GoodsFragment.newInstance(String.valueOf(shopId), shopNo, this);
        }
        fragments.add(goodsFragment);
        //评价
        fragments.add(EvaluateFragment.newInstance(String.valueOf(shopId), shopNo));
        //商家
        fragments.add(ShopFragment.newInstance(String.valueOf(shopId), shopNo));

        // VpAdapter gets the same fragment list and titles, and setupWithViewPager builds the tabs
        // from the adapter's page titles.
        viewPager.setAdapter(new VpAdapter(getSupportFragmentManager(), fragments, tabTitles));
        tabLayout.setupWithViewPager(viewPager);

        //监听appBarLayout的滚动
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // alpha runs from 0 with the header fully expanded to 1 once it has scrolled away;
                // for example, an offset of -300 with a scroll range of 600 gives 0.5, a
                // half-opaque white toolbar.
                float alpha = Math.abs(verticalOffset * 1.0f) / appBarLayout.getTotalScrollRange();
                toolbar.setBackgroundColor(ScreenUtil.applyAlpha(
                        getResources().getColor(R.color.white),
                        alpha));

                // The toolbar title stays blank until shopInfo is bound, and after that it shows
                // only while alpha is within 0.1 of 1, that is, once the header has almost fully
                // collapsed.
                if (shopInfo != null && !TextUtils.isEmpty(shopInfo.getShopName())) {
                    if (Math.abs(alpha - 1.0) < 0.1) {
                        tvTitle.setText(shopInfo.getShopName());
                    } else {
                        tvTitle.setText("");
                    }
                }
            }
        });
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Only the goods tab keeps the cart bar; the reviews and shop tabs hide it, and
                // the popup is positioned against this bar.
                if (tab.getPosition() == 0) {
                    rlBottom.setVisibility(View.VISIBLE);
                } else {
                    rlBottom.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // The request is asynchronous, so the header, fees and minimum order keep their defaults
        // until the response is bound.
        loadShopInfo();

    }

    /**
     * Shows a loading dialog that both callbacks dismiss, then requests the shop by id and number
     * together with the latitude and longitude held in AppConfig.
     */
    private void loadShopInfo() {
        LoadingDialog.postShow(this, "加载中...");
        //获取商店信息
        RetrofitClient.createApiService()
                .fetchTakeoutShop(shopId,shopNo, AppConfig.latitude, AppConfig.longitude)
                .enqueue(new Callback<String>() {
                    // A network failure only closes the dialog; nothing is bound and the fees stay
                    // 0.
                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        //关闭加载框
                        LoadingDialog.postDismiss();
                    }

                    // The dialog is dismissed before any parsing, so an exception thrown below
                    // still leaves it closed.
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        try {
                            LoadingDialog.postDismiss();
                            // Two status levels are checked: the HTTP code first, then the code
                            // field inside the JSON body. Data is parsed only when both are 200.
                            if (response.code() == 200) {
                                JSONObject result = new JSONObject(response.body().toString());
                                if (result.getInt("code") == 200) {
                                    // data must be present and must not print as null. Otherwise
                                    // shopInfo keeps its previous value and nothing is bound.
                                    if (result.has("data")
                                            && !(result.getJSONObject("data").toString().equals("null"))) {
                                        shopInfo = GsonUtils.fromJsonObject(result.getJSONObject("data").toString(), ShopInfoBean.class);
                                        if (shopInfo != null) {
                                            //填充数据
                                            bindShopInfo();
                                        }
                                    }
                                } else {
                                    // On a business error the server message is shown. The screen
                                    // then closes when a shop number was given or the id is 0, and
                                    // stays open only for a nonzero id with an empty or missing
                                    // number.
                                    ToastUtils.showCustomToast(result.getString("message"));
                                    if(!TextUtils.isEmpty(shopNo) || shopId==0){
                                        finish();
                                    }
                                }
                            } else {
                                // Any other HTTP status only shows a busy message.
                                ToastUtils.showCustomToast("人太多了，请稍候再试");
                            }
                        } catch (Exception ex) {
                            // Parsing or binding errors, including a null body, are only printed.
                            // The screen keeps whatever it showed before.
                            ex.printStackTrace();
                        }

                    }
                });
    }

    /**
     * 填充数据
     */
    private void bindShopInfo() {
        // Both images get a 5 dp radius on every corner, are cached on disk as transformed
        // resources, and show the bg drawable while loading or on error.
        int r = DensityUtils.dp2px(this, 5);
        PartialRoundTransform transform = new PartialRoundTransform(this, r);
        transform.setCorners(true, true,
                true, true);
        RequestOptions myOptions = new RequestOptions()
                .transform(transform)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.drawable.bg)
                .error(R.drawable.bg);
        //商店图片
        if (shopInfo.getShopImages().isEmpty()) {
            //本地加载
            Glide.with(this)
                    .load(R.drawable.bg)
                    .into(ivShopBgPhoto);
        } else {
            //网络加载
            String url = shopInfo.getShopImages().get(0);
            // When the shop has images, only the first is shown, with rounded corners. When it has
            // none, the local bg is loaded without these options, so it is not rounded.
            Glide.with(this)
                    .load(url)
                    .apply(myOptions)
                    .into(ivShopBgPhoto);
        }
        // An empty logo URL falls back to the local bg_mai image, rounded the same way as a loaded
        // logo.
        if (TextUtils.isEmpty(shopInfo.getShopImg())) {
            //本地加载
            Glide.with(this)
                    .load(R.drawable.bg_mai)
                    .apply(myOptions)
                    .into(ivShopLogo);
        } else {
            //网络加载
            Glide.with(this)
                    .load(shopInfo.getShopImg())
                    .apply(myOptions)
                    .into(ivShopLogo);
        }
        //商店名称
        tvShopName.setText(shopInfo.getShopName());
        rtReserve.setText(shopInfo.getAcceptReserve());
        rtSend.setText(shopInfo.getSendMode());
        rtFood.setText(shopInfo.getShopTag());
        tvNotice.setText(shopInfo.getNotice());
        //优惠规则
        llRule.removeAllViews();
        // The rule row is cleared first so a second bind does not stack duplicate chips. An empty
        // rule list hides the row entirely.
        if (shopInfo.getShopDiscountRule().isEmpty()) {
            llRule.setVisibility(View.GONE);
        } else {
            llRule.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            );
            // One params object with 2 dp side margins is shared by every chip.
            params.setMargins(DensityUtils.dp2px(this, 2), 0, DensityUtils.dp2px(this, 2), 0);
            for (int i = 0; i < shopInfo.getShopDiscountRule().size(); i++) {
                String title = shopInfo.getShopDiscountRule().get(i);
                TextView textView = createRuleView(title, params);
                llRule.addView(textView);
            }
        }
        //配送费
        if (TextUtils.isEmpty(shopInfo.getSendCost())) {
            // An empty sendCost string means free delivery and a fee of 0 in the totals. Otherwise
            // the same string is both shown and parsed, so it must be a decimal number; the floor
            // cost below must be one as well.
            tvSendCost.setText("免配送费");
            sendCost = new BigDecimal(0);
        } else {
            String cost = "配送费 ¥ " + shopInfo.getSendCost();
            tvSendCost.setText(cost);
            sendCost = new BigDecimal(shopInfo.getSendCost());
        }

        //起送费
        floorSendCost = new BigDecimal(shopInfo.getFloorSendCost());
        //未营业
        if (shopInfo.getOpened() == 0) {
            // A closed shop (opened 0) shows its opening time and disables checkout. updateTotals
            // leaves the button text alone in this state, because it relabels the button only when
            // opened is 1.
            tvOpenTime.setVisibility(View.VISIBLE);
            tvOpenTime.setText(shopInfo.getOpenTimeStr());
            tvStartSend.setEnabled(false);
        } else {
            // An open shop shows its minimum order; for example, a floor of 20 reads ¥20起送 until
            // updateTotals finds that the cart reaches it.
            String st = "¥" + shopInfo.getFloorSendCost() + "起送";
            tvStartSend.setText(st);
            tvStartSend.setEnabled(true);
        }
    }




    /**
     * Does nothing before createPopup has run; after that, each call flips the popup between
     * hidden and shown.
     */
    private void togglePopup() {
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            } else {
                // The packing-fee label is rewritten from the current packFee every time the popup
                // opens.
                String text  = "产品包装费（¥" + packFee + ")";
                packFeeText.setText(text);
                View contentView = popupWindow.getContentView();
                // Measuring with 0 for both specs (UNSPECIFIED) gives the popup's natural height
                // before it is on screen, and the offset below needs that height.
                contentView.measure(0, 0);
                int popupHeight = contentView.getMeasuredHeight();

                popupWindow.setAnimationStyle(R.style.pop_in_from_bottom);
                // 获取 RL_bottom 的位置
                int[] location = new int[2];
                rlBottom.getLocationOnScreen(location);
                // The popup's top is placed popupHeight above the bar's top, so it sits directly
                // on the bottom bar. For example, a bar at y 1800 and a 600 px popup give y 1200.
                popupWindow.showAtLocation(rlBottom, Gravity.NO_GRAVITY, 0, location[1] - popupHeight);
            }
        }
    }

    /**
     * The badge counts units, not rows: rows with quantities 2 and 3 show 5, and a total of 0 sets
     * the have-message flag to false.
     */
    private void updateCartBadge() {
        int messageNum = 0;
        for (OutSelBean item : selectedItems) {
            messageNum += item.getQuantity();
        }
        pivShopCar.setMessageNum(messageNum);
        pivShopCar.setHaveMesage(messageNum > 0);
    }

    /**
     * Rebuilds goodsMoney and packFee from scratch on every call, so they always reflect
     * selectedItems. Each row adds its price times quantity and its packing fee times quantity,
     * and both strings must parse as decimals.
     */
    private void updateTotals() {
        goodsMoney = new BigDecimal(0);
        packFee = new BigDecimal(0);
        allMoney = new BigDecimal(0);
        for (int i = 0; i < selectedItems.size(); i++) {
            int quantity = selectedItems.get(i).getQuantity();
            BigDecimal sellPrice = new BigDecimal(selectedItems.get(i).getSellPrice());
            goodsMoney = goodsMoney.add(sellPrice.multiply(new BigDecimal(quantity)));
            String packFeePer = selectedItems.get(i).getPackingFee();
            packFee = packFee.add(new BigDecimal(packFeePer).multiply(new BigDecimal(quantity)));
        }
        // 如果商店状态为营业中，则按起送费判断显示逻辑
        if (shopInfo != null && shopInfo.getOpened() == 1) {
            // The minimum-order check counts goods plus packing but not delivery. For example, two
            // units at 12.50 with a packing fee of 1 each give 25.00 + 2 = 27.00, which meets a
            // floor of 20 and turns the button to 去结算.
            BigDecimal totalForFloor = goodsMoney.add(packFee);
            if (totalForFloor.compareTo(floorSendCost) > -1) {
                tvStartSend.setText("去结算");
            } else {
                String st = "¥" + shopInfo.getFloorSendCost() + "起送";
                tvStartSend.setText(st);
            }
        }

        // Delivery is charged only on a non-empty cart, so an empty cart totals 0 rather than the
        // fee. Continuing the example with a fee of 3, allMoney is 30.00.
        if(selectedItems.isEmpty()){
            allMoney = new BigDecimal(0);
        }else{
            allMoney = allMoney.add(goodsMoney).add(packFee).add(sendCost);
        }

        String money = "总：¥ " + allMoney;
        SpannableString spannableString = new SpannableString(money);
        // Index 4 is just past the four-character prefix 总：¥ and its space, so only the amount is
        // drawn 1.5 times larger.
        spannableString.setSpan(new RelativeSizeSpan(1.5f), 4, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvTotalMoney.setText(spannableString);
        // packFeeText exists only after createPopup has run, hence the popupWindow check.
        if (popupWindow != null) {
            String text  = "产品包装费（¥" + packFee + ")";
            packFeeText.setText(text);
        }
    }

    /**
     * Builds the cart popup once, binds its list to selectedItems, wires the row buttons, and
     * shows the popup at once through togglePopup.
     */
    private void createPopup() {
        // 加载 XML 视图
        LayoutInflater inflater = LayoutInflater.from(this);
        View popupView = inflater.inflate(R.layout.pop_sel_goods, null);
        // 使用它创建 PopupWindow
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 设置包装费的文本框
        packFeeText = popupView.findViewById(R.id.tv_package);

        // The popup is created focusable; the background drawable and the outside-touchable
        // setting let a tap outside the popup close it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        popupWindow.setOutsideTouchable(true);
        //选中的商品列表
        RecyclerView rvSelGoods = popupView.findViewById(R.id.rv_sel_goods);
        //构建布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        //设置为纵向布局
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvSelGoods.setLayoutManager(layoutManager);

        //构建适配器
        sellAdapter = new SelGoodsAdapter(selectedItems, this);
        rvSelGoods.setAdapter(sellAdapter);
        // Item animations are turned off, so quantity changes redraw in place without the default
        // change animation.
        rvSelGoods.setItemAnimator(null);
        // Accepted plus and minus taps edit the tapped row and then fall through to the badge and
        // total refresh at the end. Refused adds return early without recomputing.
        sellAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                int quantity = selectedItems.get(position).getQuantity();
                long proId = selectedItems.get(position).getId();
                switch (view.getId()) {
                    // A row cannot go past its stock: when quantity equals stock, the add is
                    // refused.
                    case R.id.iv_add:
                        //判断库存量不足，无法再加
                        if (quantity == selectedItems.get(position).getStock()) {
                            ToastUtils.showCustomToast("库存不足，无法添加");
                            return;
                        }
                        //判断超出限购数量
                        String str = selectedItems.get(position).getLimitNum();
                        // limitNum is parsed as an int, so it must be a decimal integer string,
                        // and 0 means no limit. The limit counts every row with this product id,
                        // so different specs share it; for example, rows of 2 and 1 against a
                        // limit of 3 refuse another add.
                        int limitNum = Integer.valueOf(str);
                        if (limitNum != 0) {
                            int sumCount = 0;
                            for (int n = 0; n < selectedItems.size(); n++) {
                                if (proId == selectedItems.get(n).getId()) {
                                    sumCount = sumCount + selectedItems.get(n).getQuantity();
                                }
                            }
                            if (sumCount >= limitNum) {
                                ToastUtils.showCustomToast("超出限购数量");
                                return;
                            }
                        }
                        //修改商品数量
                        int count = quantity + 1;
                        // The row is saved and the goods fragment is told with action 1, so the
                        // goods list matches the popup.
                        selectedItems.get(position).setQuantity(count);
                        OutSelDbUtils.saveOrReplace(selectedItems.get(position));
                        //刷新数据
                        sellAdapter.notifyItemChanged(position);
                        notifyGoodsFragment(selectedItems.get(position), 1);
                        break;
                    case R.id.iv_sub:
                        // The quantity never drops below 0. The row is saved and the fragment is
                        // told with action 0 before the row leaves the list, so both see the
                        // quantity of 0.
                        int num = quantity;
                        if (num > 0) {
                            num = num - 1;
                        }
                        //修改商品数量
                        selectedItems.get(position).setQuantity(num);
                        OutSelDbUtils.saveOrReplace(selectedItems.get(position));
                        notifyGoodsFragment(selectedItems.get(position), 0);
                        if (num == 0) {
                            selectedItems.remove(position);
                            if (sellAdapter != null) {
                                sellAdapter.notifyItemRemoved(position);
                            }
                        } else {
                            if (sellAdapter != null) {
                                sellAdapter.notifyItemChanged(position);
                            }
                        }
                        // Removing the last row closes the popup, since nothing is left to list.
                        if (selectedItems.isEmpty()) {
                            popupWindow.dismiss();
                        }
                        break;
                }
                updateCartBadge();
                updateTotals();
            }
        });

        // The first creation comes from a cart tap, so the popup opens immediately.
        togglePopup();
    }

    @OnClick({R.id.iv_left, R.id.piv_shop_car, R.id.tv_start_send})
    public void onViewClicked(View view) {
        // When ClickThrottle reports a rapid click, the tap is ignored for all three buttons.
        if (ClickThrottle.isRapidClick()) return;
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            //购物车
            case R.id.piv_shop_car:
                // The cart opens only while the badge number is nonzero. The popup is built on
                // first use and toggled after that.
                if (pivShopCar.getNumber() != 0) {
                    if (popupWindow == null) {
                        createPopup();
                    } else {
                        togglePopup();
                    }
                }
                break;
            case R.id.tv_start_send:
                // The checkout gate compares goods plus packing fees, as the button's label does,
                // against the minimum order; the delivery fee does not count toward it. An empty
                // cart sums to 0, so it passes only when the minimum is 0 or less.
                if (goodsMoney.add(packFee).compareTo(floorSendCost) > -1) {
                    //去结算
                    if (TextUtils.isEmpty(DataStore.getToken())) {
                        // With no stored token, the login screen opens instead, and the cart is
                        // left as it is.
                        Intent intent = new Intent(this, LoginActivity.class);
                        startActivity(intent);
                    } else {
                        // The order screen gets the cart list itself as a Serializable, plus the
                        // fees and the total as BigDecimal strings such as 30.00. It is started
                        // for a result with request code 1.
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("store", selectedItems);
                        bundle.putString("packFee", String.valueOf(packFee));
                        bundle.putString("sendCost", String.valueOf(sendCost));
                        bundle.putString("allMoney", String.valueOf(allMoney));
                        if (shopInfo != null) {
                            bundle.putString("shopName", shopInfo.getShopName());
                        } else {
                            bundle.putString("shopName", "");
                        }
                        bundle.putLong("shopId", shopId);
                        Intent intent = new Intent(this, SubmitOrderActivity.class);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 1);
                    }
                } else {
                    // Below the minimum, which includes an empty cart when the minimum is
                    // positive, only a prompt to add goods is shown.
                    ToastUtils.showCustomToast("请添加商品");
                }
                break;
        }
    }

    /**
     * Adds one unit for a goods-list tap. A null model means a product without specs, matched by
     * product id; otherwise rows are matched by their spec id string. A matching row is bumped
     * within stock and limit, and otherwise a new row starts at quantity 1.
     */
    @Override
    public void onSpecAdded(ProductBean product, SelSpecBean model, int position) {
        // noChange becomes true as soon as a matching row is found, even if the add is then
        // refused, so no second row is created for that product or spec.
        boolean noChange = false;
        if (model == null) {
            for (int i = 0; i < selectedItems.size(); i++) {
                if (product.getId() == selectedItems.get(i).getId()) {
                    noChange = true;
                    int quantity = selectedItems.get(i).getQuantity();
                    // Stock and limit are checked against this row's quantity alone; unlike the
                    // popup's plus button, other rows of the same product are not summed.
                    if (quantity == product.getStock()) {
                        ToastUtils.showCustomToast("库存不足，无法添加");
                    } else {
                        //判断超出限购数量
                        String str = product.getLimitNum();
                        int limitNum = Integer.valueOf(str);
                        //如果有商品选择了限购，则一定要判断，否则正常加入
                        if (limitNum != 0) {
                            //这个商品的限购数量不能超过限购数
                            if (quantity == limitNum) {
                                ToastUtils.showCustomToast("超出限购数量");
                            } else {
                                quantity = quantity + 1;
                                //修改商品数量
                                selectedItems.get(i).setQuantity(quantity);
                                if (sellAdapter != null) {
                                    //刷新数据
                                    sellAdapter.notifyItemChanged(i);
                                }
                                //更新数据库
                                OutSelBean selectGoods = OutSelDbUtils.findOne(shopId, selectedItems.get(i).getId(), "");
                                // The database copy is looked up by shop, product id and empty
                                // spec ids and given the same quantity. When no copy exists, only
                                // the in-memory row changes.
                                if (selectGoods != null) {
                                    selectGoods.setQuantity(quantity);
                                    // 3.更新数据
                                    OutSelDbUtils.saveOrReplace(selectGoods);
                                }
                            }
                        } else {
                            quantity = quantity + 1;
                            //修改商品数量
                            selectedItems.get(i).setQuantity(quantity);
                            if (sellAdapter != null) {
                                //刷新数据
                                sellAdapter.notifyItemChanged(i);
                            }
                            //更新数据库
                            OutSelBean selectGoods = OutSelDbUtils.findOne(shopId, selectedItems.get(i).getId(), "");
                            if (selectGoods != null) {
                                selectGoods.setQuantity(quantity);
                                // 3.更新数据
                                OutSelDbUtils.saveOrReplace(selectGoods);
                            }
                        }
                    }
                    break;
                }
            }
            if (!noChange) {
                // A product with no stock cannot start a row. This early return also skips the
                // badge and total refresh.
                if (product.getStock() == 0) {
                    ToastUtils.showCustomToast("库存不足，无法添加");
                    return;
                } else {
                    //查询数据库中是否存在该商品
                    OutSelBean dbGoods = OutSelDbUtils.findOne(shopId, product.getId(), "");
                    // An existing database record for this shop and product is reused: its
                    // quantity restarts at 1, and its price, stock, limit and packing fee are
                    // refreshed from the product before it joins the cart.
                    if (dbGoods != null) {
                        dbGoods.setQuantity(1);
                        dbGoods.setSellPrice(product.getSellPrice());
                        dbGoods.setOriginPrice(product.getOriginPrice());
                        dbGoods.setStock(product.getStock());
                        dbGoods.setLimitNum(product.getLimitNum());
                        dbGoods.setPackingFee(product.getPackingFee());
                        OutSelDbUtils.saveOrReplace(dbGoods);
                        selectedItems.add(dbGoods);
                    } else {
                        //更新界面
                        OutSelBean selectGoods = new OutSelBean();
                        // New rows record the current user id and empty spec ids. The empty spec
                        // string is what marks a no-spec row in notifyGoodsFragment and in the
                        // findOne lookups.
                        selectGoods.setUserId(DataStore.getUserId());
                        selectGoods.setShopId(shopId);
                        selectGoods.setId(product.getId());
                        selectGoods.setImage(product.getImage());
                        selectGoods.setName(product.getProductName());
                        selectGoods.setSpecNames("");
                        selectGoods.setPackingFee(product.getPackingFee());
                        selectGoods.setLimitNum(product.getLimitNum());
                        selectGoods.setStock(product.getStock());
                        if (TextUtils.isEmpty(product.getOriginPrice())) {
                            selectGoods.setOriginPrice("0");
                        } else {
                            selectGoods.setOriginPrice(product.getOriginPrice());
                        }
                        selectGoods.setSellPrice(product.getSellPrice());
                        selectGoods.setQuantity(1);
                        selectGoods.setSpecIds("");
                        selectedItems.add(selectGoods);
                        OutSelDbUtils.insertBean(selectGoods);
                    }
                    // The whole list is refreshed because a row was appended.
                    if (sellAdapter != null) {
                        sellAdapter.notifyDataSetChanged();
                    }
                }
            }
        } else {
            for (int i = 0; i < selectedItems.size(); i++) {
                // Spec rows match on the spec id string alone, not on the product id.
                if (model.getSpecIds().equals(selectedItems.get(i).getSpecIds())) {
                    noChange = true;
                    int quantity = selectedItems.get(i).getQuantity();
                    if (quantity == product.getStock()) {
                        ToastUtils.showCustomToast("库存不足，无法添加");
                    } else {
                        //判断超出限购数量
                        String str = product.getLimitNum();
                        int limitNum = Integer.valueOf(str);
                        //如果有商品选择了限购，则一定要判断，否则正常加入
                        if (limitNum != 0) {
                            //这个商品的限购数量不能超过限购数
                            if (quantity == limitNum) {
                                ToastUtils.showCustomToast("超出限购数量");
                            } else {
                                quantity = quantity + 1;
                                //修改商品数量
                                selectedItems.get(i).setQuantity(quantity);
                                if (sellAdapter != null) {
                                    //刷新数据
                                    sellAdapter.notifyItemChanged(i);
                                }
                                //更新数据库
                                OutSelBean selectGoods = OutSelDbUtils.findOne(shopId, selectedItems.get(i).getId(),
                                        model.getSpecIds());
                                if (selectGoods != null) {
                                    selectGoods.setQuantity(quantity);
                                    // 3.更新数据
                                    OutSelDbUtils.saveOrReplace(selectGoods);
                                }
                            }
                        } else {
                            quantity = quantity + 1;
                            //修改商品数量
                            selectedItems.get(i).setQuantity(quantity);
                            if (sellAdapter != null) {
                                //刷新数据
                                sellAdapter.notifyItemChanged(i);
                            }
                            //更新数据库
                            OutSelBean selectGoods = OutSelDbUtils.findOne(shopId, selectedItems.get(i).getId(),
                                    model.getSpecIds());
                            if (selectGoods != null) {
                                selectGoods.setQuantity(quantity);
                                // 3.更新数据
                                OutSelDbUtils.saveOrReplace(selectGoods);
                            }
                        }
                    }
                    break;
                }

            }
            if (!noChange) {
                if (product.getStock() == 0) {
                    ToastUtils.showCustomToast("库存不足，无法添加");
                    return;
                } else {
                    //查询数据库中是否存在该商品
                    OutSelBean dbGoods = OutSelDbUtils.findOne(shopId, product.getId(), model.getSpecIds());
                    if (dbGoods != null) {
                        dbGoods.setQuantity(1);
                        dbGoods.setSellPrice(product.getSellPrice());
                        dbGoods.setOriginPrice(product.getOriginPrice());
                        dbGoods.setStock(product.getStock());
                        dbGoods.setLimitNum(product.getLimitNum());
                        dbGoods.setPackingFee(product.getPackingFee());
                        OutSelDbUtils.saveOrReplace(dbGoods);
                        selectedItems.add(dbGoods);
                    } else {
                        //更新界面
                        OutSelBean selectGoods = new OutSelBean();
                        selectGoods.setUserId(DataStore.getUserId());
                        selectGoods.setShopId(shopId);
                        selectGoods.setId(product.getId());
                        selectGoods.setImage(product.getImage());
                        selectGoods.setName(product.getProductName());
                        selectGoods.setPackingFee(product.getPackingFee());
                        selectGoods.setSpecNames(model.getSpecNames());
                        selectGoods.setLimitNum(product.getLimitNum());
                        selectGoods.setStock(product.getStock());
                        if (TextUtils.isEmpty(product.getOriginPrice())) {
                            selectGoods.setOriginPrice("0");
                        } else {
                            selectGoods.setOriginPrice(product.getOriginPrice());
                        }
                        // A new spec row takes its sell price from the chosen spec rather than
                        // from the product.
                        selectGoods.setSellPrice(model.getSellPrice());
                        selectGoods.setQuantity(1);
                        selectGoods.setSpecIds(model.getSpecIds());
                        selectedItems.add(selectGoods);
                        if (sellAdapter != null) {
                            sellAdapter.notifyDataSetChanged();
                        }
                        OutSelDbUtils.insertBean(selectGoods);
                    }
                }
            }
        }
        // The badge and totals are recounted after every add that reaches here, including refused
        // ones.
        updateCartBadge();
        updateTotals();
    }

    /**
     * Builds one discount-rule chip with 5 dp by 2 dp padding, 12 sp text, a bordered background
     * and the shared layout params.
     */
    private TextView createRuleView(String title, LinearLayout.LayoutParams params) {
        TextView textView = new TextView(this);
        textView.setPadding(DensityUtils.dp2px(this, 5), DensityUtils.dp2px(this, 2),
                DensityUtils.dp2px(this, 5), DensityUtils.dp2px(this, 2));
        textView.setText(title);
        textView.setTextSize(12);
        textView.setTextColor(getResources().getColor(R.color.cfd671c));
        //自定义边框
        textView.setBackgroundResource(R.drawable.border_item_out_rule);
        textView.setLayoutParams(params);
        return textView;
    }


    /**
     * Removes one unit, matching rows the same way as onSpecAdded. The quantity floors at 0, the
     * database copy follows, and a row that reaches 0 leaves the list. With no matching row
     * nothing changes, but the badge and totals are still recounted.
     */
    @Override
    public void onSpecReduced(ProductBean product, SelSpecBean model, int position) {
        if (model == null) {
            for (int i = 0; i < selectedItems.size(); i++) {
                if (product.getId() == selectedItems.get(i).getId()) {
                    int quantity = selectedItems.get(i).getQuantity();
                    if (quantity > 0) {
                        quantity = quantity - 1;
                    }
                    //修改商品数量
                    selectedItems.get(i).setQuantity(quantity);
                    //更新数据库
                    OutSelBean selectGoods = OutSelDbUtils.findOne(shopId, selectedItems.get(i).getId(), "");
                    if (selectGoods != null) {
                        selectGoods.setQuantity(quantity);
                        // 3.更新数据
                        OutSelDbUtils.saveOrReplace(selectGoods);
                    }

                    // The goods fragment is told with action 0 before removal, while the row holds
                    // its new quantity.
                    notifyGoodsFragment(selectedItems.get(i), 0);

                    if (quantity == 0) {
                        selectedItems.remove(i);
                        if (sellAdapter != null) {
                            sellAdapter.notifyItemRemoved(i);
                        }
                    } else {
                        if (sellAdapter != null) {
                            sellAdapter.notifyItemChanged(i);
                        }
                    }
                    break;
                }
            }
        } else {
            for (int i = 0; i < selectedItems.size(); i++) {
                if (model.getSpecIds().equals(selectedItems.get(i).getSpecIds())) {
                    int quantity = selectedItems.get(i).getQuantity();
                    if (quantity > 0) {
                        quantity = quantity - 1;
                    }
                    //修改商品数量
                    selectedItems.get(i).setQuantity(quantity);
                    //更新数据库
                    OutSelBean selectGoods = OutSelDbUtils.findOne(shopId, selectedItems.get(i).getId(),
                            model.getSpecIds());
                    if (selectGoods != null) {
                        selectGoods.setQuantity(quantity);
                        // 3.更新数据
                        OutSelDbUtils.saveOrReplace(selectGoods);
                    }
                    notifyGoodsFragment(selectedItems.get(i), 0);
                    if (quantity == 0) {
                        selectedItems.remove(i);
                        if (sellAdapter != null) {
                            sellAdapter.notifyItemRemoved(i);
                        }
                    } else {
                        if (sellAdapter != null) {
                            //刷新数据
                            sellAdapter.notifyItemChanged(i);
                        }
                    }
                    break;
                }
            }
        }
        updateCartBadge();
        updateTotals();
    }

    /**
     * Replaces the cart with the fragment's list. Clearing and refilling keeps selectedItems the
     * same list object that was handed to SelGoodsAdapter, instead of swapping in the fragment's
     * list.
     */
    @Override
    public void onCartChanged(List<OutSelBean> list) {
        selectedItems.clear();
        selectedItems.addAll(list);
        if (sellAdapter != null) {
            sellAdapter.notifyDataSetChanged();
        }
        updateCartBadge();
        updateTotals();
    }

    /**
     * Sends a changed row back to the goods list: rows without spec ids go to onCartItemChanged,
     * and spec rows go to updateCartItem with the action, which callers here pass as 1 for an add
     * and 0 for a removal. Does nothing while goodsFragment is null.
     */
    private void notifyGoodsFragment(OutSelBean updated, int action) {
        if (goodsFragment != null) {
            if (TextUtils.isEmpty(updated.getSpecIds())) {
                goodsFragment.onCartItemChanged(updated);
            } else {
                goodsFragment.updateCartItem(updated, action);
            }
        }
    }
}
