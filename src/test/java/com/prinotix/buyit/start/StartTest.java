/*
 * Covers app start under Robolectric. It checks the welcome screen's permission flow into
 * MainActivity and its four tabs, and a location result reaching AppConfig, the stored city and
 * Home's label. It also checks the update dialog and its download, the coupon popup and location
 * prompt, and the push service's registration id, alias retries and notifications. A shadow of the
 * push interface records alias calls in a static list instead of reaching the SDK, and setUp
 * clears that list and the static registration id before each test. Helpers deliver push
 * broadcasts, find a stored device and find the shown alert other than the loading dialog.
 */
package com.prinotix.buyit.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationCompat;
import app.config2.AppConfig;
import app.helper.DataStore;
import app.helper.DeviceUtils;
import cn.jpush.android.api.JPushInterface;
import com.baidu.location.BDLocation;
import com.prinotix.buyit.Host;
import com.prinotix.buyit.MainActivity;
import com.prinotix.buyit.R;
import com.prinotix.buyit.base.BaseApplication;
import com.prinotix.buyit.fragment.Home2Fragment;
import com.prinotix.buyit.ui.WelActivity;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import shop.server.Store;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartTest.ShadowJPushInterface.class)
public class StartTest {

    /** Records the alias requests the app makes of the push service. */
    @Implements(JPushInterface.class)
    public static class ShadowJPushInterface {
        /**
         * Static so the app's calls and the test share one list; setUp clears it before each test.
         */
        static final List<String> aliases = new ArrayList<>();

        @Implementation
        protected static void setAlias(Context context, int sequence, String alias) {
            // Stored as sequence:alias so a test can compare the whole list in one assertion.
            aliases.add(sequence + ":" + alias);
        }
    }

    @Before
    public void setUp() {
        // The registration id is a static shared by all tests, so it starts and ends each test
        // empty.
        AppConfig.registrationId = "";
        ShadowJPushInterface.aliases.clear();
    }

    @After
    public void tearDown() {
        AppConfig.registrationId = "";
    }

    /** S1: the launcher asks for the permissions, then MainActivity's four tabs open and switch. */
    @Test
    public void launcherOpensTheFourTabsWithHomeShowingServerData() {
        Host.pointAtServer();
        // With every permission granted up front, the welcome screen finishes straight into
        // MainActivity.
        shadowOf(Host.app()).grantPermissions(WelActivity.PERMISSIONS);
        WelActivity wel = Host.open(WelActivity.class);
        assertTrue(wel.isFinishing());
        MainActivity main = Host.next(wel);
        // Starting also creates the database session and starts the application's location client.
        assertNotNull(BaseApplication.daoSession);
        assertTrue(((BaseApplication) Host.app()).locationClient.isStarted());

        Home2Fragment home = main.homeFragment;
        assertTrue(home.isVisible());
        assertTrue(Host.shows(home.getView(), "外卖"));
        // The selected tab's label takes this colour, and the first tab is selected on opening.
        assertEquals(main.getResources().getColor(R.color.c00cf8f), main.tvNav1.getCurrentTextColor());

        // Tapping each tab in turn creates the second and third fragments. After the fourth, its
        // fragment shows and Home is hidden.
        Host.tap(main, R.id.tv_nav2);
        Host.tap(main, R.id.tv_nav3);
        Host.tap(main, R.id.tv_nav4);
        assertTrue(main.myFragment.isVisible());
        assertTrue(!home.isVisible());
        assertEquals(main.getResources().getColor(R.color.c00cf8f), main.tvNav4.getCurrentTextColor());
        assertNotNull(main.findFragment);
        assertNotNull(main.myOrderFragment);
    }

    /** S1, refused: the settings prompt shows; cancelling it, or coming back from the settings, opens the app. */
    @Test
    public void refusedPermissionsPromptForSettingsThenOpenMain() {
        Host.pointAtServer();
        shadowOf(Host.app()).denyPermissions(WelActivity.PERMISSIONS);
        // Robolectric only records the permission request, so refuseOnWelcome answers it as
        // denied.
        WelActivity wel = refuseOnWelcome(Robolectric.buildActivity(WelActivity.class).setup());
        // Cancelling the settings prompt goes on to MainActivity.
        Host.tap(shownAlert().getButton(DialogInterface.BUTTON_NEGATIVE));
        assertTrue(wel.isFinishing());
        assertTrue(Host.next(wel) instanceof MainActivity);

        ActivityController<WelActivity> again = Robolectric.buildActivity(WelActivity.class).setup();
        wel = refuseOnWelcome(again);
        // The positive button opens this app's details page in the system settings.
        Host.tap(shownAlert().getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(wel).getNextStartedActivity().getAction());
        // Returning from the settings is played as a restart of the same welcome screen, which
        // then opens MainActivity.
        again.pause().stop().restart().start().resume();
        assertTrue(Host.next(wel) instanceof MainActivity);
    }

