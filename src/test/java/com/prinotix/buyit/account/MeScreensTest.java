/*
 * Exercises the secondary screens behind the Me tab: message center, suggestion, complaint with a
 * camera photo, about us with the login screen's links, and city agent. Each screen is opened
 * directly with Host.open, after Host.login or after Host.pointAtServer where no account is
 * needed. Each test checks the toast, whether the screen finishes, and the record the Store
 * received. The server is one per class loader, so records left by earlier tests stay in its
 * lists, and the tests read their own entry from the end of a list.
 */
package com.prinotix.buyit.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.ListView;

import com.prinotix.buyit.Host;
import com.prinotix.buyit.R;
import com.prinotix.buyit.ui.AboutUsActivity;
import com.prinotix.buyit.ui.CityAgentActivity;
import com.prinotix.buyit.ui.ComplainActivity;
import com.prinotix.buyit.ui.LoginActivity;
import com.prinotix.buyit.ui.MsgCenterActivity;
import com.prinotix.buyit.ui.SuggestionActivity;
import com.prinotix.buyit.ui.WelActivity;

import java.io.OutputStream;
import java.util.List;
import java.util.Map;

import app.helper.DataStore;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import shop.server.Store;

@RunWith(RobolectricTestRunner.class)
public class MeScreensTest {

    /**
     * Returns the newest advice in the Store; it throws IndexOutOfBoundsException if nothing has
     * been submitted yet.
     */
    private static Store.Advice lastAdvice() {
        List<Store.Advice> advices = Host.store().advices;
        return advices.get(advices.size() - 1);
    }

    /** A6: the message center lists what the server has for the user. */
    @Test
    public void messageCenterListsTheUsersMessages() {
        Host.login("13810000008");
        MsgCenterActivity center = Host.open(MsgCenterActivity.class);
        // Counts the messages whose userId is 0 or the logged-in user's id, the number the screen
        // must list; for example, two with 0 and one for this user give 3.
        int mine = 0;
        for (Store.Message m : Host.store().messages) {
            mine += m.userId == 0 || m.userId == DataStore.getUserId() ? 1 : 0;
        }
        assertEquals(mine, center.msgList.size());
        // Host.shows only matches TextViews that are shown, so the first message's title must be
        // visible in the list.
        assertTrue(Host.shows(center.rvMsg, Host.store().messages.get(0).title));
    }

    /** A7: a suggestion needs its content and a valid phone, then it is sent and the screen closes; with no network it says so and stays. */
    @Test
    public void suggestionIsCheckedThenSubmitted() {
        Host.login("13810000009");
        SuggestionActivity suggestion = Host.open(SuggestionActivity.class);
        Host.tap(suggestion, R.id.tv_submit);
        assertEquals("请输入建议内容", Host.lastToast());
        Host.type(suggestion, R.id.et_suggest, "希望多一些夜宵店");
        // Seven digits are too short, so they are refused as a phone number.
        Host.type(suggestion, R.id.et_phone, "1381000");
        Host.tap(suggestion, R.id.tv_submit);
        assertEquals("请输入正确手机号", Host.lastToast());
        Host.type(suggestion, R.id.et_phone, "13810000009");
        // With the network down the submit fails, the toast says so, and the screen stays open
        // with its input.
        Host.offline(() -> Host.tap(suggestion, R.id.tv_submit));
        assertEquals("网络连接失败，请检查网络设置", Host.lastToast());
        assertFalse(suggestion.isFinishing());
        Host.tap(suggestion, R.id.tv_submit);

        assertEquals("提交成功", Host.lastToast());
        assertTrue(suggestion.isFinishing());
        // Suggestions arrive as type 1, complaints as type 2.
        assertEquals(1, lastAdvice().type);
        assertEquals("希望多一些夜宵店", lastAdvice().content);
    }

