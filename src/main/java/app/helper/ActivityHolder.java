/*
 * A static registry of weak references, one per screen. Each setter wraps its Activity in a new
 * WeakReference and replaces the previous one. Each getter returns the reference itself, not the
 * Activity. A caller must therefore check for a null reference, meaning the screen never
 * registered, and for get() returning null, meaning the screen has been garbage-collected. Because
 * the references are weak, these static fields do not keep a finished screen in memory.
 */
package app.helper;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Weak references to the screens that other screens (the WeChat callbacks, the location
 * listener) must reach or close. A getter returns null until its screen has registered itself.
 */
public class ActivityHolder {
    /**
     * The fields are public, so they can also be read or replaced directly; each one stays null
     * until its setter runs.
     */
    public static WeakReference<Activity> mainActivity;
    public static WeakReference<Activity> loginActivity;
    public static WeakReference<Activity> buyActivity;
    public static WeakReference<Activity> payOnlineActivity;
    public static WeakReference<Activity> orderPayActivity;
    public static WeakReference<Activity> submitOrderActivity;
    public static WeakReference<Activity> outDetailActivity;

    /**
     * Registering again, for example from a newly created instance of the same screen, overwrites
     * the reference to the older instance.
     */
    public static void setMainActivity(Activity activity) {
        mainActivity = new WeakReference<>(activity);
    }

    public static WeakReference<Activity> getMainActivity() {
        return mainActivity;
    }

    public static void setLoginActivity(Activity activity) {
        loginActivity = new WeakReference<>(activity);
    }

    public static WeakReference<Activity> getLoginActivity() {
        return loginActivity;
    }

    public static void setBuyActivity(Activity activity) {
        buyActivity = new WeakReference<>(activity);
    }

    public static WeakReference<Activity> getBuyActivity() {
        return buyActivity;
    }

    public static void setPayOnlineActivity(Activity activity) {
        payOnlineActivity = new WeakReference<>(activity);
    }

    public static WeakReference<Activity> getPayOnlineActivity() {
        return payOnlineActivity;
    }

    public static void setOrderPayActivity(Activity activity) {
        orderPayActivity = new WeakReference<>(activity);
    }

    public static WeakReference<Activity> getOrderPayActivity() {
        return orderPayActivity;
    }

    public static void setSubmitOrderActivity(Activity activity) {
        submitOrderActivity = new WeakReference<>(activity);
    }

    public static WeakReference<Activity> getSubmitOrderActivity() {
        return submitOrderActivity;
    }

    public static void setOutDetailActivity(Activity activity) {
        outDetailActivity = new WeakReference<>(activity);
    }

    public static WeakReference<Activity> getOutDetailActivity() {
        return outDetailActivity;
    }
}
