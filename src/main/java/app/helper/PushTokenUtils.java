/*
 * Fetches a Huawei push token on a separate thread and hands any non-empty token to reportToken,
 * which in turn calls sendTokenToServer.
 */
package app.helper;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;

import com.huawei.agconnect.config.AGConnectServicesConfig;

public class PushTokenUtils {
    public static String TAG = "HWPushUtils";

    public static String getTag(){
        return TAG;
    }

    public static void sendTokenToServer(String token) {
    }

    // 上报token到服务端
    public static void reportToken(String token) {
        sendTokenToServer(token);
    }

    public static void requestToken(final Context context){
        // Returns at once, without starting a thread, unless RoleUtils.isHuawei is true.
        if(!RoleUtils.isHuawei()){
            return ;
        }

        // The app id lookup and token fetch run on a new thread. The caller gets nothing back, and
        // the token only travels onward through reportToken.
        new Thread() {
            @Override
            public void run() {
                try {
                    // 读取appId配置
                    AGConnectServicesConfig cfg =  AGConnectServicesConfig.fromContext(context);
                    // The app id is read from the "client/app_id" key of the configuration
                    // returned by fromContext.
                    String appId = cfg.getString("client/app_id") ;
                    // 输入token标识"HCM"
                    String token = HmsInstanceId.getInstance(context).getToken(appId, "HCM");

                    getTag();
                    // A null or empty token is skipped. An ApiException from getToken is caught
                    // and leads to nothing being reported.
                    if (!TextUtils.isEmpty(token)) {
                        reportToken(token); // 上报token
                    }
                } catch (ApiException e) {
                    getTag();
                }

            }
        }.start();

    }
}
