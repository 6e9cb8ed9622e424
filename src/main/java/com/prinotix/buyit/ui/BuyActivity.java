/*
 * Checkout for one product, either a shop function (type 1) or a voucher (type 2), as given by the
 * "type" extra. onCreate reads the extras, registers the WeChat API and loads the product with its
 * discount rules and available coupon count. The bind method for that product fills the views and
 * calls updateAmounts, which applies the first matching rule and sets payMoney. A coupon picked in
 * SelCouponActivity comes back through onActivityResult and recomputes the amounts. The buy button
 * submits the order with rounded amounts; the reply's payInfo goes either to Alipay on a worker
 * thread, whose result returns through payHandler, or to WeChat as a PayReq.
 */
package com.prinotix.buyit.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.prinotix.buyit.R;
import com.prinotix.buyit.base.BaseActivity;
import com.prinotix.buyit.bean.RuleBean;
import com.prinotix.buyit.bean.ShopFunction;
import com.prinotix.buyit.bean.VoucherBean;
import com.prinotix.buyit.widget.RichText;
import com.prinotix.buyit.widget.RoundImageView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import net.ellazo.ResponseCallback;
import net.ellazo.RetrofitClient;
import app.callback.JsonCallback;
import app.helper.ActivityHolder;
import app.helper.ClickThrottle;
import app.helper.DataStore;
import app.helper.DensityUtils;
import app.helper.GsonUtils;
import app.helper.PayResult;
import app.helper.ToastUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BuyActivity extends BaseActivity {
    public static final String TAG = "BuyActivity";
    /**
     * Request code for the coupon picker; onActivityResult acts only on results carrying it.
     */
    public static final int REQUEST_SEL_COUPON = 1;

    @BindView(R.id.tv_title)
    public TextView tvTitle;

    @BindView(R.id.riv_img)
    public RoundImageView roundImageView;
    @BindView(R.id.tv_coupon_name)
    public TextView tvCouponName;
    @BindView(R.id.tv_rule)
    public TextView tvRule;
    @BindView(R.id.tv_money)
    public TextView tvMoney;

    @BindView(R.id.rt_coupon)
    public RichText rtCoupon;
    @BindView(R.id.rt_coupon_num)
    public RichText rtCouponNum;
    @BindView(R.id.tv_no_coupon)
    public TextView tvNoCoupon;

    @BindView(R.id.tv_reduce)
    public TextView tvReduce;
    @BindView(R.id.tv_real_money)
    public TextView tvRealMoney;
    @BindView(R.id.iv_sel_alipay)
    public ImageView ivSelAlipay;
    @BindView(R.id.iv_sel_wxpay)
    public ImageView ivSelWxpay;


    // type 1 function, 2 voucher
    public long productId = 0, shopId = 0;
    /**
     * couponCount comes from "ticketNum" in the load reply and decides whether the coupon row
     * shows an available count or the no-coupon view. payType stays 0 when the "type" extra is
     * missing, and then onCreate loads nothing.
     */
    public int payType = 1, couponCount = 0;
    /**
     * Discount rules from "globalDisRule", replaced on each load; their order matters because
     * updateAmounts takes the first match.
     */
    public List<RuleBean> rules = new ArrayList<>();
    /**
     * Also sent as the order's "payType" field, and picks which SDK receives payInfo after submit.
     */
    public int payMethod = 1;          // 1 alipay, 2 wechat pay
    /**
     * Coupon chosen in the picker; 0 means none, and the value is sent as "ticketNo".
     */
    public long couponNo = 0;
    /**
     * totalMoney is the list price, couponMoney the picked coupon, reduceMoney the rule discount
     * and payMoney what is charged: payMoney = totalMoney − couponMoney − reduceMoney, e.g. 100 −
     * 10 − 5 = 85.
     */
    public BigDecimal totalMoney = new BigDecimal(0),
            couponMoney = new BigDecimal(0),
            reduceMoney = new BigDecimal(0),
            payMoney = new BigDecimal(0);
    /**
     * Set from the submit reply, stored in DataStore and passed to PaySuccessActivity after Alipay
     * succeeds.
     */
    public String orderNo = "";

    /**
     * Only the one matching payType is loaded; submitOrder reads voucher first and falls back to
     * shopFunction.
     */
    public VoucherBean voucher;
    public ShopFunction shopFunction;
    public IWXAPI wxApi;

    @Override
    public int getLayoutId() {
        return R.layout.activity_buy;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHolder.setBuyActivity(this);
        // All three extras default to 0 when missing.
        payType = getIntent().getIntExtra("type", 0);
        productId = getIntent().getLongExtra("productId", 0);
        shopId = getIntent().getLongExtra("shopId", 0);

        // The API is created and registered with the same app id before submitOrder sends any
        // PayReq through it.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");

        if (payType == 1) {
            loadShopFunction();
        } else if (payType == 2) {
            loadVoucher();
        }
    }

    /**
     * Without a stored token it prompts for login and opens LoginActivity, leaving this screen
     * empty and sending nothing. Otherwise the reply must hold "shopVoucher", "globalDisRule" and
     * "ticketNum".
     */
    private void loadVoucher() {
        String token = DataStore.getToken();
        if (TextUtils.isEmpty(token)) {
            ToastUtils.showCustomToast("请登录");
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }

        RetrofitClient.createApiService().buyShopVoucher(shopId, productId, token).enqueue(new ResponseCallback(new JsonCallback() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onObject(JSONObject object) {
                if (object == null) return;
                try {
                    voucher = GsonUtils.fromJsonObject(object.getJSONObject("shopVoucher").toString(), VoucherBean.class);

                    // Clearing first means a repeated load replaces the rules instead of appending
                    // duplicates.
                    rules.clear();
                    rules.addAll(GsonUtils.fromJsonList(object.getJSONArray("globalDisRule").toString(), RuleBean.class));
                    couponCount = object.getInt("ticketNum");

                    // Binding comes after rules and couponCount are set, because bindVoucher reads
                    // couponCount and its updateAmounts call reads rules.
                    if (voucher != null) {
                        bindVoucher();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onArray(JSONArray array) {
            }
        }));
    }

    /**
     * Same flow as loadVoucher, but the product is read from the "shopFunction" key and bound with
     * bindShopFunction.
     */
    private void loadShopFunction() {
        String token = DataStore.getToken();
        if (TextUtils.isEmpty(token)) {
            ToastUtils.showCustomToast("请登录");
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }

        RetrofitClient.createApiService().buyShopFunction(shopId, productId, token).enqueue(new ResponseCallback(new JsonCallback() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onObject(JSONObject object) {
                if (object == null) return;
                try {
                    shopFunction = GsonUtils.fromJsonObject(object.getJSONObject("shopFunction").toString(), ShopFunction.class);

                    rules.clear();
                    rules.addAll(GsonUtils.fromJsonList(object.getJSONArray("globalDisRule").toString(), RuleBean.class));
                    couponCount = object.getInt("ticketNum");

                    if (shopFunction != null) {
                        bindShopFunction();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onArray(JSONArray array) {
            }
        }));
    }

    /**
     * Acts only on RESULT_OK for the coupon request. The picker's intent must then carry
     * "couponNo" and a "cashMoney" string that BigDecimal can parse. The selected-coupon text
     * replaces the available-count text.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_SEL_COUPON) {
            rtCouponNum.setVisibility(View.GONE);
            rtCoupon.setVisibility(View.VISIBLE);
            couponNo = data.getLongExtra("couponNo", 0);
            String cashMoney = data.getStringExtra("cashMoney");
            rtCoupon.setText("-" + cashMoney + "元红包");
            couponMoney = new BigDecimal(cashMoney);
            // The discount starts from totalMoney, not the current payMoney, so picking another
            // coupon replaces the earlier one instead of stacking: a total of 100 with a "10"
            // coupon gives updateAmounts(90), and a later "20" coupon gives updateAmounts(80).
            updateAmounts(totalMoney.subtract(couponMoney));
        }
    }

    @SuppressLint("SetTextI18n")
    private void bindVoucher() {
        tvTitle.setText(voucher.getTitle());
        if (TextUtils.isEmpty(voucher.getImage())) {
            Glide.with(this).load(R.drawable.bg_mai).into(roundImageView);
        } else {
            Glide.with(this).load(voucher.getImage()).into(roundImageView);
        }
        tvCouponName.setText(voucher.getTitle() + "");
        tvRule.setText(voucher.getUseRules());

        totalMoney = new BigDecimal(voucher.getSellPrice());
        SpannableString spanStringMoney = new SpannableString("¥" + voucher.getSellPrice());
        // The span covers index 1 to the end, so the digits are drawn 1.6 times larger while the
        // leading ¥ stays normal size; for "¥12.5" that is the four characters "12.5".
        spanStringMoney.setSpan(new RelativeSizeSpan(1.6f), 1, spanStringMoney.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvMoney.setText(spanStringMoney);

        // With no coupons only the no-coupon view shows. Otherwise the count entry shows, e.g.
        // "3张可用" for three coupons. The selected-coupon entry stays hidden until onActivityResult.
        if (couponCount == 0) {
            rtCoupon.setVisibility(View.GONE);
            rtCouponNum.setVisibility(View.GONE);
            tvNoCoupon.setVisibility(View.VISIBLE);
        } else {
            rtCoupon.setVisibility(View.GONE);
            tvNoCoupon.setVisibility(View.GONE);
            rtCouponNum.setVisibility(View.VISIBLE);
            rtCouponNum.setText(couponCount + "张可用");
        }

        // No coupon has been picked yet, so the rule discount is applied to the full price.
        updateAmounts(totalMoney);
    }

    /**
     * Only swaps the two radio icons; the caller sets payMethod.
     */
    private void selectAlipay() {
        ivSelAlipay.setImageDrawable(getResources().getDrawable(R.drawable.btn_circle_selected));
        ivSelWxpay.setImageDrawable(getResources().getDrawable(R.drawable.btn_circle_normat));
    }

    private void selectWxPay() {
        ivSelAlipay.setImageDrawable(getResources().getDrawable(R.drawable.btn_circle_normat));
        ivSelWxpay.setImageDrawable(getResources().getDrawable(R.drawable.btn_circle_selected));
    }

    @SuppressLint("SetTextI18n")
    private void bindShopFunction() {
        tvTitle.setText(shopFunction.getTitle());
        RequestOptions requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .override(DensityUtils.dp2px(this, 64), DensityUtils.dp2px(this, 64)).fitCenter();
        if (TextUtils.isEmpty(shopFunction.getImage())) {
            Glide.with(this).load(R.drawable.bg_mai).apply(requestOptions).into(roundImageView);
        } else {
            Glide.with(this).load(shopFunction.getImage()).apply(requestOptions).into(roundImageView);
        }
        tvCouponName.setText(shopFunction.getTitle() + "");
        tvRule.setText(shopFunction.getUseRules());

        totalMoney = shopFunction.getSellPrice();
        SpannableString spanStringMoney = new SpannableString("¥" + shopFunction.getSellPrice());
        spanStringMoney.setSpan(new RelativeSizeSpan(1.6f), 1, spanStringMoney.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvMoney.setText(spanStringMoney);

        if (couponCount == 0) {
            rtCoupon.setVisibility(View.GONE);
            rtCouponNum.setVisibility(View.GONE);
            tvNoCoupon.setVisibility(View.VISIBLE);
        } else {
            rtCoupon.setVisibility(View.GONE);
            tvNoCoupon.setVisibility(View.GONE);
            rtCouponNum.setVisibility(View.VISIBLE);
            rtCouponNum.setText(couponCount + "张可用");
        }

        updateAmounts(totalMoney);
    }

    /**
     * Rounds payMoney and totalMoney to two places before sending, e.g. 12.345 becomes 12.35 and
     * 12.344 becomes 12.34, then builds the order JSON and posts it.
     */
    private void submitOrder() {
        JSONObject jObj = new JSONObject();

        String token = DataStore.getToken();

        payMoney = payMoney.setScale(2, RoundingMode.HALF_UP);  // 保留2位小数，然后四舍五入
        totalMoney = totalMoney.setScale(2, RoundingMode.HALF_UP);

        try {
            jObj.put("appType", 1);
            jObj.put("notes", "");
            jObj.put("number", 1); // 购买份数
            // If neither product has loaded, "orderDesc" and "productId" are left out of the body.
            if (voucher != null) {
                jObj.put("orderDesc", voucher.getTitle());
                jObj.put("productId", voucher.getId());
            } else if (shopFunction != null) {
                jObj.put("orderDesc", shopFunction.getTitle());
                jObj.put("productId", shopFunction.getId());
            }
            jObj.put("payMoney", payMoney);
            jObj.put("payType", payMethod);
            jObj.put("shopId", shopId);
            jObj.put("ticketNo", couponNo);
            jObj.put("token", token);
            jObj.put("totalMoney", totalMoney);
            // payType 1 is sent as order type 2 and payType 2 as type 3; with any other payType,
            // "type" is left out.
            if (payType == 1) {
                jObj.put("type", 2);
            } else if (payType == 2) {
                jObj.put("type", 3);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String bodyStr = "reqBody:" + jObj.toString();
        // The JSON string is sent as an application/json request body.
        final RequestBody reqBody = RequestBody.create(MediaType.parse("application/json"), jObj.toString());

        RetrofitClient.createApiService().submitOrder(reqBody).enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                t.printStackTrace();
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    // The order counts as created only when both the HTTP status and the body's
                    // "code" are 200. "data" arrives as a string and is parsed again to get
                    // orderNo and payInfo.
                    if (response.code() == 200) {
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        if (jsonObject.has("code") && jsonObject.getInt("code") == 200) {
                            JSONObject jsonData = new JSONObject(jsonObject.getString("data"));
                            orderNo = jsonData.getString("orderNo");
                            String payInfo = jsonData.getString("payInfo");

                            // orderNo is saved under the key "orderNo" before either payment
                            // starts.
                            DataStore.putValue(getApplicationContext(), "orderNo", orderNo);

                            // For Alipay, payInfo is passed on as the order string; for WeChat it
                            // is a JSON object whose fields are copied into a PayReq and sent
                            // through wxApi.
                            if (payMethod == 1) {
                                startAlipay(payInfo);
                            } else if (payMethod == 2) {
                                JSONObject jsonWeChat = new JSONObject(payInfo);

                                PayReq request = new PayReq();
                                request.appId = jsonWeChat.getString("appid");
                                request.partnerId = jsonWeChat.getString("partnerid");
                                request.prepayId = jsonWeChat.getString("prepayid");
                                request.packageValue = jsonWeChat.getString("package");
                                request.nonceStr = jsonWeChat.getString("noncestr");
                                request.timeStamp = jsonWeChat.getString("timestamp");
                                request.sign = jsonWeChat.getString("sign");
                                wxApi.sendReq(request);
                            }
                        } else {
                            // The service refused the order: its "message" is shown and the screen
                            // stays open for another try.
                            ToastUtils.showCustomToast(jsonObject.getString("message"));
                        }

                    } else {
                        ToastUtils.showCustomToast(getResources().getString(R.string.bad_service));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The rules are scanned in list order and the first one whose saleMoney is at most the amount
     * wins. For example, with rules [100→10, 50→5], 60 gives 5. If no rule matches, there is no
     * reduction.
     */
    private void updateAmounts(BigDecimal moneyAfterCoupon) {
        // Reset on each call so that a discount from an earlier amount cannot carry over.
        reduceMoney = new BigDecimal(0);
        for (int i = 0; i < rules.size(); i++) {
            // compareTo > -1 means the amount is at least saleMoney, so an exact match counts: 50
            // with a rule 50→5 reduces the amount by 5.
            if (moneyAfterCoupon.compareTo(rules.get(i).getSaleMoney()) > -1) {
                reduceMoney = rules.get(i).getCashMoney();
                break;
            }
        }
        payMoney = moneyAfterCoupon.subtract(reduceMoney);
        String reduceValue;
        // BigDecimal compareTo ignores scale, so a zero discount of 0.00 still shows as "¥0".
        if (reduceMoney.compareTo(new BigDecimal(0)) == 0) {
            reduceValue = "¥" + 0;
        } else {
            reduceValue = "¥" + reduceMoney.toString();
        }

        SpannableString spanStringReduceMoney = new SpannableString(reduceValue);
        spanStringReduceMoney.setSpan(new RelativeSizeSpan(1.6f), 1, spanStringReduceMoney.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvReduce.setText(spanStringReduceMoney);

        // payMoney keeps the scale of the amounts it came from until submitOrder rounds it.
        SpannableString spanStringRealMoney = new SpannableString("¥" + payMoney.toString());
        spanStringRealMoney.setSpan(new RelativeSizeSpan(1.6f), 1, spanStringRealMoney.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvRealMoney.setText(spanStringRealMoney);
    }

    /**
     * Receives the Alipay result map that startAlipay posts as message 1, on the thread that
     * created the activity. Success opens PaySuccessActivity with orderNo and closes this screen;
     * any other status shows a failure toast and keeps the screen open.
     */
    @SuppressLint("HandlerLeak")
    public Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            @SuppressWarnings("unchecked")
            PayResult payResult;
            switch (msg.what) {
                case 1:
                    payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
                        ToastUtils.showCustomToast("支付成功");
                        startActivity(new Intent(BuyActivity.this, PaySuccessActivity.class).putExtra("orderNo", orderNo));
                        finish();
                    } else {
                        ToastUtils.showCustomToast("支付失败");
                    }
                    break;
            }
        }
    };

    /**
     * payV2 blocks until the Alipay flow returns, so it runs on a new thread. Its result map is
     * handed back through payHandler rather than touching views from that thread.
     */
    public void startAlipay(String payInfo) {
        final String orderInfo = payInfo;   // 订单信息
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(BuyActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);

                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                payHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    /**
     * Taps that arrive too fast are dropped. The two coupon entries both open SelCouponActivity
     * with shop, product and type, and its result is read in onActivityResult. Buy submits with
     * the current payMethod and amounts.
     */
    @OnClick({R.id.rl_left, R.id.rt_coupon_num, R.id.rt_coupon, R.id.rl_alipay, R.id.rl_wxpay, R.id.tv_buy})
    public void onViewClicked(View view) {
        if (ClickThrottle.isRapidClick()) return;

        switch (view.getId()) {
            case R.id.rl_alipay:    // 选择支付宝
                payMethod = 1;
                selectAlipay();
                break;
            case R.id.rl_wxpay:     // 选择微信支付
                payMethod = 2;
                selectWxPay();
                break;
            case R.id.rt_coupon_num:    // 选择优惠券
            case R.id.rt_coupon:
                startActivityForResult(new Intent(this, SelCouponActivity.class)
                                .putExtra("isSelCoupon", true)
                                .putExtra("shopId", shopId)
                                .putExtra("productId", productId)
                                .putExtra("type", payType)
                        , REQUEST_SEL_COUPON);
                break;

            case R.id.tv_buy:   // 确认支付
                submitOrder();
                break;
            case R.id.rl_left:
                finish();
                break;
        }
    }
}
