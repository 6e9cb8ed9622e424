/*
 * Shows one order's details: onCreate reads the order number from the launching intent and calls
 * fetchOrderDetail, which requests the order asynchronously, parses the JSON reply into orderBean
 * and hands it to bindOrderToViews to fill the bound views. onViewClicked reuses orderBean for the
 * refund button and the two dial buttons, so those taps do nothing until a fetch has succeeded. A
 * RESULT_OK return from a screen started for result triggers a refetch, so the refund state shown
 * here follows what was done on that screen.
 */
package com.prinotix.buyit.ui;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.prinotix.buyit.R;
import com.prinotix.buyit.base.BaseActivity;
import com.prinotix.buyit.bean.OutOrderBean;
import com.prinotix.buyit.widget.NestedListView;

import app.adapter.SelProductAdapter;
import net.ellazo.ResponseCallback;
import net.ellazo.RetrofitClient;
import app.callback.JsonCallback;
import app.helper.PermissionHelper;
import app.helper.LoadingDialog;
import app.helper.ClickThrottle;
import app.helper.GsonUtils;

import java.math.BigDecimal;

import org.json.JSONArray;
import org.json.JSONObject;

public class OutOrderDetailActivity extends BaseActivity {


    @BindView(R.id.tv_status_txt)
    public TextView tvStatusTxt;
    @BindView(R.id.tv_shop_name)
    public TextView tvShopName;
    @BindView(R.id.lv_goods)
    public NestedListView lvGoods;
    @BindView(R.id.tv_pack_fee)
    public TextView tvPackFee;
    @BindView(R.id.tv_send_cost)
    public TextView tvSendCost;
    @BindView(R.id.tv_red_envelope)
    public TextView tvSelEnvelope;
    @BindView(R.id.tv_shop_dis_rule)
    public TextView tvShopDisRule;
    @BindView(R.id.tv_platform_dis_rule)
    public TextView tvPlatformDisRule;
    @BindView(R.id.tv_offered)
    public TextView tvOffered;
    @BindView(R.id.tv_all_money)
    public TextView tvAllMoney;
    @BindView(R.id.tv_note)
    public TextView tvNote;
    @BindView(R.id.tv_order_no)
    public TextView tvOrderNo;
    @BindView(R.id.tv_time)
    public TextView tvTime;
    @BindView(R.id.tv_type)
    public TextView tvType;
    @BindView(R.id.tv_refund)
    public TextView tvRefund;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_send_type)
    public TextView tvSendType;
    @BindView(R.id.tv_address)
    public TextView tvAddress;
    @BindView(R.id.tv_send_mode)
    public TextView tvSendMode;
    @BindView(R.id.rl_shop_rule)
    public RelativeLayout rlShopRule;
    @BindView(R.id.rl_platform_rule)
    public RelativeLayout rlPlatformRule;


    /**
     * Order number the detail request is made for; replaced in onCreate by the "orderNo" intent
     * extra, which getStringExtra returns as null when the extra is absent.
     */
    public String orderNo = "";

    public static final String TAG = "OutOrderDetailActivity";

    /**
     * Last parsed order, null until the first response arrives; every click branch that reads it
     * checks for null first.
     */
    public OutOrderBean orderBean;

    /**
     * The reply arrives later on the callback, so views are filled asynchronously and are filled
     * again each time this runs.
     */
    private void fetchOrderDetail() {

        LoadingDialog.postShow(OutOrderDetailActivity.this, "加载中...");
        RetrofitClient.createApiService().fetchOrderDetails(orderNo)
                .enqueue(new ResponseCallback(new JsonCallback() {
                    @Override
                    public void onObject(JSONObject response) {
                        if (response != null) {
                            // Parsing and binding share one try, so a malformed reply or a failing
                            // setter is printed and the views keep whatever the previous bind
                            // wrote.
                            try {
                                orderBean = GsonUtils.fromJsonObject(response.toString(), OutOrderBean.class);
                                if (orderBean != null) {
                                    bindOrderToViews();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onArray(JSONArray jsonArray) {
                    }

                }));

    }

    /**
     * Overwrites most views on every call, so it can run again after a refetch without stale text,
     * tvOffered being the one view written only conditionally.
     */
    private void bindOrderToViews() {

        tvStatusTxt.setText(orderBean.getStatusStr());

        tvShopName.setText(orderBean.getShopName());

        // When neither branch matches, tvRefund is hidden, also after a refetch that shows it no
        // longer applies.
        if (orderBean.isCanApplyRefund() && orderBean.getRefundStatus() == 0) { //可以申请退款，并且退款状态为0时，显示为‘申请退款’文本
            tvRefund.setVisibility(View.VISIBLE);
            tvRefund.setText("申请退款");
        } else if (!orderBean.isCanApplyRefund() && orderBean.getRefundStatus() != 0) { //不能申请退款，退款状态为非0时，显示退款进度文本
            tvRefund.setVisibility(View.VISIBLE);
            tvRefund.setText("退款进度");
        } else {
            tvRefund.setVisibility(View.GONE);
        }

        // A new adapter is built on each bind, so a refetch replaces the goods list instead of
        // appending to it.
        SelProductAdapter productAdapter = new SelProductAdapter(this, orderBean.getProductList());
        lvGoods.setAdapter(productAdapter);

        tvPackFee.setText("¥ " + orderBean.getPackingFee());
        tvSendCost.setText("¥ " + orderBean.getSendCost());

        tvSelEnvelope.setText(orderBean.getPlatformTicketMoney());

        tvShopDisRule.setText(orderBean.getShopDisMoney());

        tvPlatformDisRule.setText(orderBean.getPlatformDisMoney());

        //金额部分着色并放大显示
        SpannableString spanAllMoney = new SpannableString("实付：¥ "+orderBean.getPayMoney());
        // Colour starts at index 2, the full-width colon, and the 1.5x size at index 4, the space
        // before the amount: for a pay money of 12.50 the text has length 10, so colour covers 2
        // to 10 and size 4 to 10.
        spanAllMoney.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.cfd671c)),2,spanAllMoney.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spanAllMoney.setSpan(new RelativeSizeSpan(1.5f),4,spanAllMoney.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvAllMoney.setText(spanAllMoney);

        // BigDecimal.compareTo returns 1 only for a discount above zero, so a zero discount leaves
        // tvOffered as it was.
        if ((orderBean.getTotalDiscountMoney()).compareTo(new BigDecimal(0)) == 1) {
            SpannableString spanOffer = new SpannableString("已优惠：¥ "+orderBean.getTotalDiscountMoney());
            // The prefix is one character longer than the pay-money one, so the spans start at 3
            // and 5: for a discount of 3.00 the text has length 10, colour covers 3 to 10 and size
            // 5 to 10.
            spanOffer.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.cfd671c)),3,spanOffer.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spanOffer.setSpan(new RelativeSizeSpan(1.5f),5,spanOffer.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tvOffered.setText(spanOffer);
        }

        tvNote.setText(orderBean.getNotes());

        tvSendType.setText(orderBean.getSendType());

        // Produces two lines: the address, then the receiver name, two spaces and the phone.
        StringBuilder address = new StringBuilder();
        address.append(orderBean.getReceiveAddress())
                .append("\n")
                .append(orderBean.getReceiveUsername())
                .append("  ")
                .append(orderBean.getReceiveUserPhone());
        tvAddress.setText(address);

        tvSendMode.setText(orderBean.getSendMode());

        tvOrderNo.setText(orderBean.getOrderNo());
        tvTime.setText(orderBean.getCreateDate());
        tvType.setText(orderBean.getPayType());

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Any RESULT_OK refetches whatever requestCode is; the refund application is the one
        // screen started for result here, with code 1.
        if(resultCode == RESULT_OK) fetchOrderDetail();
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_out_order_detail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        orderNo = getIntent().getStringExtra("orderNo");

        tvTitle.setText("我的订单");

        fetchOrderDetail();
    }

    @OnClick({R.id.tv_refund, R.id.rl_left, R.id.rt_call_platform, R.id.rt_call_shop})
    public void onViewClicked(View view) {
        // Rapid repeat taps are dropped before any branch runs, in addition to the listener
        // debounce set up in the binding.
        if (ClickThrottle.isRapidClick()) return;
        switch (view.getId()) {
            case R.id.tv_refund:

                if (orderBean == null) return;

                // Uses the same two conditions as the visibility choice in bindOrderToViews, so
                // the label shown and the screen opened stay matched.
                if (orderBean.isCanApplyRefund() && orderBean.getRefundStatus() == 0) { //可以申请退款，并且退款状态为0时，进入申请退款页面

                    // Started for result so that a successful refund application refetches the
                    // order through onActivityResult.
                    startActivityForResult(new Intent(OutOrderDetailActivity.this, ApplyRefundActivity.class).putExtra("orderNo", orderBean.getOrderNo()),1);
                } else if (!orderBean.isCanApplyRefund() && orderBean.getRefundStatus() != 0) { //不能申请退款，退款状态为非0时，查看退款进度
                    // The progress screen is started without a result, so returning from it does
                    // not refresh this screen.
                    startActivity(new Intent(OutOrderDetailActivity.this, RefundDetailActivity.class).putExtra("orderNo", orderBean.getOrderNo()));
                }

                break;
            case R.id.rl_left:
                finish();
                break;
            case R.id.rt_call_shop:
                // The dial intent is built only when CALL_PHONE is granted; otherwise the helper's
                // settings dialog is shown and no number is checked.
                if (PermissionHelper.getInstance().isPermissionGranted(this, Manifest.permission.CALL_PHONE)) {
                    if (orderBean == null || TextUtils.isEmpty(orderBean.getShopPhone())) return;
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    // ACTION_DIAL with a tel: URI opens the dialer filled with the shop phone
                    // rather than placing the call.
                    Uri data = Uri.parse("tel:" + orderBean.getShopPhone());
                    intent.setData(data);
                    startActivity(intent);
                } else {
                    PermissionHelper.getInstance().showSettingsDialog(this);
                }
                break;
            case R.id.rt_call_platform:
                if (PermissionHelper.getInstance().isPermissionGranted(this, Manifest.permission.CALL_PHONE)) {
                    // Same flow as the shop case but with the platform phone; a missing order or
                    // empty number makes the tap a no-op.
                    if (orderBean == null || TextUtils.isEmpty(orderBean.getPlatformPhone())) return;
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + orderBean.getPlatformPhone());
                    intent.setData(data);
                    startActivity(intent);
                } else {
                    PermissionHelper.getInstance().showSettingsDialog(this);
                }
                break;
        }
    }
}
