/*
 * Keeps a small set of settings in one private SharedPreferences file, with static typed getters
 * and setters for booleans, strings and longs. getPrefs opens the file on first use and caches it
 * in the static prefs field, so all later calls share that instance. Each put method writes
 * through commit, so the value is stored before the call returns. The OrFalse, OrNull and OrZero
 * getters only fix the default that is returned when the key is absent.
 */
package app.helper;

import android.content.Context;
import android.content.SharedPreferences;

public class ConfigStore {

    public static final String PREFS_NAME = "config";
    public static SharedPreferences prefs;

    /**
     * The first caller's Context opens the file. Later calls return the cached instance and ignore
     * the Context they are given.
     */
    public static SharedPreferences getPrefs(Context context) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
        return prefs;
    }

    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putBoolean(key, value);
        // commit blocks until the write is stored and returns only after that, unlike apply.
        editor.commit();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getPrefs(context).getBoolean(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static String getString(Context context, String key, String defValue) {
        return getPrefs(context).getString(key, defValue);
    }

    public static long getLong(Context context, String key, long defValue) {
        return getPrefs(context).getLong(key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putLong(key, value);
        editor.commit();
    }

    /**
     * An absent key gives false. A key stored under another type is not converted.
     */
    public static boolean getBooleanOrFalse(Context context, String key) {
        return getBoolean(context, key, false);
    }

    public static String getStringOrNull(Context context, String key) {
        return getString(context, key, null);
    }

    public static long getLongOrZero(Context context, String key) {
        return getLong(context, key, 0);
    }

}
