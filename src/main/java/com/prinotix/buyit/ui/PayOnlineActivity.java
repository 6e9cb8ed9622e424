/*
 * Lets the user pay a shop an amount they type in, after shop, platform-wide and coupon
 * reductions. onCreate reads the shop id from the intent, and loadShopInfo fills the rule and
 * ticket lists from the server. Every change to the amount or the chosen coupon runs
 * calculateDiscount, which rewrites payMoney, reduceMoney and the two price labels. submitOrder
 * posts the amounts, ticketNo and payType, then hands the returned payInfo either to the Alipay
 * worker thread in startPay, whose result comes back through payHandler, or to the WeChat API. All
 * of this state lives in fields shared by these steps.
 */
package com.prinotix.buyit.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.prinotix.buyit.R;
import com.prinotix.buyit.base.BaseActivity;
import com.prinotix.buyit.bean.RuleBean;
import com.prinotix.buyit.bean.ShopAddDisRule;
import com.prinotix.buyit.bean.UserTicketBean;
import com.prinotix.buyit.widget.RichText;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import net.ellazo.ResponseCallback;
import net.ellazo.RetrofitClient;
import app.callback.JsonCallback;
import app.helper.ActivityHolder;
import app.helper.DataStore;
import app.helper.GsonUtils;
import app.helper.PayResult;
import app.helper.ToastUtils;
import app.helper.ClickThrottle;

import app.module.common.input.MoneyInputFilter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.io.Serializable;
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

/**
 * 商家支付页面
 */
