package com.prinotix.buyit.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.prinotix.buyit.Host;
import com.prinotix.buyit.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

/**
 * The WeChat app's part, which the host plays: installed on the device (the SDK then sends its
 * requests to it as an Intent), and its answer to WXEntryActivity in the Intent that the real
 * SDK's IWXAPI.handleIntent reads (the result's bundle, WeChat's token key and the checksum).
 */
final class WeChatApp {
    static final String PACKAGE = "com.tencent.mm";

    private WeChatApp() {
    }

    /** WeChat installed (the app's IWXAPI is created without the signature check). */
    static void install() {
        PackageInfo info = new PackageInfo();
        info.packageName = PACKAGE;
        shadowOf(Host.app().getPackageManager()).installPackage(info);
    }

    /** The request the activity sent to WeChat last, as the SDK's bundle. */
    static Bundle sentRequest(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !PACKAGE.equals(intent.getComponent().getPackageName())) {
            throw new AssertionError("nothing sent to WeChat: " + intent);
        }
        return intent.getExtras();
    }

    /** WeChat's answer to an auth request: the user allowed it and WeChat gives this code. */
    static WXEntryActivity answerAuth(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        resp.state = "buyit";
        return answer(resp);
    }

    static WXEntryActivity answer(BaseResp resp) {
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        Intent intent = new Intent().putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_sdkVersion", Build.SDK_INT)
                .putExtra("_mmessage_appPackage", PACKAGE)
                // the checksum WeChat signs its message with, as the SDK computes it
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(null, Build.SDK_INT, PACKAGE));
        return Host.open(WXEntryActivity.class, intent);
    }
}
