/*
 * Sends a link to WeChat as a web-page message, and converts bitmaps to PNG bytes. shareWebpage
 * checks that there is a link, creates and registers a new IWXAPI on every call, fills the title
 * and description from the bean, and sends the request. sendReq only hands the request to WeChat;
 * nothing here waits for the result.
 */
package app.helper;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.prinotix.buyit.bean.WxShareBean;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

import app.config2.AppConfig;

public class ShareUtils {

    /**
     * Shares the bean's link as a WeChat web page; scene is SendMessageToWX.Req.WXSceneSession
     * (a chat) or WXSceneTimeline (Moments).
     */
    public static void shareWebpage(Activity activity, WxShareBean shareBean, int scene) {
        // With no bean or no link there is nothing to share, so a toast is shown and WeChat is
        // never contacted.
        if (shareBean == null || TextUtils.isEmpty(shareBean.getShareUrl())) {
            ToastUtils.showCustomToast("暂无分享内容");
            return;
        }
        IWXAPI wxApi = WXAPIFactory.createWXAPI(activity, AppConfig.WechatKeys.wechatAppId, false);
        wxApi.registerApp(AppConfig.WechatKeys.wechatAppId);

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareBean.getShareUrl();
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = shareBean.getTitle();
        msg.description = shareBean.getContent();

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction is a tag for this request; the timestamp keeps successive shares apart.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene;
        wxApi.sendReq(req);
    }

    // Bitmap 转 PNG 字节，recycle 为 true 时转换后回收原图
    public static byte[] bitmapToPngBytes(Bitmap bitmap, boolean recycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        // The bitmap is recycled only after compress has read its pixels. When recycle is true,
        // the caller must not use the bitmap afterwards.
        if (recycle) {
            bitmap.recycle();
        }
        return output.toByteArray();
    }
}