    /**
     * Answers the welcome screen's last permission request with the request code it recorded,
     * every permission denied. It then checks that the screen stays open so the settings prompt
     * can show.
     */
    private static WelActivity refuseOnWelcome(ActivityController<WelActivity> controller) {
        WelActivity wel = controller.get();
        int[] denied = new int[WelActivity.PERMISSIONS.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        wel.onRequestPermissionsResult(shadowOf(wel).getLastRequestedPermission().requestCode, WelActivity.PERMISSIONS, denied);
        assertTrue(!wel.isFinishing());
        return wel;
    }

    /** S2: the location client's fix reaches AppConfig, "city" and Home's label; a fix without a city keeps them. */
    @Test
    public void locationFixReachesAppConfigCityAndHomeLabel() throws Exception {
        Host.pointAtServer();
        MainActivity main = Host.open(MainActivity.class);
        BaseApplication app = BaseApplication.getInstance(); // as the pages reach the client
        // The restarted client's position is read from these properties, which are cleared in
        // finally so no other test gets them.
        System.setProperty("baidu.location.latitude", "31.2304");
        System.setProperty("baidu.location.longitude", "121.4737");
        System.setProperty("baidu.location.city", "上海市");
        try {
            app.locationClient.restart(); // the client's next periodic fix
            Host.settle();
        } finally {
            System.clearProperty("baidu.location.latitude");
            System.clearProperty("baidu.location.longitude");
            System.clearProperty("baidu.location.city");
        }
        // The 1e-9 delta allows for floating-point rounding of the stored coordinates.
        assertEquals(31.2304, AppConfig.latitude, 1e-9);
        assertEquals(121.4737, AppConfig.longitude, 1e-9);
        assertEquals("上海市", DataStore.getValue(app, "city", ""));
        assertEquals("上海市", main.homeFragment.rtLocation.getText().toString());

        // a fix without an address (the SDK gives no city then)
        Constructor<BDLocation> fix = BDLocation.class.getDeclaredConstructor(double.class, double.class, String.class);
        // This constructor is reached by reflection to build a location result with coordinates
        // and a null address.
        fix.setAccessible(true);
        // The listener is called directly. The new latitude is taken, while the missing city
        // leaves the stored city and Home's label unchanged.
        app.locationListener.onReceiveLocation(fix.newInstance(30.0, 120.0, null));
        assertEquals(30.0, AppConfig.latitude, 1e-9);
        assertEquals("上海市", DataStore.getValue(app, "city", ""));
        assertEquals("上海市", main.homeFragment.rtLocation.getText().toString());
    }

    /** S3: a newer server version shows the update dialog; its button hands the APK's URL to the DownloadManager. */
    @Test
    public void newerServerVersionOffersTheDownload() {
        Host.pointAtServer();
        int old = Host.store().appVersion.versionCode;
        // A served version code one higher makes the installed app look older. It is restored in
        // finally once MainActivity has opened.
        Host.store().appVersion.versionCode = old + 1;
        MainActivity main;
        try {
            main = Host.open(MainActivity.class);
        } finally {
            Host.store().appVersion.versionCode = old;
        }
        Host.tap(shownAlert().getButton(DialogInterface.BUTTON_POSITIVE));

        ShadowDownloadManager downloads = shadowOf((DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, downloads.getRequestCount());
        String url = shadowOf(downloads.getRequest(0)).getUri().toString();
        // The URL must point at the local test server and end with the stored APK path; the url
        // itself is the failure message.
        assertTrue(url, url.startsWith("http://127.0.0.1:") && url.endsWith("/" + Host.store().appVersion.appUrl));
    }

    /** S3, no update: the claimable coupons pop up, and with location off the location prompt shows. */
    @Test
    public void currentVersionShowsCouponsAndLocationPrompt() {
        Host.login("13900000021");
        AppConfig.needRefresh = false;
        LocationManager location = (LocationManager) Host.app().getSystemService(Context.LOCATION_SERVICE);
        // With both providers off, the app sees location as disabled and shows its prompt.
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        MainActivity main = Host.open(MainActivity.class);

        PopupWindow coupons = shadowOf(Host.app()).getLatestPopupWindow();
        assertTrue(coupons.isShowing());
        assertTrue(Host.shows(coupons.getContentView(), "无门槛红包"));
        // The window is dimmed to half alpha while the coupon popup shows.
        assertEquals(0.5f, main.getWindow().getAttributes().alpha, 0f);
        TextView message = shownAlert().findViewById(android.R.id.message);
        assertEquals("检测到您的定位服务没有开启，请手动开启", message.getText().toString());
    }

    /** S4: the push service's registration id is uploaded: addDevice logged out, updateDevice with a new id logged in. */
    @Test
    public void registrationIdReachesTheServer() {
        Host.pointAtServer();
        // The id arrives while logged out, so the device is stored with user id 0.
        push(new Intent().putExtra("cn.jpush.android.REGISTRATION_ID", "1a0018970a1c4f2e001"));
        MainActivity main = Host.open(MainActivity.class);
        // The device is looked up by the same id the app derives for this device.
        String dCode = DeviceUtils.getDeviceId(main);
        assertEquals("1a0018970a1c4f2e001", device(dCode).deviceToken);
        assertEquals(0, device(dCode).userId);

        Host.login("13900000031");
        // Logged in, a new id updates the device with that id and the user, and the id is also
        // kept as push_token.
        push(new Intent().putExtra("cn.jpush.android.REGISTRATION_ID", "1a0018970a1c4f2e002"));
        Host.open(MainActivity.class);
        assertEquals("1a0018970a1c4f2e002", device(dCode).deviceToken);
        assertEquals(DataStore.getUserId(), device(dCode).userId);
        assertEquals("1a0018970a1c4f2e002", DataStore.getValue(main, "push_token", ""));
    }

    /** S4: an alias refused with 6002 is asked for again; arriving notifications are cleared only while logged out. */
    @Test
    public void receiverRetriesAliasAndClearsNotificationsWhenLoggedOut() {
        Host.pointAtServer();
        // Error 6002 makes the receiver ask for the alias again with the same sequence. Error 0
        // asks for nothing, so exactly one call is recorded.
        push(alias(7, 6002));
        push(alias(8, 0));
        assertEquals(Arrays.asList("7:13900000032"), ShadowJPushInterface.aliases);

        NotificationManager notifications = (NotificationManager) Host.app().getSystemService(Context.NOTIFICATION_SERVICE);
        // A posted notification is cleared when a push with its id arrives while logged out.
        notifications.notify(1, new NotificationCompat.Builder(Host.app(), "push").setSmallIcon(R.mipmap.app_logo).build());
        push(new Intent().putExtra("cn.jpush.android.NOTIFICATION_ID", 1).putExtra("cn.jpush.android.ALERT", "订单已送达"));
        assertEquals(0, shadowOf(notifications).size());

        Host.login("13900000032");
        notifications.notify(2, new NotificationCompat.Builder(Host.app(), "push").setSmallIcon(R.mipmap.app_logo).build());
        // Logged in, the same kind of push leaves the notification in place.
        push(new Intent().putExtra("cn.jpush.android.NOTIFICATION_ID", 2).putExtra("cn.jpush.android.ALERT", "订单已送达"));
        assertEquals(1, shadowOf(notifications).size());
    }

    /**
     * Builds the push broadcast's extras for an alias result: sequence, alias and error code.
     */
    private static Intent alias(int sequence, int errorCode) {
        return new Intent().putExtra("cn.jpush.android.SEQUENCE", sequence)
                .putExtra("cn.jpush.android.ALIAS", "13900000032").putExtra("cn.jpush.android.ERROR_CODE", errorCode);
    }

    /** The push service's broadcast, delivered to the manifest's receiver. */
    private static void push(Intent extras) {
        // Robolectric queues the broadcast, so the main looper is idled for the receiver to run.
        Host.app().sendBroadcast(extras.setAction("cn.jpush.android.intent.RECEIVE_MESSAGE"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Finds the stored device with this device code, failing the test when none matches.
     */
    private static Store.Device device(String dCode) {
        for (Store.Device d : Host.store().devices) {
            if (d.dCode.equals(dCode)) {
                return d;
            }
        }
        throw new AssertionError("no device " + dCode);
    }

    /** The shown AlertDialog other than the loading dialog. */
    static AlertDialog shownAlert() {
        // Idling first lets dialogs posted to the main looper show.
        shadowOf(Looper.getMainLooper()).idle();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // The loading dialog is told apart by its loading_title view.
            if (d instanceof AlertDialog && d.isShowing() && d.findViewById(R.id.loading_title) == null) {
                return (AlertDialog) d;
            }
        }
        throw new AssertionError("no dialog shown");
    }
}
