/*
 * Tests the Me tab inside MainActivity: its rows opening either the login screen or their own
 * screens, logout from Settings showing on the tab, and the share popup to WeChat. MainActivity is
 * built with its own ActivityController, kept in a field together with the activity. The
 * controller lets a test stop MainActivity while another screen covers it and then restart and
 * resume it, as the system would. started() takes one intent off the shadow's queue per call, so
 * each tap's intent is read in order.
 */
package com.prinotix.buyit.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

import com.prinotix.buyit.Host;
import com.prinotix.buyit.MainActivity;
import com.prinotix.buyit.R;
import com.prinotix.buyit.fragment.MyFragment;
import com.prinotix.buyit.ui.AboutUsActivity;
import com.prinotix.buyit.ui.CityAgentActivity;
import com.prinotix.buyit.ui.ComplainActivity;
import com.prinotix.buyit.ui.LoginActivity;
import com.prinotix.buyit.ui.MsgCenterActivity;
import com.prinotix.buyit.ui.SelCouponActivity;
import com.prinotix.buyit.ui.SettingActivity;
import com.prinotix.buyit.ui.SuggestionActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import app.helper.DataStore;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MeTabTest {
    /**
     * ROWS and SCREENS are paired by index: when logged in, ROWS[i] must start SCREENS[i], so a
     * new row needs an entry at the same index in both.
     */
    private static final int[] ROWS = {R.id.rt_city, R.id.rt_complain, R.id.rt_coupon, R.id.rt_suggest,
            R.id.rt_msg_center, R.id.rt_setting};
    private static final Class<?>[] SCREENS = {CityAgentActivity.class, ComplainActivity.class,
            SelCouponActivity.class, SuggestionActivity.class, MsgCenterActivity.class, SettingActivity.class};

    private ActivityController<MainActivity> controller;
    private MainActivity main;

    /** MainActivity on the Me tab, with nothing it asked for at start left in the queue. */
    private MyFragment openMeTab() {
        Host.pointAtServer();
        // Built here rather than through Host.open so that comeBack can drive the controller
        // later.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        Host.settle();
        Host.tap(main, R.id.tv_nav4);
        // Drains whatever MainActivity started while setting up, so that started() only sees what
        // the taps start.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // drop them
        }
        return main.myFragment;
    }

    private String started() {
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Returns null when nothing was started, so the assertion fails on a value instead of
        // throwing.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** Back on MainActivity after another screen, as the system resumes it. */
    private void comeBack() {
        // restart and resume make the tab refresh its name, as it would when coming back from
        // another screen.
        controller.pause().stop().restart().resume();
        Host.settle();
    }

    /** A5: logged out every row but about-us asks for a login; logged in each opens its screen. */
    @Test
    public void meTabRowsOpenTheirScreensOrTheLoginFirst() {
        MyFragment me = openMeTab();
        assertEquals("登录/注册", me.tvName.getText().toString());
        for (int row : ROWS) {
            Host.tap(main, row);
            // Each logged-out tap starts LoginActivity, and its intent is taken off the queue
            // before the next row is tapped.
            assertEquals(LoginActivity.class.getName(), started());
        }
        Host.tap(main, R.id.rt_about_us);
        assertEquals(AboutUsActivity.class.getName(), started());

        // Host.login works on its own LoginActivity; the tab only shows the new user after
        // comeBack.
        Host.login("13810000005");
        comeBack();
        assertEquals(DataStore.getUserInfo("userInfo").getUserName(), me.tvName.getText().toString());
        for (int i = 0; i < ROWS.length; i++) {
            Host.tap(main, ROWS[i]);
            assertEquals(SCREENS[i].getName(), started());
        }
    }

    /** A4: Settings (opened from the Me tab) logs out, and the Me tab then shows logged out. */
    @Test
    public void logOutFromSettingsLeavesTheMeTabLoggedOut() {
        Host.login("13810000006");
        MyFragment me = openMeTab();
        assertEquals(DataStore.getUserInfo("userInfo").getUserName(), me.tvName.getText().toString());
        Host.tap(main, R.id.rt_setting);
        SettingActivity setting = Host.next(main);
        assertEquals("未绑定", Host.text(setting, R.id.tv_bind_wx));
        assertEquals("已绑定", Host.text(setting, R.id.tv_bind_phone));
        // MainActivity is stopped while Settings covers it, so that comeBack's restart follows a
        // stop.
        controller.pause().stop();

        Host.tap(setting, R.id.tv_logout);
        assertEquals("退出成功", Host.lastToast());
        assertTrue(setting.isFinishing());
        comeBack();
        assertFalse(DataStore.isLoggedIn());
        assertEquals("登录/注册", me.tvName.getText().toString());
    }

    /** A5: "recommend to friends" opens the share popup over the Me tab and shares the app's link to WeChat. */
    @Test
    public void recommendToFriendsSharesTheLinkToWeChat() {
        Host.login("13810000007");
        WeChatApp.install();
        MyFragment me = openMeTab();
        Host.tap(main, R.id.rt_recommend);
        assertTrue(me.sharePopup.isShowing());
        View popupRoot = me.sharePopup.getContentView().getRootView();
        // The token is checked to be non-null so that the equality below cannot pass by comparing
        // two nulls.
        assertNotNull(main.getWindow().getDecorView().getWindowToken());
        assertEquals(main.getWindow().getDecorView().getWindowToken(),
                ((WindowManager.LayoutParams) popupRoot.getLayoutParams()).token);
        // The window is dimmed to half alpha while the popup shows, and it is back at 1 after
        // sharing.
        assertEquals(0.5f, main.getWindow().getAttributes().alpha, 0f);

        Host.tap(me.sharePopup.getContentView().findViewById(R.id.rt_friend));
        // The SDK's bundle is decoded through SendMessageToWX.Req to read the scene and the shared
        // page.
        SendMessageToWX.Req req = new SendMessageToWX.Req(WeChatApp.sentRequest(main));
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals(Host.store().share.get("shareUrl"), ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        assertEquals(Host.store().share.get("title"), req.message.title);
        assertFalse(me.sharePopup.isShowing());
        assertEquals(1f, main.getWindow().getAttributes().alpha, 0f);
    }
}
