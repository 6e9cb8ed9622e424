/*
 * Shows one shared loading dialog, with a rotating image and an optional title, held in static
 * fields so any caller can show, retitle or dismiss it. postShow, postUpdateText and postDismiss
 * send MSG_SHOW, MSG_UPDATE_TEXT and MSG_DISMISS to a Handler on the main looper. The view work
 * therefore runs on the UI thread, in the order the messages were posted. postShow also stores the
 * Context that showLoading builds the dialog with, so it has to be called before a dialog can
 * appear. Nothing is shown while the process is in the background.
 */
package app.helper;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.prinotix.buyit.R;

import java.util.List;

public class LoadingDialog {

    /**
     * The dialog currently shown, or null. MSG_DISMISS sets it back to null so the next MSG_SHOW
     * builds a fresh one.
     */
    public static AlertDialog dialog;

    public static TextView titleView;

    public static ImageView animView;

    /**
     * Set by postShow and read by showLoading and by the MSG_SHOW re-post. It holds the last
     * Context passed in, which can be an Activity.
     */
    public static Context context;

    public static AlertDialog getDialog() {
        return dialog;
    }

    public static Context getContext() {
        return context;
    }

    public static TextView getTitleView() {
        return titleView;
    }

    /**
     * Unlike MSG_DISMISS, this leaves dialog and titleView set. A later MSG_SHOW still sees a
     * dialog and takes the dismiss-and-repost path.
     */
    public static void dismissDialog() {
        if (null != dialog)
            dialog.dismiss();
    }

    /**
     * Queues the dismiss right away. It runs after any messages already pending on the main
     * thread.
     */
    public static void postDismiss() {
        handler.sendEmptyMessage(MSG_DISMISS);
    }

    public static AlertDialog setDialog(AlertDialog dialog) {
        LoadingDialog.dialog = dialog;
        return dialog;
    }

    public static void show(String str) {
        showLoading(str);
    }

    public static void showLoading(String str) {
        // isAppInBackground returns true when the process is in the background, so no dialog is
        // built then.
        if (null != context && isAppInBackground(context)) {
            return;
        }
        // With a null context nothing is built and the call returns without effect.
        if (null != context) {
            View loadingView = LayoutInflater.from(context).inflate(R.layout.loading, null);
            // Each call builds a new AlertDialog and overwrites the static fields. The handler's
            // MSG_SHOW path dismisses the previous dialog before it gets here.
            dialog = new AlertDialog.Builder(context, R.style.dialog).create();
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);

            dialog.show();

            titleView = loadingView.findViewById(R.id.loading_title);

            animView = loadingView.findViewById(R.id.loading_animato);
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.loading_rotate);
            animView.startAnimation(anim);

            // A null or empty title hides the text view, so only the spinning image shows.
            if (TextUtils.isEmpty(str)) {
                titleView.setVisibility(View.GONE);
            } else {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(str);
            }

            Window window = dialog.getWindow();
            window.setBackgroundDrawableResource(R.color.transparent);
            WindowManager.LayoutParams attributes = window.getAttributes();
            // With wrap-content size, a transparent background and centre gravity, the window
            // takes the size of the loading layout and sits in the middle of the screen.
            attributes.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            attributes.gravity = Gravity.CENTER;
            window.setAttributes(attributes);

            dialog.getWindow().setContentView(loadingView);

        }
    }

    public static TextView setTitleView(TextView titleView) {
        LoadingDialog.titleView = titleView;
        return titleView;
    }

    public static void setCancelable(boolean cancelable) {
        if (null != dialog)
            dialog.setCancelable(cancelable);
    }

    /**
     * Message codes matched on msg.what in handler.
     */
    public final static int MSG_SHOW = 0;

    public final static int MSG_UPDATE_TEXT = 1;

    public final static int MSG_DISMISS = 2;

    public static void setCanceledOnTouchOutside(boolean state) {
        if (null != dialog)
            dialog.setCanceledOnTouchOutside(state);
    }

    /**
     * Runs on the main looper, so every case touches views on the UI thread. For MSG_SHOW with a
     * dialog already present, it queues a dismiss and then a new show with the same text. For
     * example, two postShow calls in a row run as show, dismiss, show, which leaves one visible
     * dialog with the second text.
     */
    public static Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SHOW:
                    final String str = (String) msg.obj;
                    if (null != getDialog()) {
                        postDismiss();
                        postShow(getContext(), str);
                        return;
                    }
                    show(str);
                    // Outside touches can close the loading dialog, just as showLoading set on
                    // creation.
                    setCanceledOnTouchOutside(true);
                    break;
                case MSG_UPDATE_TEXT:
                    final String text = (String) msg.obj;
                    // No title view once the dialog is dismissed, or before one was shown.
                    if (null == getTitleView())
                        break;
                    // Empty text hides the title; otherwise the text is shown.
                    if (TextUtils.isEmpty(text)) {
                        getTitleView().setVisibility(View.GONE);
                    } else {
                        getTitleView().setVisibility(View.VISIBLE);
                        getTitleView().setText(text);
                    }
                    break;
                // Dismisses and cancels the dialog, then clears both dialog and titleView. Later
                // text updates are then ignored, and the next show starts fresh.
                case MSG_DISMISS:
                    if (null != getDialog()) {
                        getDialog().dismiss();
                        getDialog().cancel();
                        setDialog(null);
                        setTitleView(null);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * context is stored before the null and background checks, so even a rejected call replaces
     * the saved Context. The background check runs here when posting, and showLoading checks again
     * when the message runs.
     */
    public static void postShow(Context context, String str) {
        LoadingDialog.context = context;
        if (null == LoadingDialog.context) {
            return;
        }
        if (isAppInBackground(context)) {
            return;
        }
        Message msg = new Message();
        msg.what = MSG_SHOW;
        msg.obj = str;
        handler.sendMessage(msg);
    }

    /**
     * Safe to call from any thread. The text change runs on the main thread and is dropped if no
     * title view exists by then.
     */
    public static void postUpdateText(String str) {
        Message msg = new Message();
        msg.what = MSG_UPDATE_TEXT;
        msg.obj = str;
        handler.sendMessage(msg);
    }

    /**
     * @param context 应用上下文
     * @return 应用程序处于后台时返回 true
     */
    public static boolean isAppInBackground(Context context) {
        // Finds this package's entry among the running processes. It returns true only for
        // IMPORTANCE_BACKGROUND; any other importance, or no matching entry, gives false.
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(context.getPackageName())) {
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
                    return true;
                }else {
                    return false;
                }
            }
        }
        return false;
    }

}
