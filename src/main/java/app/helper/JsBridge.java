/*
 * Passes share requests made by web-page JavaScript to a native ShareListener, with INTERFACE_NAME
 * holding the script-side name used for this object.
 */
package app.helper;

import android.content.Context;
import android.webkit.JavascriptInterface;

public class JsBridge {
    public static String INTERFACE_NAME = "jsBridge";

    public interface  ShareListener{
        public void onShare(String title, String content, String shareUrl, String iconUrl);
    }

    public Context context;
    public ShareListener listener;


    public JsBridge(Context c, ShareListener shareListener){
        this.context = c;
        this.listener = shareListener;
    }


    @JavascriptInterface
    public void shareToWx(String title,String content , String shareUrl, String iconUrl){
        if(listener != null){
            listener.onShare(title, content, shareUrl, iconUrl);
        }
    }
}
