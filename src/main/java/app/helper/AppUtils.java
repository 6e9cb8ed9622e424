/*
 * Static helpers that check whether a package is installed and that launch one fixed activity in
 * another package by naming its component explicitly.
 */
package app.helper;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class AppUtils {
    public static boolean isAppInstalled(Context cxt, String packageName){
        if (packageName == null || packageName.isEmpty()) {
            return  false;
        }

        PackageInfo packageInfo = null;

        try{
            // getPackageInfo throws NameNotFoundException for an absent package, and the catch
            // turns that into null, so the method returns false instead of propagating the error.
            packageInfo = cxt.getPackageManager().getPackageInfo(packageName, 0);
        }catch (PackageManager.NameNotFoundException e){
            packageInfo = null;
        }

        return  (packageInfo != null);
    }

    public static void openMainActivity(Context cxt){
        ComponentName comp = new ComponentName("com.prinotix.cbuyit", "com.prinotix.cbuyit.MainActivity");
        try {
            Intent intent = new Intent();
            intent.setComponent(comp);
            cxt.startActivity(intent);
        }
        catch (Exception e) {
            // Any launch failure, for example when the target package is absent, is only logged,
            // so callers get no signal that nothing opened.
            e.printStackTrace();
        }
    }
}
