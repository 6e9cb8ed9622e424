// Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask, which needs the Alipay app or its web flow (a
// billing service): plain, payV2 always answers unpaid, the map Alipay returns for a failed payment:
// resultStatus "4000", a memo saying why, and an empty result. Nothing here makes a payment succeed.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("memo", "支付宝不可用，未支付");
        result.put("result", "");
        return result;
    }
}
