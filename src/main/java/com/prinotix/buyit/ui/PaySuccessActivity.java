/*
 * Shows the result of a finished payment and lets the user share a web page to WeChat. onCreate
 * finds the order number, registers with the WeChat API, then asks the server for the order. The
 * callback stores the order and share beans in fields; showPayInfo renders them and shareToWeChat
 * reads them later. The first share tap builds a bottom popup, later taps reuse it, and the window
 * is dimmed while it is open. Both ways back lead to MainActivity with clear-top, so the screens
 * stacked above it are removed.
 */
package com.prinotix.buyit.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prinotix.buyit.MainActivity;
import com.prinotix.buyit.R;
import com.prinotix.buyit.base.BaseActivity;
import com.prinotix.buyit.bean.PayOkBean;
import com.prinotix.buyit.bean.WxShareBean;
import com.prinotix.buyit.widget.RichText;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import net.ellazo.RetrofitClient;
import net.ellazo.ResponseCallback;
import app.callback.JsonCallback;
import app.helper.ClickThrottle;
import app.helper.DataStore;
import app.helper.GsonUtils;
import app.helper.ShareUtils;
import app.helper.ToastUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class PaySuccessActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_real_money)
    public TextView tvRealMoney;
    @BindView(R.id.tv_prefer)
    public TextView tvPrefer;
    @BindView(R.id.rl_reduce_layout)
    public RelativeLayout rlReduceLayout;
    @BindView(R.id.tv_reduce)
    public TextView tvReduce;
    @BindView(R.id.rl_coupon_layout)
    public RelativeLayout rlCouponLayout;
    @BindView(R.id.tv_discount)
    public TextView tvDiscount;
    @BindView(R.id.tv_money)
    public TextView tvMoney;
    @BindView(R.id.tv_time)
    public TextView tvTime;
    @BindView(R.id.tv_order_sn)
    public TextView tvOrderSn;
    @BindView(R.id.tv_headline)
    public TextView tvHeadline;
    @BindView(R.id.tv_sub_headline)
    public TextView tvSubHeadline;

    /**
     * Built on the first share tap and kept for reuse. It is null until then, so onDestroy and
     * onViewClicked check it before use.
     */
    public PopupWindow sharePopup;

    /**
     * Order number sent to the server. onCreate takes it from the "orderNo" extra, or from
     * DataStore when that extra is missing or empty.
     */
    public String orderNo = "";

    /**
     * Both are set only by a successful loadOrderInfo response. They stay null if the request
     * fails or parsing throws, which is why later code checks them for null.
     */
    public PayOkBean payInfo;
    public WxShareBean shareInfo;

    public IWXAPI wxApi;

    public static final String TAG = "PaySuccessActivity";

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_success;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvTitle.setText("向商家支付");
        orderNo = getIntent().getStringExtra("orderNo");
        // Falling back to the stored order number lets the screen load even when it was started
        // without the extra.
        if (TextUtils.isEmpty(orderNo)) {
            orderNo = DataStore.getValue(getApplicationContext(), "orderNo", "").toString();
        }

        // 微信分享 
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        // Registration has to happen before wxApi.sendReq is called in shareToWeChat.
        wxApi.registerApp("YOUR_WECHAT_APP_ID");

        // The request is asynchronous, so the views keep their layout defaults until the response
        // arrives.
        loadOrderInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The popup may still be open when the activity is destroyed, so it is dismissed here
        // rather than left attached to a finished window.
        if (sharePopup != null && sharePopup.isShowing()) {
            sharePopup.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // Clear-top with single-top brings an existing MainActivity forward and finishes the
        // activities above it instead of creating a new one. super then finishes this screen.
        startActivity(new Intent(PaySuccessActivity.this, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        super.onBackPressed();
    }

    /**
     * Builds a request id by appending the current milliseconds to the type. For example,
     * "webpage" at 123 ms gives "webpage123"; a null type gives "123".
     */
    private String buildTransactionId(String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    private void loadOrderInfo() {
        String token = DataStore.getToken();
        // Sends the token with the order number. The response object is expected to hold both an
        // "orderInfo" and a "wxShare" object.
        RetrofitClient.createApiService().confirmOrderSuccess(token, orderNo).enqueue(new ResponseCallback(new JsonCallback() {
            @Override
            public void onObject(JSONObject json) {
                if (json != null) {
                    // A missing key or a parse failure is caught and printed, and the page stays
                    // unfilled. If only "wxShare" fails, payInfo is already set but showPayInfo is
                    // never called.
                    try {

                        payInfo = GsonUtils.fromJsonObject(json.getJSONObject("orderInfo").toString(), PayOkBean.class);
                        shareInfo = GsonUtils.fromJsonObject(json.getJSONObject("wxShare").toString(), WxShareBean.class);

                        showPayInfo();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // Array responses are ignored.
            @Override
            public void onArray(JSONArray json) {
            }
        }));
    }

    private void showPayInfo() {
        if (payInfo != null) {
            // Prefixes the amount with "¥" and enlarges every character after the sign by 1.8x.
            // For example, "¥25.5" gets the span on indices 1 to 5, so the sign keeps its normal
            // size.
            SpannableString spanStr = new SpannableString("¥" + payInfo.getPayMoney());
            RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.8f);
            spanStr.setSpan(sizeSpan, 1, spanStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tvRealMoney.setText(spanStr);

            // The preferential label hides only when both discount and coupon are zero. Otherwise
            // each row is shown only for a non-zero amount. Rows are never hidden here, so a
            // zero-amount row keeps its layout default.
            if (payInfo.getDisCountMoney() == 0 && payInfo.getTicketMoney() == 0) {
                tvPrefer.setVisibility(View.GONE);
            } else {
                tvPrefer.setVisibility(View.VISIBLE);
                if (payInfo.getDisCountMoney() != 0) {
                    rlReduceLayout.setVisibility(View.VISIBLE);
                    tvReduce.setText(String.valueOf(payInfo.getDisCountMoney()));
                }
                if (payInfo.getTicketMoney() != 0) {
                    rlCouponLayout.setVisibility(View.VISIBLE);
                    tvDiscount.setText(String.valueOf(payInfo.getTicketMoney()));
                }
            }

            tvMoney.setText(String.valueOf(payInfo.getPayMoney()));
            tvTime.setText(payInfo.getPayDate());
            tvOrderSn.setText(payInfo.getOrderNo());
        }

        // Headlines replace the layout text only when the server value is non-empty, so blank
        // values keep the defaults.
        if (shareInfo != null) {
            if (!TextUtils.isEmpty(shareInfo.getFirstHeadline())) {
                tvHeadline.setText(shareInfo.getFirstHeadline());
            }
            if (!TextUtils.isEmpty(shareInfo.getSecondaryHeadline())) {
                tvSubHeadline.setText(shareInfo.getSecondaryHeadline());
            }
        }
    }

    @OnClick({R.id.rl_left, R.id.iv_share})
    public void onViewClicked(View view) {
        int id = view.getId();
        // Taps that come too soon after the previous one are dropped, for both buttons.
        if (ClickThrottle.isRapidClick()) {
            return;
        }
        switch (id) {
            case R.id.rl_left:
                startActivity(new Intent(PaySuccessActivity.this, MainActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                break;
            case R.id.iv_share:
                // The first tap builds and shows the popup. Later taps dim the window again,
                // because the dismiss listener reset alpha to 1, and reshow the same instance.
                if (sharePopup == null) {
                    showSharePopup();
                } else {
                    setWindowAlpha(0.5f);
                    View shareLayout = getWindow().getDecorView();
                    sharePopup.showAtLocation(shareLayout, Gravity.BOTTOM, 0, 0);
                }
                break;
        }
    }

    private void showSharePopup() {
        View popupView = LayoutInflater.from(this)
                .inflate(R.layout.popup_share, null);
        // The popup fills the screen width and wraps its content height. The true argument makes
        // it focusable, so back and outside taps reach it.
        sharePopup = new PopupWindow(popupView,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                true);
        setWindowAlpha(0.5f);
        // A background drawable is set so that touches outside the popup dismiss it.
        sharePopup.setBackgroundDrawable(new BitmapDrawable());
        sharePopup.setFocusable(true);

        RichText rtFriend = popupView.findViewById(R.id.rt_friend);
        RichText rtPYQ = popupView.findViewById(R.id.rt_pyq);
        TextView tvCancel = popupView.findViewById(R.id.tv_cancel);
        rtFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToWeChat(SendMessageToWX.Req.WXSceneSession);
            }
        });

        rtPYQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToWeChat(SendMessageToWX.Req.WXSceneTimeline);
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePopup.dismiss();
            }
        });

        // Every dismissal restores full window opacity: cancel, outside tap, back, or the close
        // after sharing.
        sharePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1);
            }
        });
        View shareLayout = getWindow().getDecorView();
        sharePopup.showAtLocation(shareLayout, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 更改背景透明度
     */
    public void setWindowAlpha(float alpha) {
        // An alpha of 0.5 dims the whole activity window behind the popup; 1 restores it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    private void shareToWeChat(int scene) {
        // 创建用于分享web的WXWebpageObject，
        if (shareInfo != null && !TextUtils.isEmpty(shareInfo.getShareUrl())) {
            WXWebpageObject obj = new WXWebpageObject();
            // 设置要分享的url
            obj.webpageUrl = shareInfo.getShareUrl();

            // 创建用于分享的WXMediaMessage
            WXMediaMessage msg = new WXMediaMessage(obj);
            msg.title = shareInfo.getTitle();
            msg.description = shareInfo.getContent();
            // 设置缩略图
            Bitmap bmp = ((BitmapDrawable) getResources().getDrawable(R.mipmap.app_logo)).getBitmap();
            // Scales the app logo to 150x150 and encodes it as PNG bytes for the message
            // thumbnail.
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
            byte[] bytes = ShareUtils.bitmapToPngBytes(thumbBmp, true);
            msg.thumbData = bytes;

            // 构造一个Req
            SendMessageToWX.Req req = new SendMessageToWX.Req();

            req.transaction = buildTransactionId("webpage");
            req.message = msg;
            // The request defaults to the chat session scene and switches only when the timeline
            // scene is passed. Any other value is sent to a session.
            req.scene = SendMessageToWX.Req.WXSceneSession;

            if (scene == SendMessageToWX.Req.WXSceneTimeline) {
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
            }

            wxApi.sendReq(req);
        } else {
            ToastUtils.showCustomToast("暂无分享内容");
        }
        // The popup is dismissed after either outcome, and its dismiss listener then restores
        // window opacity.
        if (sharePopup.isShowing()) {
            sharePopup.dismiss();
        }
    }
}
