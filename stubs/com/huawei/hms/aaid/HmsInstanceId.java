// Stand-in for Huawei HMS Core's com.huawei.hms.aaid.HmsInstanceId, which is not served and needs the HMS
// Core app: plain, getToken answers no token (an empty one, as HMS does when the token would come later
// through its push service, which never happens here).
package com.huawei.hms.aaid;

import android.content.Context;

import com.huawei.hms.common.ApiException;

public class HmsInstanceId {
    private HmsInstanceId() {
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId();
    }

    public String getToken(String appId, String scope) throws ApiException {
        return "";
    }
}
