/*
 * Runs Android runtime permission requests and checks whether the app may post notifications. The
 * caller passes permissions and a callback to requestPermissions, and the callback is stored on
 * the instance. The activity must then pass its onRequestPermissionsResult on to this class.
 * There, any denial leads either to a settings prompt or to onDenied, depending on the static
 * showSettingsOnDenied flag. Notification state is read by reflection into platform internals,
 * using one route from Android 8.0 onward and another before it.
 */
package app.helper;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.prinotix.buyit.R;
import com.prinotix.buyit.ui.WelActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class PermissionHelper {
    /**
     * Passed to ActivityCompat.requestPermissions; onRequestPermissionsResult ignores results that
     * carry any other code.
     */
    public final int requestCode = 100;

    /**
     * Holds the callback from the latest requestPermissions call. A new request replaces it, so
     * the result of an earlier, overlapping request is reported to the newer callback.
     */
    public app.helper.permission.PermissionCallback callback;
    /**
     * Created on the first getInstance call and then reused, so the stored callback outlives each
     * single request.
     */
    public static PermissionHelper instance ;

    /**
     * Static, so it affects every instance: true sends denials to showSettingsDialog, and false
     * calls onDenied directly.
     */
    public static boolean showSettingsOnDenied = true;

    public interface PermissionCallback{
        void onGranted();
        void onDenied();
    }

    public static PermissionHelper getInstance()
    {
        if(instance == null)
        {
            instance = new PermissionHelper();
        }
        return instance;
    }

    /**
     * callback must be non-null. Below API 23 permissions are granted at install time, so
     * onGranted fires synchronously, before this method returns.
     */
    public void requestPermissions(Activity activity, String[] permissions, @NonNull app.helper.permission.PermissionCallback callback) {
        this.callback = callback;

        // Android 6.0 以前无需动态申请权限
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            callback.onGranted();
        } else {
            // 获取未授权权限
            List<String> deniedList = new ArrayList<>();
            // The list only decides whether anything is missing. The request below still asks for
            // the whole array, so if camera is granted and storage is not, deniedList has one
            // entry but both are requested again.
            for (int i = 0; i < permissions.length; i++) {
                if (ContextCompat.checkSelfPermission(activity,permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    deniedList.add(permissions[i]);
                }
            }

            // The user's answer arrives later in the activity's onRequestPermissionsResult, which
            // must call this helper's method for the callback to fire.
            if (deniedList.size() > 0) {
                //申请权限
                ActivityCompat.requestPermissions(activity, permissions, requestCode);
            } else {
                //全部授权
                callback.onGranted();
            }
        }
    }

    /**
    * 权限请求返回
    */
    public void onRequestPermissionsResult(Activity activity, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (this.requestCode == requestCode) {
            boolean isForbidden = false;
            //grantResults[0] 可能为PERMISSION_GRANTED 也可能为PERMISSION_DENIED
            //获取权限结果
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    isForbidden = true;
                }
            }

            // With a denial, either the settings prompt is shown or onDenied is called, depending
            // on showSettingsOnDenied.
            if (isForbidden) {
                if (showSettingsOnDenied) {
                    //提示跳转至系统设置页面
                    showSettingsDialog(activity);
                } else {
                    callback.onDenied();
                }
            } else {
                //用户授权
                callback.onGranted();
            }
        }
    }

    /**
     * 提示打开系统设置页面
     */
    public void showSettingsDialog(Activity activity) {
        final String pkgName = activity.getPackageName();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage("已禁用权限，请手动授予")
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The package: URI opens this app's details page in system Settings. No
                        // callback fires on this path, so the caller learns the outcome only by
                        // checking again later.
                        Uri uri = Uri.parse("package:" + pkgName);
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
                        activity.startActivity(intent);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancelling calls onDenied only when shown from WelActivity; other
                        // activities get no callback.
                        if (activity instanceof WelActivity) {
                            PermissionHelper.this.getCallback().onDenied();
                        }
                    }
                });
        // Not cancelable, so the back key does nothing and the user has to press one of the two
        // buttons.
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.show();
        // getButton only returns the buttons after show() has created them, so these colour calls
        // must stay after dialog.show().
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(activity.getResources().getColor(R.color.c303133));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(activity.getResources().getColor(R.color.c303133));
    }

    /**
     * 判断权限是否授权
     */
    public boolean isPermissionGranted(Context context,String mPermission) {
        // A single-permission check that makes no request and calls no callback.
        return ContextCompat.checkSelfPermission(context,mPermission) == PackageManager.PERMISSION_GRANTED;

    }

    /**
     * Lets the anonymous cancel listener in showSettingsDialog reach the callback stored by the
     * last requestPermissions call.
     */
    private app.helper.permission.PermissionCallback getCallback() {
        return callback;
    }


    /**
     * The names of the hidden AppOpsManager method and field that checkNotificationOps looks up by
     * reflection.
     */
    public static final String CHECK_OP_NO_THROW = "checkOpNoThrow";
    public static final String OP_POST_NOTIFICATION_NAME = "OP_POST_NOTIFICATION";

    /**
     * 利用反射调用AppOpsManager的checkOpNoThrow方法，返回值为AppOpsManager.MODE_ALLOWED则表示用户允许了通知权限，否则拒绝了。
     */
    public static boolean checkNotificationOps(Context context) {
        // Reads the operation code from the OP_POST_NOTIFICATION field, then asks
        // checkOpNoThrow(op, uid, package) for its mode. Only MODE_ALLOWED counts as enabled. Any
        // exception during the reflection is logged and reported as false.
        AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = applicationInfo.uid;

        Class appOpsClass = null;
        try {
            appOpsClass = Class.forName(AppOpsManager.class.getName());
            Method m = appOpsClass.getMethod(CHECK_OP_NO_THROW, Integer.TYPE, Integer.TYPE, String.class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField(OP_POST_NOTIFICATION_NAME);

            // The field is static, so the object passed to get is ignored and the platform's own
            // operation code is returned.
            int value = (Integer) opPostNotificationValue.get(Integer.class);
            return ((Integer) m.invoke(manager, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 通过反射调用通知服务判断通知是否开启
     */
    public static boolean areNotificationsEnabled(Context context) {
        // Calls the non-public getService on NotificationManager to reach the system notification
        // service, then calls its areNotificationsEnabledForPackage(pkg, uid). setAccessible lifts
        // the Java access checks. Any exception is logged and reported as disabled.
        try{
            NotificationManager mNot = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
            //反射调用
            Class<?> mClass = mNot.getClass();
            Method getServiceMethod = mClass.getDeclaredMethod("getService");
            getServiceMethod.setAccessible(true);
            Object service = getServiceMethod.invoke(mNot);
            //属性
            ApplicationInfo appInfo = context.getApplicationInfo();
            String pkg = context.getApplicationContext().getPackageName();
            int uid = appInfo.uid;
            //方法
            Class<?> cls = service.getClass();
            Method getImportanceMethod = cls.getDeclaredMethod("areNotificationsEnabledForPackage", String.class, int.class);
            getImportanceMethod.setAccessible(true);
            return (boolean) getImportanceMethod.invoke(service, pkg,uid);
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 判断是否开启通知权限
     */
    public static boolean isNotificationEnabled(Context context) {
        // On API 26 and later the reflective service route is used, and on earlier versions the
        // AppOps check.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ){
            return areNotificationsEnabled(context);
        }else{
            return checkNotificationOps(context) ;
        }
    }

}
