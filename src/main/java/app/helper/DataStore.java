/*
 * Stores session values and cached objects in the private preferences file DATA_PREFS_NAME.
 * getValue and putValue choose the typed SharedPreferences call from the runtime type of the
 * default or of the value. isLoggedIn, getToken and getUserId use them to read the "token" and
 * "userId" keys through the application context. Writes go through EditorCompat.applyEditor, which
 * calls apply when reflection finds it and otherwise calls commit. UserInfoBean and AboutUsBean
 * are Java-serialized and stored as Base64 text, and the matching get method reads them back under
 * the same key.
 */
package app.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;
import android.util.Base64;

import com.prinotix.buyit.base.BaseApplication;
import com.prinotix.buyit.bean.AboutUsBean;
import com.prinotix.buyit.bean.UserInfoBean;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

public class DataStore {


    public static final String DATA_PREFS_NAME = "maileba_data";

    /**
     * The user counts as logged in only when both a nonzero user id and a non-empty token are
     * stored. For example, userId 0 with any token gives false. The 0l default is a Long, so
     * getValue takes the getLong branch, and the cast unboxes the result.
     */
    public static boolean isLoggedIn(){
        long userId = (long) getValue(BaseApplication.getAppContext(),"userId",0l);
        String token = String.valueOf(getValue(BaseApplication.getAppContext(),"token",""));
        return userId !=0 && !TextUtils.isEmpty(token);
    }

    public static Map<String, ?> getAllValues(Context context) {
        // 返回key-value值
        return context.getSharedPreferences(DATA_PREFS_NAME, Context.MODE_PRIVATE).getAll();

    }

    /**
     * The type of defaultObject picks the getter, so callers must pass a default of the stored
     * type. For example, a key saved as a Long but read with Integer 0 goes to getInt, and
     * SharedPreferences throws ClassCastException when the stored type differs. A null default, or
     * any other type, matches no branch and returns "".
     */
    public static Object getValue(Context context, String key, Object defaultObject) {
        SharedPreferences prefs = context.getSharedPreferences(DATA_PREFS_NAME, Context.MODE_PRIVATE);
        if (defaultObject instanceof String) {
            return prefs.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return prefs.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return prefs.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return prefs.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return prefs.getLong(key, (Long) defaultObject);
        }
        return "";
    }


