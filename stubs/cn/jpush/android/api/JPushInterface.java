// Stand-in for the JPush SDK's cn.jpush.android.api.JPushInterface, which is not served (a push service):
// plain, it accepts the calls; no push service is reached, so no registration or alias result follows.
// clearAllNotifications removes the notifications the app shows.
package cn.jpush.android.api;

import android.app.NotificationManager;
import android.content.Context;

public class JPushInterface {
    public static void setDebugMode(boolean debugMode) {
    }

    public static void init(Context context) {
    }

    public static void setAlias(Context context, int sequence, String alias) {
    }

    public static void clearAllNotifications(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancelAll();
        }
    }
}
