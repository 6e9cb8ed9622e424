package app.helper;

import android.os.SystemClock;

/**
 * Drops repeated taps: a tap within 500 ms of the last accepted one counts as rapid.
 */
public class ClickThrottle {
    public static final long MIN_CLICK_INTERVAL = 500;
    public static long lastClickTime = -1;

    public static boolean isRapidClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime >= 0 && now - lastClickTime < MIN_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
