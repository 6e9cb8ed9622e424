/*
 * Shows the details of a refund for the order number passed in the launching intent. onCreate sets
 * the title and requests the details. The callback parses the refund info and its progress steps
 * out of the JSON object and, when the info parsed, calls fillDetail through refreshUi. fillDetail
 * writes status, amounts, discounts, order number and reason into the views, and sets adapters for
 * the progress steps and the product list. Money is shown after a "¥ " prefix, and a discount or
 * envelope equal to zero is shown as "无".
 */
package com.prinotix.buyit.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prinotix.buyit.R;
import com.prinotix.buyit.adapter.RefundProAdapter;
import com.prinotix.buyit.base.BaseActivity;
import com.prinotix.buyit.bean.RefundInfoBean;
import com.prinotix.buyit.bean.RefundProgressBean;
import com.prinotix.buyit.widget.NestedListView;

import app.adapter.SelProductAdapter;
import net.ellazo.ResponseCallback;
import net.ellazo.RetrofitClient;
import app.callback.JsonCallback;
import app.helper.GsonUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RefundDetailActivity extends BaseActivity {
  @BindView(R.id.tv_title)
  public TextView tvTitle;

  @BindView(R.id.tv_status)
  public TextView tvStatus;

  @BindView(R.id.tv_refund_desc)
  public TextView tvRefundDesc;

  @BindView(R.id.tv_refund_money)
  public TextView tvRefundMoney;

  @BindView(R.id.tv_refund_style)
  public TextView tvRefundStyle;

  @BindView(R.id.lv_progress)
  public NestedListView lvProgress;

  @BindView(R.id.lv_goods)
  public NestedListView lvGoods;

  @BindView(R.id.tv_pack_fee)
  public TextView tvPackFee;

  @BindView(R.id.tv_send_cost)
  public TextView tvSendCost;

  @BindView(R.id.tv_red_envelope)
  public TextView tvRedEnvelope;

  @BindView(R.id.tv_shop_dis_rule)
  public TextView tvShopDisRule;

  @BindView(R.id.tv_platform_dis_rule)
  public TextView tvPlatformDisRule;

  @BindView(R.id.tv_order_no)
  public TextView tvOrderNo;

  @BindView(R.id.tv_refund_reason)
  public TextView tvRefundReason;

  /**
   * Taken from the intent in onCreate. A missing extra leaves null, and null is passed to the
   * request.
   */
  public String orderNo = "";
  /**
   * Stays null until a response parses. fillDetail dereferences it on every line, so it is called
   * only after the non-null check.
   */
  public RefundInfoBean refundInfo;
  public List<RefundProgressBean> progressList = new ArrayList<>();
  /**
   * A static entry point used by the callback to fill the views of the given activity.
   */
  public static void refreshUi(RefundDetailActivity host) {
    host.fillDetail();
  }

  @OnClick(R.id.rl_left)
  public void onViewClicked(View view) {
    finish();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    orderNo = getIntent().getStringExtra("orderNo");
    tvTitle.setText("退款详情");
    loadDetail();
  }

  private void loadDetail() {
    RetrofitClient.createApiService()
        .fetchRefundDetails(orderNo)
        .enqueue(
            new ResponseCallback(
                new JsonCallback() {
                  @Override
                  public void onObject(JSONObject json) {
                    try {
                      // getJSONObject and getJSONArray throw JSONException when the key is
                      // missing. The catch below only prints the exception, so the views stay
                      // empty.
                      refundInfo =
                          GsonUtils.fromJsonObject(
                              json.getJSONObject("refundInfo").toString(), RefundInfoBean.class);
                      // Cleared before adding, so a repeated load replaces the steps instead of
                      // appending to them.
                      progressList.clear();
                      progressList.addAll(
                          GsonUtils.fromJsonList(
                              json.getJSONArray("refundProgressList").toString(),
                              RefundProgressBean.class));
                      if (refundInfo != null) {
                        refreshUi(RefundDetailActivity.this);
                      }
                    } catch (Exception e) {
                      e.printStackTrace();
                    }
                  }

                  // Only an object response carries refund details. An array response is ignored.
                  @Override
                  public void onArray(JSONArray json) {}
                }));
  }

  private void fillDetail() {
    tvStatus.setText(refundInfo.getStatus());
    tvRefundDesc.setText(refundInfo.getRefundDesc());
    tvRefundMoney.setText("¥ " + refundInfo.getRefundAmount());
    tvRefundStyle.setText(refundInfo.getRefundMode());

    // The progress adapter wraps progressList itself, which the callback has just refilled.
    RefundProAdapter adapter = new RefundProAdapter(this, progressList);
    lvProgress.setAdapter(adapter);

    tvPackFee.setText("¥ " + refundInfo.getPackingFee());
    tvSendCost.setText("¥ " + refundInfo.getSendCost());

    // compareTo ignores scale where equals does not. An amount of 0.00 compares equal to 0 and
    // shows "无", while 0.00 equals 0 would be false.
    if (refundInfo.getPlatformTicketMoney().compareTo(new BigDecimal(0)) == 0) {
      tvRedEnvelope.setText("无");
    } else {
      tvRedEnvelope.setText("¥ " + refundInfo.getPlatformTicketMoney());
    }

    // The same zero rule applies to the shop discount.
    if (refundInfo.getShopDisMoney().compareTo(new BigDecimal(0)) == 0) {
      tvShopDisRule.setText("无");
    } else {
      tvShopDisRule.setText("¥ " + refundInfo.getShopDisMoney());
    }
    // The same zero rule applies to the platform discount.
    if (refundInfo.getPlatformDisMoney().compareTo(new BigDecimal(0)) == 0) {
      tvPlatformDisRule.setText("无");
    } else {
      tvPlatformDisRule.setText("¥ " + refundInfo.getPlatformDisMoney());
    }

    // The goods list comes from the refund info's own product list, not from progressList.
    SelProductAdapter productAdapter = new SelProductAdapter(this, refundInfo.getProductList());
    lvGoods.setAdapter(productAdapter);

    tvOrderNo.setText(refundInfo.getOrderNo());
    tvRefundReason.setText(refundInfo.getRefundReason());
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_refund_detail;
  }
}
