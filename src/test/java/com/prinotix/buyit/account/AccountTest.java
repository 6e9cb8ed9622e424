/*
 * Drives login, WeChat sign-in, phone and WeChat binding and logout end to end under Robolectric
 * against the loopback shop server from Host. Each test checks the toast a screen shows, whether
 * it finishes, and what the server's Store and the app's DataStore hold afterwards. Every test
 * first calls Host.pointAtServer, either directly or through Host.login, before it opens any
 * activity. Taps go through Host.tap, which waits for calls in flight, so an assertion right after
 * a tap sees the settled result. WeChatApp plays WeChat's side: install lets the SDK send its
 * request as an Intent, and answerAuth opens WXEntryActivity with a built response.
 */
package com.prinotix.buyit.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.prinotix.buyit.Host;
import com.prinotix.buyit.R;
import com.prinotix.buyit.ui.BindPhoneActivity;
import com.prinotix.buyit.ui.LoginActivity;
import com.prinotix.buyit.ui.SettingActivity;
import com.prinotix.buyit.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import app.config2.AppConfig;
import app.helper.ActivityHolder;
import app.helper.DataStore;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import shop.server.Store;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /** A1: an SMS code, then phone and code log in; empty fields are refused before anything is sent. */
    @Test
    public void phoneAndSmsCodeLogInAndCloseTheLoginScreen() {
        Host.pointAtServer();
        String phone = "13810000001";
        LoginActivity login = Host.open(LoginActivity.class);
        // The phone field is still empty, so both buttons are refused with the same toast.
        Host.tap(login, R.id.tv_get_code);
        assertEquals("请输入手机号", Host.lastToast());
        Host.tap(login, R.id.tv_login);
        assertEquals("请输入手机号", Host.lastToast());
        Host.type(login, R.id.et_phone, phone);
        Host.tap(login, R.id.tv_login);
        assertEquals("请输入短信验证码", Host.lastToast());
        // No code is recorded for the phone, so the refused get-code tap never reached the server.
        assertNull(Host.store().lastSmsCode(phone));

        // This is the real request; the code the server recorded is read back from Store, as the
        // user would read the SMS.
        Host.tap(login, R.id.tv_get_code);
        Host.type(login, R.id.et_sms_code, Host.store().lastSmsCode(phone));
        Host.tap(login, R.id.tv_login);

        Store.User user = Host.store().userByPhone(phone);
        assertTrue(login.isFinishing());
        assertEquals(user.id, DataStore.getUserId());
        // The token saved in DataStore resolves to the same user on the server, so the app keeps
        // the session token the server issued.
        assertEquals(user.id, Host.store().userByToken(DataStore.getToken()).id);
        assertEquals(user.userName, DataStore.getUserInfo("userInfo").getUserName());
    }

    /** A2: WeChat's auth code logs in on WXEntryActivity, which closes the login screen. */
    @Test
    public void weChatAuthCodeLogsInAndClosesTheLoginScreen() {
        Host.pointAtServer();
        // Without install the SDK finds no WeChat and the tap only toasts, as the next test shows.
        WeChatApp.install();
        LoginActivity login = Host.open(LoginActivity.class);
        Host.tap(login, R.id.iv_wx_login);
        Bundle req = WeChatApp.sentRequest(login);
        // The request bundle is decoded through SendAuth.Req so that its scope can be read.
        assertEquals("snsapi_userinfo", new SendAuth.Req(req).scope);
        assertTrue(req.getString("_mmessage_content").endsWith("appid=" + AppConfig.WechatKeys.wechatAppId));

        WXEntryActivity entry = WeChatApp.answerAuth("a2code");

        // The user is looked up under "wx:" followed by the code WeChatApp answered with.
        Store.User user = Host.store().userByWx("wx:a2code");
        assertTrue(entry.isFinishing());
        assertTrue(login.isFinishing());
        assertEquals(user.id, DataStore.getUserId());
        assertEquals(user.userName, DataStore.getUserInfo("userInfo").getUserName());
    }

    /** A2's other answers: no WeChat app, a cancelled auth, and a login with no login screen registered. */
    @Test
    public void weChatLoginWithoutTheAppOrAfterCancelOrWithNoLoginScreen() {
        Host.pointAtServer();
        // WeChat is not installed here, so the tap ends in the install toast and sends nothing.
        LoginActivity login = Host.open(LoginActivity.class);
        Host.tap(login, R.id.iv_wx_login);
        assertEquals("请安装微信", Host.lastToast());

        // A cancelled answer needs no prior request; WXEntryActivity still closes and no login is
        // stored.
        SendAuth.Resp cancelled = new SendAuth.Resp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        assertTrue(WeChatApp.answer(cancelled).isFinishing());
        assertFalse(DataStore.isLoggedIn());

        // With no login screen registered, the auth answer must still log in and close the entry
        // screen.
        ActivityHolder.loginActivity = null;
        assertTrue(WeChatApp.answerAuth("a2nologin").isFinishing());
        assertTrue(DataStore.isLoggedIn());
    }

    /** A3 and A4: a WeChat user binds a phone from Settings (a wrong code or no network keeps the screen), then logs out. */
    @Test
    public void settingsBindAPhoneWithAnSmsCodeThenLogOut() {
        Host.pointAtServer();
        // Logging in through WeChat alone gives a user with a WeChat id but no phone, hence the
        // two labels below.
        WeChatApp.answerAuth("a3phone");
        SettingActivity setting = Host.open(SettingActivity.class);
        assertEquals("已绑定", Host.text(setting, R.id.tv_bind_wx));
        assertEquals("未绑定", Host.text(setting, R.id.tv_bind_phone));
        Host.tap(setting, R.id.rl_bind_phone);
        BindPhoneActivity bind = Host.next(setting);

        String phone = "13810000003";
        Host.type(bind, R.id.et_phone, phone);
        Host.tap(bind, R.id.tv_get_code);
        String code = Host.store().lastSmsCode(phone);
        // The wrong code always differs from the real one: if the server issued "000000" it types
        // "111111", otherwise "000000".
        Host.type(bind, R.id.et_msg_code, code.equals("000000") ? "111111" : "000000");
        Host.tap(bind, R.id.iv_bind_phone);
        assertEquals("验证码错误", Host.lastToast());
        assertFalse(bind.isFinishing());
        Host.type(bind, R.id.et_msg_code, code);
        // Host.offline points Retrofit at a closed loopback port for this one tap only, so the
        // bind screen must stay open.
        Host.offline(() -> Host.tap(bind, R.id.iv_bind_phone));
        assertEquals("网络连接失败，请检查网络设置", Host.lastToast());
        assertFalse(bind.isFinishing());
        // The same code is accepted once the network is back.
        Host.tap(bind, R.id.iv_bind_phone);
        assertEquals("绑定成功", Host.lastToast());
        assertTrue(bind.isFinishing());
        assertEquals(phone, Host.store().userByWx("wx:a3phone").phone);

        // Calling onRestart and then settling stands in for returning to Settings, so the label is
        // read again after the bind.
        setting.onRestart();
        Host.settle();
        assertEquals("已绑定", Host.text(setting, R.id.tv_bind_phone));
        Host.tap(setting, R.id.tv_logout);
        assertTrue(setting.isFinishing());
        // After logout the token reads as the empty string and the stored user info is null.
        assertEquals("", DataStore.getToken());
        assertNull(DataStore.getUserInfo("userInfo"));
    }

    /** A3: Settings asks WeChat for an auth code; WXEntryActivity binds it, or shows the refusal and closes. */
    @Test
    public void settingsBindWeChatThroughWXEntryActivity() {
        // Logging in by phone gives a user with no WeChat id, so Settings starts at unbound.
        Host.login("13810000004");
        WeChatApp.install();
        SettingActivity setting = Host.open(SettingActivity.class);
        assertEquals("未绑定", Host.text(setting, R.id.tv_bind_wx));
        Host.tap(setting, R.id.rl_bind_wx);
        Bundle req = WeChatApp.sentRequest(setting);
        assertTrue(req.getString("_mmessage_content").endsWith("appid=" + AppConfig.WechatKeys.wechatAppId));

        // An empty code is answered with the refusal toast, and the entry screen still closes; the
        // second answer with a real code then binds.
        WXEntryActivity refused = WeChatApp.answerAuth("");
        assertEquals("微信授权失败", Host.lastToast());
        assertTrue(refused.isFinishing());
        WXEntryActivity entry = WeChatApp.answerAuth("a3wx");
        assertEquals("绑定成功", Host.lastToast());
        assertTrue(entry.isFinishing());
        assertEquals("wx:a3wx", Host.store().userByPhone("13810000004").wxId);
        setting.onRestart();
        Host.settle();
        assertEquals("已绑定", Host.text(setting, R.id.tv_bind_wx));
    }
}