    /**
     * Works like getValue in reverse. Any value that is not one of the five listed types is stored
     * as its toString() text. A null value reaches that last branch, and value.toString() throws
     * NullPointerException.
     */
    public static void putValue(Context context, String key, Object value) {
        SharedPreferences prefs = context.getSharedPreferences(DATA_PREFS_NAME, Context.MODE_PRIVATE);
        Editor editor = prefs.edit();

        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, value.toString());
        }
        EditorCompat.applyEditor(editor);
    }

    /**
     * Removes every key in this file, including token and userId, so isLoggedIn returns false
     * afterwards.
     */
    public static void clearAll(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(DATA_PREFS_NAME, Context.MODE_PRIVATE);
        Editor editor = prefs.edit();
        editor.clear();
        EditorCompat.applyEditor(editor);
    }


    public static void removeValue(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences(DATA_PREFS_NAME, Context.MODE_PRIVATE);
        Editor editor = prefs.edit();
        editor.remove(key);
        EditorCompat.applyEditor(editor);
    }


    /**
     * True even when the stored value is of another type than the caller expects.
     */
    public static boolean containsKey(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences(DATA_PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.contains(key);
    }


    /**
     * LOAD_METHOD is looked up once, when the class loads. A null there means apply was not found,
     * and every write then uses commit.
     */
    public static class EditorCompat {

        public static final Method LOAD_METHOD = loadApplyMethod();

        public static Method loadApplyMethod() {
            try {
                // A null parameter array makes getMethod look for the public no-argument apply.
                return Editor.class.getMethod("apply", (Class[]) null);
            } catch (NoSuchMethodException e) {
                // Nothing to do
            }
            return null;
        }


        /**
         * Calls apply by reflection when it was found. If it is missing, or the reflective call
         * throws one of the three caught exceptions, control falls through to commit so the edit
         * is still written.
         */
        public static void applyEditor(Editor editor) {
            try {
                if (null != LOAD_METHOD) {
                    LOAD_METHOD.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException e) {
                // Nothing to do
            } catch (IllegalAccessException e) {
                // Nothing to do
            } catch (InvocationTargetException e) {
                // Nothing to do
            }
            editor.commit();
        }
    }



    /**
     * Returns "" when no token is stored. The popup actions treat that as signed out.
     */
    public static String getToken() {
        return (String) getValue(BaseApplication.getAppContext(), "token", "");
    }

    /**
     * Returns 0 when no user id is stored.
     */
    public static long getUserId() {
        return (long) getValue(BaseApplication.getAppContext(), "userId", 0l);
    }

    /**
     * Serializes the bean with ObjectOutputStream and stores it Base64-encoded under key. A null
     * bean throws before anything is written. If serialization throws IOException, the stack trace
     * is printed and the editor is applied without the key, so any earlier value stays.
     */
    public static void putUserInfo(Context context, String key, UserInfoBean userInfoBase) throws Exception {
        SharedPreferences prefs = context.getSharedPreferences(DATA_PREFS_NAME, Context.MODE_PRIVATE);
        Editor editor = prefs.edit();
        if (userInfoBase == null) {
            throw new Exception("User must implements Serializable");
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        try {
            ObjectOutputStream os = new ObjectOutputStream(baos);
            os.writeObject(userInfoBase);
            // Base64.DEFAULT adds line breaks to the output. getUserInfo decodes with the same
            // flag.
            String str = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));

            editor.putString(key, str);
        } catch (IOException e) {
            e.printStackTrace();
        }
        EditorCompat.applyEditor(editor);
    }

    /**
     * Reads through the application context, so no caller Context is needed. Returns null when the
     * key is missing or empty, and when reading throws IOException or ClassNotFoundException.
     */
    public static UserInfoBean getUserInfo(String key) {
        SharedPreferences prefs = BaseApplication.getAppContext().getSharedPreferences(DATA_PREFS_NAME, Context.MODE_PRIVATE);

        String strJson = prefs.getString(key, "");
        if (TextUtils.isEmpty(strJson)){
            return null;
        }
        ByteArrayInputStream bais = new ByteArrayInputStream(Base64.decode(strJson.getBytes(), Base64.DEFAULT));

        try {
            ObjectInputStream ois = new ObjectInputStream(bais);
            return (UserInfoBean) ois.readObject();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same scheme as putUserInfo, applied to AboutUsBean under the given key.
     */
    public static void putAboutUs(Context context, String key, AboutUsBean aboutUsBase) throws Exception {
        SharedPreferences prefs = context.getSharedPreferences(DATA_PREFS_NAME, Context.MODE_PRIVATE);
        Editor editor = prefs.edit();
        if (aboutUsBase == null) {
            throw new Exception("aboutUs must implements Serializable");
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        try {
            ObjectOutputStream os = new ObjectOutputStream(baos);
            os.writeObject(aboutUsBase);
            String str = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));

            editor.putString(key, str);
        } catch (IOException e) {
            e.printStackTrace();
        }
        EditorCompat.applyEditor(editor);
    }

    /**
     * Reads what putAboutUs stored. It returns null on a missing key or a failed read, the same
     * way getUserInfo does.
     */
    public static AboutUsBean getAboutUs(String key) {
        SharedPreferences prefs = BaseApplication.getAppContext().getSharedPreferences(DATA_PREFS_NAME, Context.MODE_PRIVATE);

        String strJson = prefs.getString(key, "");
        if (TextUtils.isEmpty(strJson)){
            return null;
        }
        ByteArrayInputStream bais = new ByteArrayInputStream(Base64.decode(strJson.getBytes(), Base64.DEFAULT));

        try {
            ObjectInputStream ois = new ObjectInputStream(bais);
            return (AboutUsBean) ois.readObject();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }
}
