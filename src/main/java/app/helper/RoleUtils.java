package app.helper;

import android.os.Build;
import android.text.TextUtils;

import com.prinotix.buyit.base.BaseApplication;

import app.config2.AppConfig;

public class RoleUtils {

    /**
     * The push service has handed over a registration id (kept in AppConfig.registrationId).
     */
    public static boolean isPushRegistered() {
        return !TextUtils.isEmpty(AppConfig.registrationId);
    }

    /**
     * A shop account is one that logged in with a shop: its stored "shopId" is not 0.
     */
    public static boolean isShopAccount() {
        return (long) DataStore.getValue(BaseApplication.getAppContext(), "shopId", 0L) != 0;
    }

    /**
     * Notifications are only for a logged-in user; a logged-out device clears them.
     */
    public static boolean shouldClearNotifications() {
        return !DataStore.isLoggedIn();
    }

    // 华为（含荣耀）设备使用 HMS 推送
    public static boolean isHuawei() {
        return "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER) || "HONOR".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
