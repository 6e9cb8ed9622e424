/*
 * Receives WeChat pay results through the SDK's intent callback. When a payment succeeds, the
 * order lists are flagged for a refresh, every open payment screen found in ActivityHolder is
 * closed, and a success screen is opened with the order number stored in DataStore. Whatever the
 * result, an open order-submission screen is replaced by the order detail screen. Each response
 * ends by closing this activity.
 */
package com.prinotix.buyit.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.prinotix.buyit.ui.BuyActivity;
import com.prinotix.buyit.ui.OrderPayActivity;
import com.prinotix.buyit.ui.OutDetailActivity;
import com.prinotix.buyit.ui.OutOrderDetailActivity;
import com.prinotix.buyit.ui.PayOnlineActivity;
import com.prinotix.buyit.ui.PaySuccessActivity;
import com.prinotix.buyit.ui.SubmitOrderActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.config2.AppConfig;
import app.helper.ActivityHolder;
import app.helper.DataStore;
import app.helper.ToastUtils;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    public static final String TAG = WXPayEntryActivity.class.getSimpleName();

    /**
     * Created in onCreate and reused when a new intent arrives.
     */
    public IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        wxApi = WXAPIFactory.createWXAPI(this, AppConfig.WechatKeys.wechatAppId);
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // Processes the newest intent through the same SDK instance, so a repeated launch still
        // reaches onResp.
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Only pay results are handled; any other type just closes the screen.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            switch (baseResp.errCode){
                // In the SDK's BaseResp.ErrCode, 0 is ERR_OK, while -1 and -2 are ERR_COMM and
                // ERR_USER_CANCEL; any other code shows no toast.
                case 0:
                    AppConfig.refreshOrderLists = true;
                    ToastUtils.showCustomToast("支付成功");
                    // The order number is read back from DataStore and falls back to an empty
                    // string when none is stored.
                    String orderNo = DataStore.getValue(getApplicationContext(),"orderNo","").toString();
                    // Each open payment screen is closed separately, and each one found starts its
                    // own PaySuccessActivity, so two open screens would start two success screens.
                    if (ActivityHolder.getBuyActivity() != null && ActivityHolder.getBuyActivity().get() != null){
                        ((BuyActivity)ActivityHolder.getBuyActivity().get()).finish();
                        startActivity(new Intent(this,PaySuccessActivity.class).putExtra("orderNo",orderNo));
                    }
                    if (ActivityHolder.getPayOnlineActivity() != null && ActivityHolder.getPayOnlineActivity().get() != null){
                        ((PayOnlineActivity)ActivityHolder.getPayOnlineActivity().get()).finish();
                        startActivity(new Intent(this,PaySuccessActivity.class).putExtra("orderNo",orderNo));
                    }
                    if (ActivityHolder.getOrderPayActivity() != null && ActivityHolder.getOrderPayActivity().get() != null){
                        ((OrderPayActivity)ActivityHolder.getOrderPayActivity().get()).finish();
                        startActivity(new Intent(this,PaySuccessActivity.class).putExtra("orderNo",orderNo));
                    }
                    break;
                case -1:
                case -2:
                    ToastUtils.showCustomToast("支付失败");
                    break;
            }
            // A payment started from the order submission screen always ends on the order detail
            if (ActivityHolder.getSubmitOrderActivity() != null && ActivityHolder.getSubmitOrderActivity().get() != null ){
                // Sets the refresh flag for other screens, as the order lists flag does above.
                AppConfig.needRefresh = true;
                String orderNo = DataStore.getValue(getApplicationContext(),"orderNo","").toString();
                ((SubmitOrderActivity)ActivityHolder.getSubmitOrderActivity().get()).finish();
                // The detail screen is closed as well, so the stack holds only the newly opened
                // order detail.
                if (ActivityHolder.getOutDetailActivity()!= null && ActivityHolder.getOutDetailActivity().get()!= null){
                    ((OutDetailActivity)ActivityHolder.getOutDetailActivity().get()).finish();
                }
                startActivity(new Intent(this, OutOrderDetailActivity.class).putExtra("orderNo",orderNo));
            }
        }
        // Runs for every response, including types other than pay.
        finish();
    }
}
