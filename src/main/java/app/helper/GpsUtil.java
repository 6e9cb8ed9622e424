/*
 * Three separate helpers: one checks whether any location provider is on, one builds a progress
 * dialog, and one hides the soft keyboard.
 */
package app.helper;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.location.LocationManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class GpsUtil {

    // GPS 或网络定位是否开启
    public static boolean isGpsOpen(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Either provider counts, so the check reports location as open when only network location
        // is enabled and GPS is off.
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * Builds the progress dialog with its message; the caller shows and cancels it.
     */
    public static Dialog createProgressDialog(Context context, String message, boolean cancelable) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        return dialog;
    }

    public static void hideKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The field's window token is used, so the field must be attached to a window. A flags
        // value of 0 hides the keyboard however it was opened.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
