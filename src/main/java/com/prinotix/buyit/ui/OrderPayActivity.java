/*
 * Lets the user pay for an order with Alipay or WeChat Pay. onCreate reads orderNo and payMoney
 * from the launching intent and registers the WeChat API. Tapping a method row sets payType (1
 * Alipay, 2 WeChat) and swaps the selection icons, and tapping buy posts orderNo and payType to
 * the server. On a good reply the server's orderNo replaces the local one and is saved in
 * DataStore. payInfo then goes either to the Alipay SDK on a worker thread, whose result comes
 * back through handler on the main thread, or into a PayReq sent to WeChat.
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

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.prinotix.buyit.R;
import com.prinotix.buyit.base.BaseActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.config2.AppConfig;
import net.ellazo.RetrofitClient;
import app.helper.DataStore;
import app.helper.ActivityHolder;
import app.helper.LoadingDialog;
import app.helper.PayResult;
import app.helper.ToastUtils;
import app.helper.ClickThrottle;

import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderPayActivity extends BaseActivity {
    public static final String TAG = "OrderPayActivity";
    public IWXAPI wxApi;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_money)
    public TextView tvMoney;
    @BindView(R.id.iv_sel_alipay)
    public ImageView ivSelAlipay;
    @BindView(R.id.iv_sel_wxpay)
    public ImageView ivSelWxpay;
    /**
     * Order number from the intent. It is replaced by the one the payOrder response returns, and
     * that is the value passed on to PaySuccessActivity.
     */
    public String orderNo = "";
    /**
     * Payment method sent to payOrder: 1 for Alipay, 2 for WeChat Pay. It starts at 1, so buying
     * without tapping either row pays with Alipay.
     */
    public int payType = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_pay;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHolder.setOrderPayActivity(this);
        tvTitle.setText("付款");
        orderNo = getIntent().getStringExtra("orderNo");
        String payMoney = getIntent().getStringExtra("payMoney");
        // The WeChat API handle is created and registered with the app id here, before sendReq is
        // called from submitOrder's callback.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");

        // The span starts at index 1, so the currency sign keeps its normal size and only the
        // amount is enlarged 1.6 times. For payMoney "12.50" the string "¥12.50" has length 6, and
        // indices 1 to 5 are scaled. A null payMoney is shown as the text null.
        SpannableString spannableString = new SpannableString("¥" + payMoney);
        spannableString.setSpan(new RelativeSizeSpan(1.6f), 1, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvMoney.setText(spannableString);
    }

    @OnClick({R.id.rl_left, R.id.rl_alipay, R.id.rl_wxpay, R.id.tv_buy})
    public void onViewClicked(View view) {
        // Taps are ignored whenever ClickThrottle.isRapidClick returns true, on top of the
        // debouncing done by the binding's listeners.
        if (ClickThrottle.isRapidClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.rl_left:
                finish();
                break;
            case R.id.rl_alipay:
                payType = 1;
                selectAlipay();
                break;
            case R.id.rl_wxpay:
                payType = 2;
                selectWxpay();
                break;
            case R.id.tv_buy:
                submitOrder();
                break;
        }
    }

    private void selectAlipay() {
        ivSelAlipay.setImageDrawable(getResources().getDrawable(R.drawable.btn_circle_selected));
        ivSelWxpay.setImageDrawable(getResources().getDrawable(R.drawable.btn_circle_normat));
    }

    private void selectWxpay() {
        ivSelAlipay.setImageDrawable(getResources().getDrawable(R.drawable.btn_circle_normat));
        ivSelWxpay.setImageDrawable(getResources().getDrawable(R.drawable.btn_circle_selected));
    }

    /**
     * Sends payOrder and branches on the reply. An HTTP code other than 200 shows the bad-service
     * text, and a JSON code other than 200 shows the server's message. Otherwise data is parsed
     * for orderNo and payInfo. Any parsing exception, such as a missing key, is caught and only
     * printed, with no toast.
     */
    private void submitOrder() {
        // postShow is paired with a postDismiss in both callbacks. In onResponse the dismiss runs
        // before any parsing, so the dialog also closes when parsing throws.
        LoadingDialog.postShow(this, "加载中...");
        RetrofitClient.createApiService()
                .payOrder(orderNo, payType)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        LoadingDialog.postDismiss();
                        ToastUtils.showCustomToast(getResources().getString(R.string.net_error_tip1));
                    }

                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        try {
                            LoadingDialog.postDismiss();
                            if (response.code() == 200) {
                                JSONObject jsonObject = new JSONObject(response.body().toString());
                                if (jsonObject.has("code") && jsonObject.getInt("code") == 200) {
                                    // data is read as text and parsed again into its own
                                    // JSONObject before orderNo and payInfo are taken from it.
                                    JSONObject object = new JSONObject(jsonObject.getString("data"));
                                    orderNo = object.getString("orderNo");
                                    String payInfo = object.getString("payInfo");
                                    // Persists the server's order number under the key orderNo
                                    // before either payment SDK is launched.
                                    DataStore.putValue(getApplicationContext(), "orderNo", orderNo);
                                    if (payType == 1) {
                                        payAlipay(payInfo);
                                    } else if (payType == 2) {
                                        // For WeChat, a payInfo containing a brace is parsed as
                                        // the JSON of payment parameters. Any other text is shown
                                        // to the user as a toast.
                                        if (payInfo.contains("{")) {
                                            JSONObject wxPayInfo = new JSONObject(payInfo);
                                            PayReq request = new PayReq();
                                            // Each PayReq field is read from the lower-case key of
                                            // the same meaning. A missing key throws JSONException
                                            // before sendReq, so nothing is sent.
                                            request.appId = wxPayInfo.getString("appid");
                                            request.partnerId = wxPayInfo.getString("partnerid");
                                            request.prepayId = wxPayInfo.getString("prepayid");
                                            request.packageValue = wxPayInfo.getString("package");
                                            request.nonceStr = wxPayInfo.getString("noncestr");
                                            request.timeStamp = wxPayInfo.getString("timestamp");
                                            request.sign = wxPayInfo.getString("sign");
                                            wxApi.sendReq(request);
                                        } else {
                                            ToastUtils.showCustomToast(payInfo);
                                        }
                                    }
                                } else {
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
     * Created as a field during construction on the main thread, so it runs on the main looper.
     * That lets the Alipay result from payAlipay's worker thread update the UI and start
     * activities.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // msg.obj is the map returned by PayTask.payV2, and PayResult wraps it to
                    // expose resultStatus.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtils.showCustomToast("支付成功");
                        // Only success sets refreshOrderLists, while needRefresh below is set
                        // after both outcomes.
                        AppConfig.refreshOrderLists = true;
                        startActivity(new Intent(OrderPayActivity.this, PaySuccessActivity.class).
                                putExtra("orderNo", orderNo));
                        finish();
                    } else {
                        ToastUtils.showCustomToast("支付失败");
                    }
                    AppConfig.needRefresh = true;
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * payV2 blocks until the Alipay flow ends, so it runs on a new thread. It reports back through
     * handler with what = 1, the only case handleMessage acts on.
     */
    public void payAlipay(final String payInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(OrderPayActivity.this);
                Map<String, String> result = alipay.payV2(payInfo, true);

                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };

        // 在新线程中调起支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}
