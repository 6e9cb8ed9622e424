/*
 * Lets the user request a refund for the order passed in as the "orderNo" extra. onCreate fills
 * the status-bar spacer and title, then loadRefundData starts two independent requests: one fills
 * refundBean and the on-screen amounts, the other fills the reasons list. The reason row opens a
 * bottom popup built over reasons, and its confirm button sets selectedReason. Submit needs both a
 * loaded refundBean and a non-empty selectedReason before it serialises the order and products
 * into JSON and posts them. A successful post returns RESULT_OK to the caller and closes the
 * screen.
 */
package com.prinotix.buyit.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prinotix.buyit.R;
import com.prinotix.buyit.adapter.ExplainAdapter;
import com.prinotix.buyit.base.BaseActivity;
import com.prinotix.buyit.bean.RefundBean;
import com.prinotix.buyit.bean.SelProductBean;
import com.prinotix.buyit.widget.NestedListView;
import com.prinotix.buyit.widget.RichText;

import app.adapter.SelProductAdapter;
import net.ellazo.ResponseCallback;
import net.ellazo.RetrofitClient;
import app.callback.JsonCallback;
import app.helper.ClickThrottle;
import app.helper.GsonUtils;
import app.helper.LoadingDialog;
import app.helper.PopupHelper;
import app.helper.ScreenUtil;
import app.helper.ToastUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApplyRefundActivity extends BaseActivity {

    public static final String TAG = "ApplyRefundActivity";
    @BindView(R.id.view_status_bar_place)
    public View view_status_bar_place;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_money)
    public TextView tvMoney;
    @BindView(R.id.tv_mode)
    public TextView tvMode;
    @BindView(R.id.rt_reason)
    public RichText rtReason;

    @BindView(R.id.et_explain)
    public EditText etExplain;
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

    /**
     * Overwritten in onCreate by the "orderNo" extra, which is null when the intent lacks it; the
     * empty string holds only before onCreate.
     */
    public String orderNo = "";
    /**
     * Stays null until the refund detail response parses; taps on submit are ignored while it is
     * null.
     */
    public RefundBean refundBean;
    /**
     * Created on the first tap of the reason row when reasons is non-empty, and reused for later
     * taps.
     */
    public PopupWindow explainPopup;
    public List<String> reasons = new ArrayList<>();
    /**
     * Set only by the popup's confirm button; while it stays empty, submitRefund stops with a
     * toast.
     */
    public String selectedReason = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        orderNo = intent.getStringExtra("orderNo");
        ScreenUtil.setStatusBarHeight(this, view_status_bar_place);
        tvTitle.setText("申请退款");
        loadRefundData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_apply_refund;
    }


    @OnClick({R.id.iv_left, R.id.rl_reason, R.id.tv_submit})
    public void onViewClicked(View view) {
        if (ClickThrottle.isRapidClick())
            return;
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.rl_reason:
                // The popup is not offered until the reasons request has returned at least one
                // entry.
                if (!reasons.isEmpty()) {
                    // createReasonPopup ends by calling showReasonPopup, so the first tap needs no
                    // separate show.
                    if (explainPopup == null) {
                        createReasonPopup();
                    } else {
                        showReasonPopup();
                    }
                }
                break;
            case R.id.tv_submit:
                if (refundBean != null){
                    submitRefund();
                }
                break;
        }
    }

    /**
     * 加载退款数据
     */
    private void loadRefundData(){
        // Both requests go out together; their responses may arrive in either order, and neither
        // waits for the other.
        LoadingDialog.postShow(this, "加载中...");
        RetrofitClient.createApiService().applyRefund(orderNo).enqueue(new ResponseCallback(new JsonCallback() {

            @Override
            public void onObject(JSONObject jsonObject) {
                if (jsonObject != null) {
                    try {
                        // If parsing throws, refundBean is not assigned and nothing is filled; the
                        // exception is only printed.
                        refundBean = GsonUtils.fromJsonObject(jsonObject.toString(), RefundBean.class);
                        if (refundBean != null) {
                            fillRefundInfo();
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
        RetrofitClient.createApiService().fetchRefundReasons().enqueue(new ResponseCallback(new JsonCallback() {
            @Override
            public void onObject(JSONObject jsonObject) {
            }

            @Override
            public void onArray(JSONArray jsonArray) {
                // Cleared first so a repeat response replaces the list rather than appending; if
                // getString throws partway, the entries read before the failure are kept.
                reasons.clear();
                try {
                    for (int i = 0; i < jsonArray.length(); i ++) {
                        reasons.add(jsonArray.getString(i));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }));
    }

    /**
     * 填充退款数据
     */
    private void fillRefundInfo(){
        // Each amount is shown as "¥ " followed by the value's string form.
        String money = "¥ "+refundBean.getRefundAmount();
        tvMoney.setText(money);
        tvMode.setText(refundBean.getRefundMode());
        SelProductAdapter productAdapter = new SelProductAdapter(this, refundBean.getProductList());
        lvGoods.setAdapter(productAdapter);
        String packFee = "¥ "+refundBean.getPackingFee();
        tvPackFee.setText(packFee);
        String sendCost = "¥ "+refundBean.getSendCost();
        tvSendCost.setText(sendCost);
        // compareTo is used instead of equals so a zero in any scale counts as zero: 0.00 compares
        // equal to 0 and shows the placeholder text, while equals would treat them as different.
        if (refundBean.getPlatformTicketMoney().compareTo(new BigDecimal(0)) == 0) {
            tvRedEnvelope.setText("无");
        } else {
            // A BigDecimal of 3.50 displays here as "¥ 3.50", because concatenation uses toString,
            // which keeps the scale.
            String redEnvelop = "¥ "+refundBean.getPlatformTicketMoney();
            tvRedEnvelope.setText(redEnvelop);
        }

        if (refundBean.getShopDisMoney().compareTo(new BigDecimal(0)) == 0) {
            tvShopDisRule.setText("无");
        } else {
            String shopDisRule = "¥ "+refundBean.getShopDisMoney();
            tvShopDisRule.setText(shopDisRule);
        }

        if (refundBean.getPlatformDisMoney().compareTo(new BigDecimal(0)) == 0) {
            tvPlatformDisRule.setText("无");
        } else {
            String platformDisRule = "¥ "+refundBean.getPlatformDisMoney();
            tvPlatformDisRule.setText(platformDisRule);
        }
    }

    /**
     * 提交退款
     */
    private void submitRefund(){
        // Returns with a toast, before building any JSON, when no reason has been confirmed in the
        // popup.
        if (TextUtils.isEmpty(selectedReason)) {
            ToastUtils.showCustomToast("请选择退款原因");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        JSONArray productArray = new JSONArray();
        try {
            // Each product is copied field by field into its own JSON object; specIds is rebuilt
            // as a JSONArray of integers, while specNames is put as the bean returns it.
            for(SelProductBean tempBean : refundBean.getProductList()) {
                JSONObject tempObj = new JSONObject();
                tempObj.put("id", tempBean.getId());
                tempObj.put("image", tempBean.getImage());
                tempObj.put("name", tempBean.getName());
                tempObj.put("originPrice", tempBean.getOriginPrice());
                tempObj.put("quantity", tempBean.getQuantity());
                tempObj.put("sellPrice", tempBean.getSellPrice());
                JSONArray idsArray = new JSONArray();
                for(Integer id : tempBean.getSpecIds()) {
                    idsArray.put(id);
                }
                tempObj.put("specIds", idsArray);
                tempObj.put("specNames", tempBean.getSpecNames());
                productArray.put(tempObj);
            }
            jsonObject.put("orderNo", refundBean.getOrderNo());
            jsonObject.put("orderType",refundBean.getOrderType());
            jsonObject.put("productList",productArray);
            jsonObject.put("refundAmount",refundBean.getRefundAmount());
            jsonObject.put("refundExplain",etExplain.getText().toString());
            jsonObject.put("refundReason",selectedReason);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The serialised JSON text is passed to RequestBody.create together with the string
        // "application/json", and the result is the body handed to submitRefund.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        LoadingDialog.postShow(this, "加载中...");
        RetrofitClient.createApiService().submitRefund(body).enqueue(new ResponseCallback(new JsonCallback() {

            @Override
            public void onObject(JSONObject jsonObject) {
                ToastUtils.showCustomToast("提交成功");
                // The caller receives RESULT_OK with no result Intent.
                ApplyRefundActivity.this.setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onArray(JSONArray jsonArray) {
            }
        }));
    }

    private void createReasonPopup() {
        View popContent = LayoutInflater.from(this).inflate(R.layout.pop_refund_explain, null);
        // The final true makes the popup focusable so it takes input; its width matches the parent
        // and its height wraps the list.
        explainPopup = new PopupWindow(popContent,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        ListView lv_explain = popContent.findViewById(R.id.lv_explain);
        TextView tv_ensure = popContent.findViewById(R.id.tv_ensure);
        ExplainAdapter adapter = new ExplainAdapter(this, reasons);
        lv_explain.setAdapter(adapter);
        // A tap only moves the adapter's selection and redraws it; nothing is committed until the
        // confirm button is pressed.
        lv_explain.setOnItemClickListener((adapterView, view, pos, l) -> {
            adapter.setSelectedPosition(pos);
            adapter.notifyDataSetChanged();
        });
        // Confirm copies the adapter's selected item into both selectedReason and the reason row,
        // then dismisses, and the dismiss listener restores the window's opacity.
        tv_ensure.setOnClickListener(v -> {
            selectedReason = adapter.getSelectedItem();
            rtReason.setText(adapter.getSelectedItem());
            explainPopup.dismiss();
        });
        // Every dismissal resets the window alpha to 1.0, undoing the dimming that showReasonPopup
        // applies.
        explainPopup.setOnDismissListener(() -> PopupHelper.setWindowAlpha(this, 1.0f));
        showReasonPopup();
    }

    private void showReasonPopup() {
        if (explainPopup != null) {
            // The window is dimmed to 0.5 alpha before the popup is anchored to the bottom of the
            // decor view.
            PopupHelper.setWindowAlpha(this, 0.5f);
            View root = getWindow().getDecorView();
            explainPopup.showAtLocation(root, Gravity.BOTTOM, 0, 0);
        }
    }
}