public class PayOnlineActivity extends BaseActivity {
    public static final String TAG = "PayOnlineActivity";
    /**
     * Request code that links the coupon picker started in showCouponSelector to the result
     * handled in onActivityResult.
     */
    public static final int REQUEST_CODE_COUPON = 0x1;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.et_total_money)
    public EditText etTotalMoney;
    @BindView(R.id.rt_coupon)
    public RichText rtCoupon;
    @BindView(R.id.tv_reduce)
    public TextView tvReduce;
    @BindView(R.id.iv_sel_alipay)
    public ImageView ivSelAlipay;
    @BindView(R.id.iv_sel_wxpay)
    public ImageView ivSelWxpay;
    @BindView(R.id.et_note)
    public EditText etNote;
    @BindView(R.id.tv_buy)
    public TextView tvBuy;


    /**
     * Shop to pay, read from the launching intent; it is 0 when the extra is missing.
     */
    public long shopId = 0;
    /**
     * Shop-exclusive rule. When present it replaces shopDisRules entirely, and it is applied once
     * per whole multiple of its sale threshold.
     */
    public ShopAddDisRule shopAddDisRule;
    /**
     * Tiered shop rules, used only when shopAddDisRule is null. calculateDiscount takes the first
     * entry whose sale threshold is met, so list order decides which tier wins.
     */
    public List<ShopAddDisRule> shopDisRules = new ArrayList<>();
    /**
     * Platform-wide rules, applied after the shop reduction; again only the first matching entry
     * counts.
     */
    public List<RuleBean> globalDisRules = new ArrayList<>();
    /**
     * All tickets returned for the shop; usableTickets is the subset handed to the picker for the
     * current amount.
     */
    public List<UserTicketBean> ticketList = new ArrayList<>();
    public List<UserTicketBean> usableTickets = new ArrayList<>();

    public int payType = 1;  // 支付类型 支付宝支付为1 微信支付为2

    /**
     * Cleared to 0 by the amount watcher whenever the amount text changes, so the user must pick a
     * coupon again after editing.
     */
    public long ticketNo = 0;  // 使用优惠券的No
    public BigDecimal totalMoney = new BigDecimal(0);  // 支付总金额
    public BigDecimal reduceMoney = new BigDecimal(0);  // 优惠总金额
    public BigDecimal couponMoney = new BigDecimal(0);   //优惠券金额
    /**
     * Recomputed by calculateDiscount and rounded to two places only in submitOrder; the button
     * label shows the unrounded value.
     */
    public BigDecimal payMoney = new BigDecimal(0);  // 实际支付金额

    public IWXAPI wxApi;
    /**
     * Set from the create-order response and passed by payHandler to the success page.
     */
    public String orderNo = "";

    /**
     * Receives the Alipay result posted from the worker thread in startPay, so the toast,
     * navigation and finish run on the thread that created the activity.
     */
    @SuppressLint("HandlerLeak")
    public Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            if (message.what == 1) {
                PayResult payResult = new PayResult((Map<String, String>) message.obj);
                payResult.getResult();// 支付宝返回的支付结果
                String resultStatus = payResult.getResultStatus(); // 支付结果状态码
                // Only this status string counts as success; every other status shows the failure
                // toast and leaves the page open.
                if (TextUtils.equals(resultStatus, "9000")) {
                    ToastUtils.showCustomToast("支付成功");
                    // 跳转成功页面
                    PayOnlineActivity.this.startActivity(
                            new Intent(PayOnlineActivity.this, PaySuccessActivity.class).putExtra("orderNo", orderNo));
                    PayOnlineActivity.this.finish();
                } else {
                    ToastUtils.showCustomToast("支付失败");
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHolder.setPayOnlineActivity(this);

        shopId = getIntent().getLongExtra("shopId", 0L);

        tvTitle.setText("向商家支付");

        // 注册微信支付
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");

        // The watcher set up in initViews drives all recalculation. loadShopInfo is asynchronous,
        // so amounts typed before its reply arrives are reduced using empty rule lists.
        initViews();
        loadShopInfo();
    }

    // 筛选可用优惠券并打开选择页面
    private void showCouponSelector() {
        // Each selection starts with no coupon value; onActivityResult sets the new one.
        this.couponMoney = new BigDecimal(0);
        usableTickets.clear();
        for (int i = 0; i < ticketList.size(); i++) {
            // A ticket is usable when the typed amount reaches both its sale threshold and its
            // cash value (compareTo > -1 means >=). For example, an amount of 50 qualifies for a
            // ticket with sale 50 and cash 10, but not for one with sale 60.
            if (totalMoney.compareTo(ticketList.get(i).getSaleMoney()) > -1
                    && totalMoney.compareTo(ticketList.get(i).getCashMoney()) > -1)
                usableTickets.add(ticketList.get(i));
        }
        // The filtered list goes as a Serializable extra; the picker replies with couponNo and
        // cashMoney.
        startActivityForResult(new Intent(this, SelCouponActivity.class)
                .putExtra("isSelCoupon", true)
                .putExtra("ticketList", (Serializable) usableTickets), REQUEST_CODE_COUPON);
    }

    private void loadShopInfo() {
        String token = DataStore.getToken();
        // The lists below are replaced only when a response arrives, so until then
        // calculateDiscount sees empty rules.
        RetrofitClient.createApiService().buyShop(token, shopId).enqueue(new ResponseCallback(new JsonCallback() {
            @Override
            public void onObject(JSONObject data) {
                if (data != null) {
                    try {
                        tvName.setText(data.getString("shopName"));
                        globalDisRules.clear();
                        globalDisRules.addAll(GsonUtils.fromJsonList(data.getJSONArray("globalDisRule").toString(), RuleBean.class));
                        ticketList.clear();
                        ticketList.addAll(GsonUtils.fromJsonList(data.getJSONArray("ticketList").toString(), UserTicketBean.class));
                        // 商家专享不为null时只取商家专享
                        if (!data.get("shopAddDisRule").toString().equals("null")) {
                            shopAddDisRule = GsonUtils.fromJsonObject(data.getJSONObject("shopAddDisRule").toString(), ShopAddDisRule.class);
                        }
                        // 商家专享优惠为null时取普通优惠
                        if (data.get("shopAddDisRule").toString().equals("null")
                                && data.getJSONArray("shopDisRule").length() > 0) {
                            shopDisRules.clear();
                            shopDisRules.addAll(GsonUtils.fromJsonList(data.getJSONArray("shopDisRule").toString(), ShopAddDisRule.class));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onArray(JSONArray data) {

            }
        }));
    }

    private void initViews() {
        // MoneyInputFilter restricts what the amount field accepts.
        InputFilter moneyInputFilter = new MoneyInputFilter();
        InputFilter[] filters = {moneyInputFilter};
        etTotalMoney.setFilters(filters);
        etTotalMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // BigDecimal cannot parse empty text or a lone ".", so both count as zero.
                if (TextUtils.isEmpty(editable.toString()) || editable.toString().equals(".")) {
                    totalMoney = new BigDecimal(0);
                } else {
                    totalMoney = new BigDecimal(editable.toString());
                }
                // Any amount change drops the chosen coupon, because showCouponSelector judged its
                // eligibility against the old amount.
                rtCoupon.setVisibility(View.GONE);
                ticketNo = 0; // 重置ticketNo
                couponMoney = new BigDecimal(0); // 重置优惠券value
                calculateDiscount(totalMoney);
            }
        });
        // Draws the initial reduction as "¥0". The span starts at index 1, so it enlarges only the
        // number by 1.6 and leaves the currency sign at normal size; calculateDiscount redraws it
        // the same way.
        String rm = reduceMoney.compareTo(new BigDecimal(0)) == 0 ? "¥" + 0 : "¥" + reduceMoney.floatValue();
        SpannableString rms = new SpannableString(rm);
        rms.setSpan(new RelativeSizeSpan(1.6f), 1, rm.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvReduce.setText(rms);
        // Initial button text, built from payMoney, which is still zero here.
        tvBuy.setText(getResources().getString(R.string.pay_online_money, String.valueOf(payMoney)));
    }

    private void selectAlipay() {
        ivSelAlipay.setImageDrawable(getResources().getDrawable(R.drawable.btn_circle_selected));
        ivSelWxpay.setImageDrawable(getResources().getDrawable(R.drawable.btn_circle_normat));
    }

    private void selectWxpay() {
        ivSelAlipay.setImageDrawable(getResources().getDrawable(R.drawable.btn_circle_normat));
        ivSelWxpay.setImageDrawable(getResources().getDrawable(R.drawable.btn_circle_selected));
    }

    // 提交订单
    private void submitOrder() {
        JSONObject param = new JSONObject();
        String token = DataStore.getToken();
        String note = etNote.getText().toString().trim();

        // Both amounts are rounded to two decimals with HALF_UP before sending; for example,
        // 12.345 becomes 12.35. The zero check runs after rounding, so an amount such as 0.001 is
        // rejected as zero.
        payMoney = payMoney.setScale(2, RoundingMode.HALF_UP);
        totalMoney = totalMoney.setScale(2, RoundingMode.HALF_UP);
        if (totalMoney.compareTo(new BigDecimal(0)) == 0) {
            ToastUtils.showCustomToast("金额不能为0");
            return;
        }
        try {
            // Only notes, payMoney, payType, shopId, ticketNo, token and totalMoney vary between
            // orders; the other fields are fixed values.
            param.put("appType", 1);
            param.put("notes", note);
            param.put("number", 0);
            param.put("orderDesc", "买了吧买单");
            param.put("productId", 0);
            param.put("payMoney", payMoney);
            param.put("payType", payType);
            param.put("shopId", shopId);
            param.put("ticketNo", ticketNo);
            param.put("token", token);
            param.put("totalMoney", totalMoney);
            param.put("type", 1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        MediaType mediaType = MediaType.parse("application/json");
        RequestBody body = RequestBody.create(mediaType, param.toString());

        // The reply body is a JSON string. The order counts as created only when the HTTP status
        // is 200 and the body's own code field is also 200.
        RetrofitClient.createApiService().submitOrder(body).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    if (response.code() == 200) {
                        JSONObject data = new JSONObject(
                                response.body().toString());

                        if (data.has("code") && data.getInt("code") == 200) {

                            // The data field holds another JSON string, so it is parsed a second
                            // time.
                            data = new JSONObject(data.getString("data"));

                            orderNo = data.getString("orderNo");  // 支付后返回到成功页面显示的订单号
                            final String payInfo = data.getString("payInfo");

                            // orderNo is also stored in DataStore under the key "orderNo".
                            DataStore.putValue(getApplicationContext(), "orderNo", orderNo);  // 存到缓存中

                            if (payType == 1) {  //支付宝支付 1为支付宝支付 2为微信支付
                                startPay(payInfo);
                            } else if (payType == 2) {  // 微信支付
                                // For WeChat, payInfo is a JSON object whose fields map one to one
                                // onto PayReq; a missing field throws, and no request is sent.
                                JSONObject wxPayInfo = new JSONObject(payInfo);
                                PayReq payReq = new PayReq(); //创建支付请求对象
                                payReq.appId = wxPayInfo.getString("appid"); //应用id
                                payReq.partnerId = wxPayInfo.getString("partnerid"); //商户号id
                                payReq.prepayId = wxPayInfo.getString("prepayid");  //预支付码
                                payReq.packageValue = wxPayInfo.getString("package");
                                payReq.nonceStr = wxPayInfo.getString("noncestr");  //随机字符串
                                payReq.timeStamp = wxPayInfo.getString("timestamp"); //时间戳
                                payReq.sign = wxPayInfo.getString("sign"); //签名
                                wxApi.sendReq(payReq); //发送调起支付请求
                            }

                        } else {
                            ToastUtils.showCustomToast(data.getString("message"));
                        }
                    } else {
                        ToastUtils.showCustomToast(getResources().getString(R.string.bad_service));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                ToastUtils.showCustomToast(getResources().getString(R.string.net_error_tip1));
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed pick for the coupon request is handled; a cancelled picker leaves the
        // coupon fields as they were.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_COUPON) {
            rtCoupon.setVisibility(View.VISIBLE);
            ticketNo = data.getLongExtra("couponNo", 0);
            String cm = data.getStringExtra("cashMoney");
            String coupon = "-" + cm + "元红包";

            rtCoupon.setText(coupon);
            couponMoney = new BigDecimal(cm);
            // The coupon is subtracted before calculateDiscount, so shop and global thresholds are
            // tested against the reduced amount. For example, 100 with a 10 coupon is checked as
            // 90, while the totalMoney field stays at the typed 100.
            calculateDiscount(totalMoney.subtract(couponMoney));
        }
    }

    @OnClick({R.id.tv_buy, R.id.rl_left, R.id.rl_coupon, R.id.rl_alipay, R.id.rl_wxpay})
    public void onViewClicked(View view) {
        // ClickThrottle gates every handled click, including tv_buy, before any branch runs.
        if (ClickThrottle.isRapidClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_buy:
                submitOrder();
                break;
            case R.id.rl_left:
                finish();
                break;
            case R.id.rl_coupon:  // 选择优惠券
                showCouponSelector();
                break;
            case R.id.rl_alipay:
                // payType is the value submitOrder sends; the icons only mirror it.
                payType = 1;
                selectAlipay();
                break;
            case R.id.rl_wxpay:
                payType = 2;
                selectWxpay();
                break;
        }
    }

    /**
     * PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread, and the result
     * map goes back to payHandler with what = 1.
     */
    public void startPay(final String payInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(PayOnlineActivity.this);
                Map<String, String> result = alipay.payV2(payInfo, true);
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
     * The parameter shadows the totalMoney field, so callers can pass either the typed amount or
     * the amount left after a coupon. The exclusive rule and the tiered rules never both apply,
     * and the global rule is tested on what remains after the shop reduction.
     */
    private void calculateDiscount(BigDecimal totalMoney) {
        BigDecimal discountMoney = new BigDecimal(0); // 店铺折扣

        // 计算shopAddDisRule
        if (shopAddDisRule != null) {
            // The exclusive rule repeats per whole multiple: a total of 250 with sale 100 and cash
            // 10 gives 2 × 10 = 20.
            int RuleMultiple = totalMoney.divideToIntegralValue(shopAddDisRule.getSaleMoney()).intValue();
            discountMoney = shopAddDisRule.getCashMoney().multiply(new BigDecimal(RuleMultiple));
        }

        // 商家专享优惠为null时取普通优惠
        if (shopAddDisRule == null && !shopDisRules.isEmpty()) {
            for (int i = 0; i < shopDisRules.size(); i++) {
                // Takes the first rule whose threshold the amount reaches, then stops. With rules
                // ordered 200/20 then 100/8, an amount of 250 gets 20 and 150 gets 8.
                if (totalMoney.compareTo(shopDisRules.get(i).getSaleMoney()) > -1) {
                    discountMoney = shopDisRules.get(i).getCashMoney();
                    break;
                }
            }
        }

        payMoney = totalMoney.subtract(discountMoney);  // 总金额减去一项折扣后的金额

        // 计算globalDisRules
        BigDecimal globalDiscount = new BigDecimal(0); // 全局折扣
        // Example: if the shop reduction leaves 230, a global rule with sale 200 and cash 5 brings
        // payMoney to 225 and reduceMoney to 25.
        for (int i = 0; i < globalDisRules.size(); i++) {
            if (payMoney.compareTo(globalDisRules.get(i).getSaleMoney()) > -1) {
                globalDiscount = globalDisRules.get(i).getCashMoney();
                break;
            }
        }

        payMoney = payMoney.subtract(globalDiscount); // 实际应付金额

        // reduceMoney is rebuilt from zero on each call and is the sum of only the shop and global
        // reductions, so it never includes couponMoney.
        reduceMoney = new BigDecimal(0);
        reduceMoney = reduceMoney.add(discountMoney).add(globalDiscount);
        String rm = reduceMoney.compareTo(new BigDecimal(0)) == 0 ? "¥" + 0 : "¥" + reduceMoney.floatValue();
        SpannableString rms = new SpannableString(rm);
        rms.setSpan(new RelativeSizeSpan(1.6f), 1, rm.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvReduce.setText(rms);
        tvBuy.setText(getResources().getString(R.string.pay_online_money, payMoney.toString()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_online;
    }
}
