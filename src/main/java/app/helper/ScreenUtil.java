package app.helper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

public class ScreenUtil {

    // 状态栏高度（px），取不到时为 0
    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    /**
     * Sizes the placeholder view that stands in for the status bar above content drawn under it.
     */
    public static void setStatusBarHeight(Activity activity, View statusBarPlace) {
        ViewGroup.LayoutParams params = statusBarPlace.getLayoutParams();
        params.height = getStatusBarHeight(activity);
        statusBarPlace.setLayoutParams(params);
    }

    /**
     * Keeps the colour's RGB and scales its alpha by fraction (0 transparent .. 1 unchanged).
     */
    public static int applyAlpha(int color, float fraction) {
        return Color.argb((int) (Color.alpha(color) * fraction), Color.red(color), Color.green(color), Color.blue(color));
    }
}
