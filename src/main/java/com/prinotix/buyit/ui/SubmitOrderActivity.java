/*
 * Builds and submits a takeout order for one shop, then hands payment to Alipay or WeChat Pay.
 * onCreate reads the shop, cart goods and fee strings from the launching intent and calls
 * loadSubmitInfo. That request's reply becomes submitInfo and drives bindOrderInfo, which fills in
 * the address, delivery types, payment options and the product JSON list, and through
 * updateAmounts the discount and payable amounts. Address and red-envelope choices come back
 * through onActivityResult with request codes 1 and 2 and update the same shared fields.
 * Submitting posts the order, stores the returned order number and starts the chosen payment; the
 * Alipay result arrives on handler, which opens the order detail screen and closes this one.
 */
package com.prinotix.buyit.ui;

import android.Manifest.permission;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.prinotix.buyit.R;
import com.prinotix.buyit.base.BaseActivity;
import com.prinotix.buyit.bean.AddressBean;
import com.prinotix.buyit.bean.OutSelBean;
import com.prinotix.buyit.bean.SendTypeBean;
import com.prinotix.buyit.bean.SubmitInfoBean;
import com.prinotix.buyit.widget.RichText;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.adapter.OrderGoodsAdapter;
import app.adapter.SendTypeAdapter;
import app.config2.AppConfig;
import net.ellazo.ResponseCallback;
import net.ellazo.RetrofitClient;
import app.callback.JsonCallback;
import app.helper.PayResult;
import app.helper.PermissionHelper;
import app.helper.LoadingDialog;
import app.helper.DataStore;
import app.helper.ScreenUtil;
import app.helper.ActivityHolder;
import app.helper.ToastUtils;
import app.helper.OutSelDbUtils;
import app.helper.ClickThrottle;
import app.helper.GsonUtils;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubmitOrderActivity extends BaseActivity {
    public static final String TAG = "SubmitOrderActivity";
    @BindView(R.id.view_status_bar_place)
    public View viewStatusBarPlace;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.rt_address)
    public RichText rtAddress;
    @BindView(R.id.iv_sel_alipay)
    public ImageView ivSelAlipay;
    @BindView(R.id.rl_alipay)
    public RelativeLayout rlAlipay;
    @BindView(R.id.iv_sel_wxpay)
    public ImageView ivSelWxpay;
    @BindView(R.id.rl_wxpay)
    public RelativeLayout rlWxpay;
    @BindView(R.id.tv_send_cost)
    public TextView tvSendCost;
    @BindView(R.id.tv_pack_fee)
    public TextView tvPackFee;
    @BindView(R.id.tv_all_money)
    public TextView tvAllMoney;
    @BindView(R.id.tv_real_money)
    public TextView tvRealMoney;
    @BindView(R.id.lv_send)
    public ListView lvSend;
    @BindView(R.id.tv_shop_name)
    public TextView tvShopName;
    @BindView(R.id.et_note)
    public EditText etNote;
    @BindView(R.id.lv_goods)
    public ListView lvGoods;
    @BindView(R.id.rl_shop_rule)
    public RelativeLayout rlShopRule;
    @BindView(R.id.rl_platform_rule)
    public RelativeLayout rlPlatformRule;
    @BindView(R.id.tv_shop_dis_rule)
    public TextView tvShopDisRule;
    @BindView(R.id.tv_platform_dis_rule)
    public TextView tvPlatformDisRule;
    @BindView(R.id.tv_red_envelope)
    public RichText tvRedEnvelope;
    @BindView(R.id.tv_offered)
    public TextView tvOffered;
    public long shopId;
    /**
     * Cart lines passed in under "store"; they feed the goods list view and productList, and are
     * deleted through OutSelDbUtils once an order has been created.
     */
    public ArrayList<OutSelBean> goodsList = new ArrayList<>();
    /**
     * Money values are kept as decimal strings. allMoney is the pre-discount total and must parse
     * as a BigDecimal, because loadSubmitInfo, updateAmounts and submitOrder each build one from
     * it; payMoney is written only by updateAmounts.
     */
    public String packFee = "";
    public String sendCost = "";
    public String allMoney = "";
    public String payMoney = "";
    /**
     * Null until the info request succeeds and bindOrderInfo finishes; the submit and red-envelope
     * taps check it before doing anything.
     */
    public SubmitInfoBean submitInfo;
    /**
     * 1 selects Alipay and 2 selects WeChat Pay, matching the branches in submitOrder's response
     * handler.
     */
    public int payType = 1;//支付方式
    /**
     * Overwritten from submitInfo in bindOrderInfo and sent unchanged with the order.
     */
    public int sendMode = 1;//配送方式
    public List<SendTypeBean> sendTypes = new ArrayList<>();
    public SendTypeAdapter sendTypeAdapter;
    public String shopName = "";
    /**
     * Built from goodsList in bindOrderInfo and sent as the order's product list.
     */
    public JSONArray productList = new JSONArray();
    /**
     * Set from the submit response so the Alipay result handler can open that order's detail
     * screen.
     */
    public String orderNo="";
    /**
     * Comes from the server's default address, from the address picker (request code 1), or is
     * cleared by fetchAddress; submitting is refused while it is null.
     */
    public AddressBean address;
    public IWXAPI wxApi;

    @Override
    public int getLayoutId() {
        return R.layout.activity_submit_order;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHolder.setSubmitOrderActivity(this);
        tvTitle.setText("提交订单");
        ScreenUtil.setStatusBarHeight(this, viewStatusBarPlace);
        // The launching intent must carry these extras; without them allMoney stays an empty
        // string, which the BigDecimal parse in loadSubmitInfo cannot accept.
        Bundle bundle = this.getIntent().getExtras();

        if (bundle != null) {
            shopId = bundle.getLong("shopId");
            goodsList = (ArrayList<OutSelBean>) bundle.getSerializable("store");
            packFee = bundle.getString("packFee");
            sendCost = bundle.getString("sendCost");
            allMoney = bundle.getString("allMoney");
            shopName = bundle.getString("shopName");
        }

        // The WeChat API object is registered here so submitOrder can later send a PayReq through
        // it.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");

        // Everything that depends on server data is deferred to this request's callback.
        loadSubmitInfo();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (resultCode == RESULT_OK) {
            if (data != null) {
                // Request code 1 is the address picker. The returned address replaces the current
                // one and is shown as the address, then the name with a title for gender 1 or 2,
                // then the phone.
                if (requestCode == 1) {
                    address = (AddressBean) data.getSerializableExtra("selAddress");
                    if (address != null) {
                        StringBuilder addressInfo=new StringBuilder();
                        addressInfo.append(address.getAddress()).append("\n")
                                .append(address.getUsername());
                        if (address.getGender()==1){
                            addressInfo.append("(先生)");
                        }else if(address.getGender()==2){
                            addressInfo.append("(女士)");
                        }
                        addressInfo.append(" ").append(address.getMobile());
                        rtAddress.setText(addressInfo);
                    }
                }else if(requestCode==2){
                    // Request code 2 is the red-envelope picker. For example, money "5" shows
                    // "-5"; the ticket amount and number are stored on submitInfo before
                    // updateAmounts recomputes the totals.
                    String money=data.getStringExtra("money");
                    long ticketNo=data.getLongExtra("ticketNo",0);
                    String red="-"+money;
                    tvRedEnvelope.setText(red);
                    if(submitInfo!=null){
                        submitInfo.setPlatformTicketMoney(new BigDecimal(money));
                        submitInfo.setPlatformTicketNo(ticketNo);
                    }
                    updateAmounts();
                }
            }
        }
        else {
            // Any result that is not OK, such as backing out of a picker, re-checks the current
            // address on the server so an address deleted elsewhere stops being used.
            if(address!=null){
                fetchAddress();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.iv_left, R.id.rl_alipay, R.id.rl_wxpay, R.id.rl_red_envelope, R.id.tv_submit,
             R.id.rt_address, R.id.rt_call_shop, R.id.rt_call_platform})
    public void onViewClicked(View view) {
        // Taps the throttle reports as rapid are dropped before any branch runs.
        if (ClickThrottle.isRapidClick()){
            return;
        }
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.rl_alipay://支付宝
                ivSelAlipay.setImageDrawable(getResources().getDrawable(R.drawable.btn_circle_selected));
                ivSelWxpay.setImageDrawable(getResources().getDrawable(R.drawable.btn_circle_normat));
                payType = 1;
                break;
            case R.id.rl_wxpay://微信
                ivSelWxpay.setImageDrawable(getResources().getDrawable(R.drawable.btn_circle_selected));
                ivSelAlipay.setImageDrawable(getResources().getDrawable(R.drawable.btn_circle_normat));
                payType = 2;
                break;
            case R.id.rl_red_envelope://红包
                if(submitInfo!=null) {
                    // The picker opens only when the server reported at least one usable ticket.
                    // It receives the payable amount last computed by updateAmounts.
                    if(submitInfo.getTicketCount()>0){
                        startActivityForResult(new Intent(this,RedEnvelopActivity.class)
                                .putExtra("shopId",shopId)
                                .putExtra("payMoney",String.valueOf(payMoney))
                                .putExtra("orderType",submitInfo.getOrderType()),2
                        );
                    }
                }
                break;
            case R.id.rt_address://地址
                startActivityForResult(new Intent(this,AddressListActivity.class),1);

                break;
            case R.id.rt_call_shop://商家电话
                // Both dial rows need the CALL_PHONE permission. Without it a settings dialog is
                // shown instead, and an empty phone number does nothing.
                if(PermissionHelper.getInstance().isPermissionGranted(this,permission.CALL_PHONE)){
                    if (submitInfo!=null && !TextUtils.isEmpty(submitInfo.getShopPhone())){
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        Uri data = Uri.parse("tel:" + submitInfo.getShopPhone());
                        intent.setData(data);
                        startActivity(intent);
                    }
                }else{
                    PermissionHelper.getInstance().showSettingsDialog(this);
                }
                break;
            case R.id.rt_call_platform://平台电话
                if(PermissionHelper.getInstance().isPermissionGranted(this,permission.CALL_PHONE)){
                    if (submitInfo!=null && !TextUtils.isEmpty(submitInfo.getPlatformPhone())){
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        Uri data = Uri.parse("tel:" + submitInfo.getPlatformPhone());
                        intent.setData(data);
                        startActivity(intent);
                    }
                }else{
                    PermissionHelper.getInstance().showSettingsDialog(this);
                }
                break;
            case R.id.tv_submit:
                // Submitting needs both an address and loaded submitInfo; while submitInfo is null
                // the tap is ignored without a message.
                if (address==null){
                    ToastUtils.showCustomToast("请选择收货地址");
                }else{
                    if (submitInfo!=null){
                        submitOrder();
                    }
                }
                break;

        }
    }

    /**
     * Recomputes the discount, payable and total labels from allMoney and submitInfo. submitInfo
     * must be loaded and its platform ticket money non-null, since BigDecimal.subtract rejects
     * null.
     */
    private void updateAmounts(){
        BigDecimal allMoney_tmp = new BigDecimal(allMoney);
        allMoney_tmp=allMoney_tmp.subtract(submitInfo.getPlatformTicketMoney());

        BigDecimal offered = submitInfo.getPlatformTicketMoney();

        tvShopDisRule.setText("无");
        if (submitInfo.getShopDisRule()!=null) {
            for (int i = 0; i < submitInfo.getShopDisRule().size(); i++) {
                // a.compareTo( b)  0 a==b 1 a>b -1 a<b)
                if (allMoney_tmp.compareTo( submitInfo.getShopDisRule().get( i).getSaleMoney())>-1){
                    offered = offered.add( submitInfo.getShopDisRule().get(i).getCashMoney());
                    allMoney_tmp = allMoney_tmp.subtract(submitInfo.getShopDisRule().get(i).getCashMoney());
                    rlShopRule.setVisibility(View.VISIBLE);

                    StringBuilder money=new StringBuilder();
                    money.append("- ")
                            .append( submitInfo.getShopDisRule().get( i).getCashMoney());
                    tvShopDisRule.setText(money);
                    break;
                }
            }
        }

        tvPlatformDisRule.setText("无");
        if (submitInfo.getPlatformDisRule()!=null) {
            for (int i = 0; i < submitInfo.getPlatformDisRule().size(); i++) {
                // Platform rules use the same first-match test but do not lower the running total.
                // Example: total 50, ticket 5, shop rule 40/5 and platform rule 30/3 give a
                // running total of 45, then 40, and offered = 5 + 5 + 3 = 13.
                if (allMoney_tmp.compareTo(submitInfo.getPlatformDisRule().get(i).getSaleMoney()) > -1) {
                    offered = offered.add(submitInfo.getPlatformDisRule().get(i).getCashMoney());
                    rlPlatformRule.setVisibility(View.VISIBLE);

                    StringBuilder money=new StringBuilder();
                    money.append("- ")
                            .append( submitInfo.getPlatformDisRule().get(i).getCashMoney());
                    tvPlatformDisRule.setText(money);
                    break;
                }
            }
        }

        StringBuilder offer=new StringBuilder();
        offer.append("已优惠：")
                .append("¥ ")
                .append(offered);
        SpannableString spannableStringOffer = new SpannableString(offer);
        // The color span starts at index 4, after the four-character label, and the size span
        // starts at 5, so only the number after "¥ " is enlarged.
        spannableStringOffer.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.cfd671c)), 4,
                spannableStringOffer.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringOffer.setSpan(new RelativeSizeSpan(1.5f), 5,
                spannableStringOffer.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvOffered.setText(spannableStringOffer);

        // Payable is the original total minus everything offered; with the example above payMoney
        // becomes "37".
        payMoney=String.valueOf(new BigDecimal(allMoney).subtract(offered));

        StringBuilder realPay=new StringBuilder();
        realPay.append("实付：")
                .append("¥ ")
                .append(payMoney);
        SpannableString spannableString = new SpannableString(realPay);
        // This label has three characters, so index 4 skips the currency sign and enlarges only
        // the amount.
        spannableString.setSpan(new RelativeSizeSpan(1.5f), 4,
                spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvRealMoney.setText(spannableString);

        StringBuilder money=new StringBuilder();
        // The total label also shows payMoney. Its color starts at 3, right after the label, and
        // its size at 4.
        money.append("总共：")
                .append("¥ ")
                .append(payMoney);
        SpannableString spannableStringAll = new SpannableString(money);
        spannableStringAll.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.cfd671c)), 3,
                spannableStringAll.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringAll.setSpan(new RelativeSizeSpan(1.5f), 4,
                spannableStringAll.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvAllMoney.setText(spannableStringAll);
    }

    private void loadSubmitInfo() {
        LoadingDialog.postShow(this, "加载中...");
        // The stored user id defaults to 0 when none has been saved.
        long userId = (long) DataStore.getValue(getApplicationContext(), "userId", 0L);
        BigDecimal orderMoney=new BigDecimal(allMoney);

        RetrofitClient.createApiService().submitTakeoutInfo(shopId,userId,orderMoney,1,
                AppConfig.longitude,AppConfig.latitude)
                .enqueue(new ResponseCallback(new JsonCallback() {
                    @Override
                    public void onArray(JSONArray arr) {

                    }

                    @Override
                    public void onObject(JSONObject json) {
                        if (json != null) {
                            try {
                                // Parse or bind failures are only logged and leave submitInfo
                                // null; submit and ticket taps are then ignored.
                                submitInfo = GsonUtils.fromJsonObject(json.toString(), SubmitInfoBean.class);
                                // If bindOrderInfo throws partway, the catch resets submitInfo to
                                // null, so a non-null submitInfo means binding finished.
                                if (submitInfo != null) {
                                    bindOrderInfo();
                                }
                            } catch (Exception e) {
                                submitInfo = null;
                                e.printStackTrace();
                            }
                        }
                    }
                }));
    }

    // 所选地址不存在时，清空地址
    private void fetchAddress() {
        // Looks the current address up by id and relies on address being non-null, which the only
        // caller checks. A null object reply counts as the address being gone.
        RetrofitClient.createApiService().fetchAddress(address.getId()).enqueue(new ResponseCallback(new JsonCallback() {
            @Override
            public void onArray(JSONArray arr) {

            }

            @Override
            public void onObject(JSONObject json) {
                try {
                    if (json==null){
                        address=null;
                        rtAddress.setText("选择收货地址");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }));
    }

    /**
     * Builds the order JSON from the form, address, submitInfo and productList, posts it, and on
     * success starts payment with the returned payInfo. sendTypeAdapter is set here because the
     * caller requires submitInfo, which is kept only after bindOrderInfo completes.
     */
    private void submitOrder(){
        JSONObject jsonObject=new JSONObject();
        try {
            long userId = (long) DataStore.getValue(getApplicationContext(), "userId", 0L);

            jsonObject.put("appType", 1);//应用类型
            jsonObject.put("notes", etNote.getText().toString());//订单备注
            jsonObject.put("orderDesc", "");//订单注明
            jsonObject.put("userId", userId);//下单人用户ID
            // payMoney is empty only if updateAmounts has not run; in that case 0 is sent as the
            // payable amount.
            if(TextUtils.isEmpty(payMoney)){
                jsonObject.put("payAmount", new BigDecimal(0));//实付
            }else{
                jsonObject.put("payAmount", new BigDecimal(payMoney));//实付
            }
            jsonObject.put("totalAmount", new BigDecimal(allMoney));//订单总金额

            jsonObject.put("payType", payType);//支付方式
            jsonObject.put("platformTicketNo", submitInfo.getPlatformTicketNo());//平台优惠券的编号
            jsonObject.put("productList", productList);//商品列表
            jsonObject.put("receivingAddress", address.getAddress());//收货地址详细
            jsonObject.put("receivingPhone", address.getMobile());//收货人电话
            jsonObject.put("receivingUsername", address.getUsername());//收货人姓名

            jsonObject.put("sendMode", sendMode);//配送方式
            jsonObject.put("sendType", sendTypeAdapter.getSelectedType());//配送类型

            jsonObject.put("shopId", shopId);//店铺ID
            jsonObject.put("shopTicketNo", submitInfo.getShopTicketNo());//店铺优惠券的编号
            jsonObject.put("addressId", address.getId());//地址id

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The object is sent as raw JSON text with an application/json media type.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        LoadingDialog.postShow(this,"加载中...");
        RetrofitClient.createApiService().submitTakeoutOrder(body)
                .enqueue(new ResponseCallback(new JsonCallback() {
                    @Override
                    public void onArray(JSONArray arr) {

                    }
                    @Override
                    public void onObject(JSONObject json) {
                        if (json != null) {
                            try {
                                // Both payInfo and orderNo must be present. A missing key throws
                                // JSONException, so nothing after it runs: no payment starts and
                                // the cart lines stay.
                                String payInfo = json.getString("payInfo");
                                orderNo=json.getString("orderNo");
                                // The order number is also written to DataStore under "orderNo",
                                // alongside the field the Alipay handler reads.
                                DataStore.putValue(getApplicationContext(), "orderNo", orderNo);//订单编号
                                if (payType==1){//支付宝
                                    payByAlipay(payInfo);
                                }else if (payType==2){//微信
                                    // For WeChat, payInfo is itself a JSON string whose lowercase
                                    // keys map one-to-one onto PayReq fields; the filled request
                                    // is handed over through wxApi.
                                    JSONObject payInfoJSON=new JSONObject(payInfo);
                                    PayReq req = new PayReq();
                                    req.appId			= payInfoJSON.getString("appid");
                                    req.partnerId		= payInfoJSON.getString("partnerid");
                                    req.prepayId		= payInfoJSON.getString("prepayid");
                                    req.packageValue	= payInfoJSON.getString("package");
                                    req.nonceStr		= payInfoJSON.getString("noncestr");
                                    req.timeStamp		= payInfoJSON.getString("timestamp");
                                    req.sign			= payInfoJSON.getString("sign");
                                    wxApi.sendReq(req);
                                }
                                // Cart lines are deleted as soon as payment is launched, before
                                // its outcome is known. payByAlipay returns at once because the
                                // payment runs on its own thread.
                                OutSelDbUtils.deleteBeans(goodsList);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }));
    }

    /**
     * Copies submitInfo into the views and derived state and finishes with updateAmounts; it runs
     * after each successful info reply.
     */
    private void bindOrderInfo() {
        // The server's default address is used when present; unlike the picker path, it is shown
        // without the gender title.
        if (submitInfo.isHaveAddress()) {//已有用户地址
            address=submitInfo.getUserAddress();
            StringBuilder addressInfo=new StringBuilder();
            addressInfo.append(address.getAddress()).append("\n")
                    .append(address.getUsername())
                    .append(" ").append(address.getMobile());
            rtAddress.setText(addressInfo);
        }

        sendTypes.clear();
        sendTypes.addAll(submitInfo.getSendTypes());
        sendTypeAdapter = new SendTypeAdapter(SubmitOrderActivity.this, sendTypes);
        lvSend.setAdapter(sendTypeAdapter);

        // Send type 2 is preselected whatever the list contains. Tapping a row switches the
        // selection to that row's own sendType value, which submitOrder reads back.
        sendTypeAdapter.setSelectedType(2);
        sendTypeAdapter.notifyDataSetChanged();
        lvSend.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(android.widget.AdapterView<?> parent, View view, int i, long l) {
                int sendType=sendTypes.get(i).getSendType();

                sendTypeAdapter.setSelectedType(sendType);
                sendTypeAdapter.notifyDataSetChanged();
            }
        });

        //支付方式
        if(submitInfo.isEnableAliPay()){
            // Alipay wins when both methods are enabled, and a disabled method has its row hidden.
            // If both are disabled, both rows are hidden and payType keeps its previous value.
            payType=1;
            if(!submitInfo.isEnableWxPay()){
                rlWxpay.setVisibility(View.GONE);
            }
        }else{
            rlAlipay.setVisibility(View.GONE);
            if(submitInfo.isEnableWxPay()){
                payType=2;
            }else{
                rlWxpay.setVisibility(View.GONE);
            }
        }
        // Only the selected method's image is set here; the other image is left as it is.
        if(payType==1){
            ivSelAlipay.setImageDrawable(getResources().getDrawable(R.drawable.btn_circle_selected));
        }else if(payType==2){
            ivSelWxpay.setImageDrawable(getResources().getDrawable(R.drawable.btn_circle_selected));
        }

        sendMode = submitInfo.getSendMode();

        tvShopName.setText(shopName);

        OrderGoodsAdapter adapter = new OrderGoodsAdapter(SubmitOrderActivity.this, goodsList);
        lvGoods.setAdapter(adapter);

        try {
            // Each cart line becomes one product object. Spec ids stored as "12_34" become [12,
            // 34], a single "7" becomes [7], and an empty value becomes an empty array; every part
            // must parse as a long. Because the try wraps the whole loop, a JSONException stops
            // the remaining goods from being added.
            for (OutSelBean bean : goodsList) {
                JSONObject jsonObject=new JSONObject();
                jsonObject.put("id", bean.getId());
                jsonObject.put("quantity", bean.getQuantity());

                jsonObject.put("image", bean.getImage());
                jsonObject.put("name", bean.getName());
                jsonObject.put("specNames", bean.getSpecNames());
                jsonObject.put("originPrice", bean.getOriginPrice());//原单价
                if (TextUtils.isEmpty(bean.getSpecIds())){
                    jsonObject.put("specIds", new JSONArray());

                    jsonObject.put("sellPrice", bean.getSellPrice());
                }else{
                    JSONArray specIds=new JSONArray();
                    if(bean.getSpecIds().contains("_")){
                        String[] ids=bean.getSpecIds().split("_");
                        for (String id:ids){
                            specIds.put(Long.valueOf(id));
                        }
                    }else{
                        specIds.put(Long.valueOf(bean.getSpecIds()));
                    }
                    jsonObject.put("specIds", specIds);

                    jsonObject.put("sellPrice", bean.getSellPrice());//售价
                }
                productList.put(jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        StringBuilder cost=new StringBuilder();
        // The pack fee and delivery cost strings from the intent are shown as given, each prefixed
        // with the currency sign.
        cost.append("¥ ").append(packFee);
        tvPackFee.setText(cost);

        cost=new StringBuilder();
        cost.append("¥ ").append(sendCost);
        tvSendCost.setText(cost);

        // With zero tickets the no-envelope text is shown; otherwise the count is shown, so 3
        // tickets gives "3张可用".
        if (submitInfo.getTicketCount()==0){
            tvRedEnvelope.setText("暂无红包");
        }else{
            StringBuilder usable=new StringBuilder();
            usable.append(submitInfo.getTicketCount()).append("张可用");
            tvRedEnvelope.setText(usable);
        }
        updateAmounts();
    }

    /**
     * PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread. The result map
     * is posted back through handler as message 1, where UI work can be done.
     */
    public void payByAlipay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(SubmitOrderActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    // Only result status "9000" is reported as success. Either way
                    // AppConfig.needRefresh is set, the order detail opens with orderNo, any held
                    // OutDetailActivity is finished, and this screen closes.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtils.showCustomToast("支付成功");
                    } else {
                        ToastUtils.showCustomToast("支付失败");
                    }
                    AppConfig.needRefresh=true;
                    startActivity(new Intent(SubmitOrderActivity.this,OutOrderDetailActivity.class).putExtra("orderNo",orderNo));
                    if (ActivityHolder.getOutDetailActivity()!=null && ActivityHolder.getOutDetailActivity().get()!=null){
                        ((OutDetailActivity)ActivityHolder.getOutDetailActivity().get()).finish();
                    }
                    finish();
                    break;
                }
                default:
                    break;
            }
        }
    };
}
