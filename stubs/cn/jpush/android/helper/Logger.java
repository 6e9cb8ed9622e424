// Stand-in for the JPush SDK's cn.jpush.android.helper.Logger, which is not served: writes to the Android
// log.
package cn.jpush.android.helper;

import android.util.Log;

public class Logger {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
