/*
 * Loads one order by shop id and order number, then shows its coupon as a QR code along with the
 * price, buyer, dates and shop details. onCreate reads both keys from the launching intent and
 * starts the request; the callback stores the parsed order in orderInfo and fills the views. The
 * call, navigation and back buttons share one click handler, and call and navigation do nothing
 * until orderInfo and its shop info have arrived.
 */
package com.prinotix.buyit.ui;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prinotix.buyit.R;
import com.prinotix.buyit.base.BaseActivity;
import com.prinotix.buyit.bean.OrderInfoBean;

import app.config2.AppConfig;
import net.ellazo.ResponseCallback;
import net.ellazo.RetrofitClient;
import app.callback.JsonCallback;
import app.helper.ClickThrottle;
import app.helper.DataStore;
import app.helper.DensityUtils;
import app.helper.GsonUtils;
import app.helper.PermissionHelper;
import app.helper.QrCodeUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;

public class OrderDetailActivity extends BaseActivity {

    public static final String TAG = "OrderDetailActivity";
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_shop_name)
    public TextView tvShopName;
    @BindView(R.id.iv_qr_code)
    public ImageView ivQrCode;
    @BindView(R.id.tv_coupon_code)
    public TextView tvCouponCode;
    @BindView(R.id.tv_total)
    public TextView tvTotal;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_time)
    public TextView tvTime;
    @BindView(R.id.tv_order_no)
    public TextView tvOrderNo;
    @BindView(R.id.tv_valid)
    public TextView tvValid;
    @BindView(R.id.tv_name_label)
    public TextView tvNameLabel;
    @BindView(R.id.tv_open_time)
    public TextView tvOpenTime;
    @BindView(R.id.tv_shop_phone)
    public TextView tvShopPhone;
    @BindView(R.id.tv_shop_address)
    public TextView tvShopAddress;
    /**
     * Both keys come from the launching intent in onCreate: a missing shopId stays 0, while a
     * missing orderNo replaces the empty-string default with null.
     */
    public long shopId = 0;
    public String orderNo = "";
    /**
     * Null until the fetch succeeds; the click handler checks it before any shop action runs.
     */
    public OrderInfoBean orderInfo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shopId = getIntent().getLongExtra("shopId",0);
        orderNo = getIntent().getStringExtra("orderNo");
        tvTitle.setText("我的订单");
        fetchOrderDetail();
    }

    private void fetchOrderDetail() {
        String token = DataStore.getToken();
        // The request identifies the order by the saved token, the shop id and the order number
        // from the intent.
        Call<String> orderCall = RetrofitClient.createApiService().queryOrderNo(
                token, shopId, orderNo);
        ResponseCallback callback = new ResponseCallback(new JsonCallback() {
            @Override
            public void onObject(JSONObject jsonObject) {
                if (null != jsonObject) {
                    try {
                        orderInfo = GsonUtils.fromJsonObject(jsonObject.toString(), OrderInfoBean.class);
                        // Views are filled only when the response parses to a non-null order; a
                        // parse error is printed and the screen stays empty.
                        if (null != orderInfo) {
                            fillViews();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onArray(JSONArray jsonArray) {

            }
        });

        orderCall.enqueue(callback);
    }

    private void fillViews() {
        tvShopName.setText(orderInfo.getOrderDescp());
        // Payload encoded into the coupon QR code
        JSONObject qrcodeObj = new JSONObject();
        // The JSON text of these five order fields is what the QR code encodes; a put error is
        // printed, and the code is built from whatever fields were added before it.
        try {
            qrcodeObj.put("couponCode", orderInfo.getCouponCode());
            qrcodeObj.put("orderNo", orderInfo.getOrderNo());
            qrcodeObj.put("couponType", orderInfo.getCouponType());
            qrcodeObj.put("productId", orderInfo.getProductId());
            qrcodeObj.put("shopId", orderInfo.getShopId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Both sides are 150dp converted to pixels, so the code is square and scales with screen
        // density; at a density of 2 it would be 300 by 300.
        Bitmap bitmap = QrCodeUtil.createQrCode(qrcodeObj.toString(), DensityUtils.dp2px(
                this, 150), DensityUtils.dp2px(this, 150));
        ivQrCode.setImageDrawable(new BitmapDrawable(bitmap));
        tvCouponCode.setText(String.valueOf(orderInfo.getCouponCode()));
        SpannableString ss = new SpannableString("¥" + orderInfo.getPayMoney());
        // The span starts at index 1, so the currency sign keeps its normal size and only the
        // amount is enlarged; for "¥25.5", the text "25.5" is drawn 1.5 times larger.
        ss.setSpan(new RelativeSizeSpan(1.5f), 1, ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvTotal.setText(ss);
        tvName.setText("姓名：" + orderInfo.getUserName());
        tvTime.setText("支付时间：" + orderInfo.getPayDate());
        tvOrderNo.setText("订单号：" + orderInfo.getOrderNo());
        tvValid.setText("有效期：" + orderInfo.getValidityTime());
        // Shop lines are set only when the order carries shop info; otherwise they keep their
        // layout text.
        if (orderInfo.getShopInfoVO() != null) {
            tvNameLabel.setText(orderInfo.getShopInfoVO().getShopName());
            tvOpenTime.setText("营业时间：" + orderInfo.getShopInfoVO().getOpenTime());
            tvShopPhone.setText("商家电话：" + orderInfo.getShopInfoVO().getShopPhone());
            tvShopAddress.setText("商家地址：" + orderInfo.getShopInfoVO().getAddress());
        }
    }

    private void openNavigation() {
        // The route runs from the app's stored latitude and longitude to the shop's X and Y. The
        // shop name and address are URI-encoded because they go into the query string. Callers
        // must ensure orderInfo and its shop info are non-null.
        String start = AppConfig.latitude + "," + AppConfig.longitude;
        String end = orderInfo.getShopInfoVO().getX() + "," + orderInfo.getShopInfoVO().getY();
        String navUrl = "https://www.nav-service.example/ditu.html?xy1=" + start
                + "&xy2=" + end + "&t=" + Uri.encode(orderInfo.getShopInfoVO().getShopName())
                + "&n=" + Uri.encode(orderInfo.getShopInfoVO().getAddress());
        startActivity(new Intent(this, WebviewActivity.class)
                .putExtra("loadUrl", navUrl)
                .putExtra("title", "导航"));
    }

    @OnClick({R.id.rl_left, R.id.tv_call, R.id.tv_navigation})
    public void onViewClicked(View view) {
        if (ClickThrottle.isRapidClick()) return;
        switch (view.getId()) {
            case R.id.rl_left:
                finish();
                break;
            case R.id.tv_call:
                // Dialing needs the CALL_PHONE permission here; without it, the helper's settings
                // dialog is shown instead. With it, the dialer opens only when the order, its shop
                // info and a non-empty shop phone are all present.
                if (PermissionHelper.getInstance().isPermissionGranted(this, Manifest.permission.CALL_PHONE)) {
                    if (null != orderInfo && orderInfo.getShopInfoVO() != null) {
                        if (!TextUtils.isEmpty(orderInfo.getShopInfoVO().getShopPhone())) {
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            intent.setData(Uri.parse("tel:" + orderInfo.getShopInfoVO().getShopPhone()));
                            startActivity(intent);
                        }
                    }
                } else {
                    PermissionHelper.getInstance().showSettingsDialog(this);
                }
                break;
            case R.id.tv_navigation:
                // Tapping before the order has loaded does nothing, which keeps openNavigation
                // from reading a null order.
                if (null != orderInfo && orderInfo.getShopInfoVO() != null) {
                    openNavigation();
                }
                break;
        }
    }

}
