package app.helper;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.prinotix.buyit.base.BaseApplication;

/**
 * Toasts on the application context. Safe from any thread: off the main thread the toast is
 * posted to the main looper.
 */
public class ToastUtils {
    public static final Handler handler = new Handler(Looper.getMainLooper());

    public static void showCustomToast(final String msg) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(BaseApplication.getAppContext(), msg, Toast.LENGTH_SHORT).show();
        } else {
            handler.post(() -> Toast.makeText(BaseApplication.getAppContext(), msg, Toast.LENGTH_SHORT).show());
        }
    }
}