    /** A8: the complaint screen shows the tips; a camera photo on a fresh install is uploaded and its URL sent. */
    @Test
    public void complaintUploadsItsPhotoAndSubmitsItsUrl() throws Exception {
        Host.login("13810000010");
        // granted when the launcher asked for them
        shadowOf(Host.app()).grantPermissions(WelActivity.PERMISSIONS);
        ComplainActivity complain = Host.open(ComplainActivity.class);
        assertEquals(Host.store().adviceInfo, Host.text(complain, R.id.tv_advice_info));

        Host.tap(complain, R.id.iv_add_view);
        // The dialog's content frame holds one child whose first child is the ListView of choices;
        // a change to the sheet's layout breaks this lookup.
        ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ListView sheet = (ListView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        // Item 0 is the camera choice, as the ACTION_IMAGE_CAPTURE check below confirms.
        sheet.performItemClick(null, 0, 0);
        Intent camera = shadowOf(complain).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // the camera app writes its picture where it was told
        try (OutputStream out = Host.app().getContentResolver().openOutputStream(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            // A real 40x30 JPEG is written so that the upload has bytes for the final length
            // check.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result carries no data Intent, so the screen has to read the photo from the
        // EXTRA_OUTPUT uri it gave the camera.
        shadowOf(complain).receiveResult(camera, Activity.RESULT_OK, null);

        Host.type(complain, R.id.et_content, "菜里有头发");
        Host.tap(complain, R.id.tv_submit);
        assertEquals("提交成功", Host.lastToast());
        assertTrue(complain.isFinishing());
        assertEquals(2, lastAdvice().type);
        // The upload's file name is the last path segment of imgUrl; for example ".../up/ab.jpg"
        // gives "ab.jpg", the key in Store.uploads.
        String name = lastAdvice().imgUrl.substring(lastAdvice().imgUrl.lastIndexOf('/') + 1);
        assertTrue(Host.store().uploads.get(name).bytes.length > 0);
    }

    /** A9: about us shows the company; its agreement and privacy URLs are the login screen's links too. */
    @Test
    public void aboutUsDataAndTheLoginScreensAgreementLinks() {
        Host.pointAtServer();
        Map<String, String> about = Host.store().aboutUs;
        LoginActivity login = Host.open(LoginActivity.class);
        // Each getNextStartedActivity call takes the intent off the queue, so each link is read
        // before the next tap.
        Host.tap(login, R.id.tv_service);
        assertEquals(about.get("agreement"), shadowOf(login).getNextStartedActivity().getStringExtra("loadUrl"));
        Host.tap(login, R.id.tv_privacy);
        assertEquals(about.get("privacy"), shadowOf(login).getNextStartedActivity().getStringExtra("loadUrl"));

        AboutUsActivity aboutUs = Host.open(AboutUsActivity.class);
        assertEquals(about.get("companyName"), Host.text(aboutUs, R.id.tv_company));
        // endsWith, because the phone text carries a prefix before the number.
        assertTrue(Host.text(aboutUs, R.id.tv_phone).endsWith(about.get("telephone")));
        Host.tap(aboutUs, R.id.tv_privacy);
        assertEquals(about.get("privacy"), shadowOf(aboutUs).getNextStartedActivity().getStringExtra("loadUrl"));
    }

    /** A9: the city agent application needs name, city and a valid phone, then it is sent. */
    @Test
    public void cityAgentApplicationIsSubmitted() {
        Host.login("13810000011");
        CityAgentActivity agent = Host.open(CityAgentActivity.class);
        Host.tap(agent, R.id.tv_submit);
        assertEquals("请填写姓名和代理城市", Host.lastToast());
        Host.type(agent, R.id.et_name, "王五");
        Host.type(agent, R.id.et_phone, "13810000011");
        Host.type(agent, R.id.et_city, "杭州");
        Host.tap(agent, R.id.tv_submit);

        assertEquals("提交成功", Host.lastToast());
        assertTrue(agent.isFinishing());
        List<Map<String, Object>> applications = Host.store().agentApplications;
        Map<String, Object> mine = applications.get(applications.size() - 1);
        assertEquals("杭州", mine.get("city"));
        // The stored userId is compared through Number.longValue, so it matches whatever numeric
        // type the map holds.
        assertEquals(DataStore.getUserId(), ((Number) mine.get("userId")).longValue());
    }
}
