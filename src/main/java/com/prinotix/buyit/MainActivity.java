/*
 * MainActivity is the main screen: four bottom tabs, each backed by a fragment in fl_content that
 * is created on first use and then shown or hidden. Every tab switch builds one
 * FragmentTransaction. hideAllFragments queues hides for the existing fragments and resets all
 * four nav items, and the caller then adds the chosen fragment if it is null, shows it and
 * highlights its nav item. On creation the activity reads back saved fragments, shows home,
 * uploads the push token if push is registered and the token changed, and requests the app
 * version. The version reply leads either to the upgrade dialog or to the ticket popups and a
 * location prompt. Ticket popups are fetched again on resume or on a home-tab click while
 * AppConfig.needRefresh stays true for a logged-in user.
 */
package com.prinotix.buyit;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.prinotix.buyit.base.BaseActivity;
import com.prinotix.buyit.base.BaseApplication;
import com.prinotix.buyit.bean.AppVersion;
import com.prinotix.buyit.bean.TicketDataBean;
import com.prinotix.buyit.fragment.FindFragment;
import com.prinotix.buyit.fragment.Home2Fragment;
import com.prinotix.buyit.fragment.MyFragment;
import com.prinotix.buyit.fragment.MyOrderFragment;
import com.prinotix.buyit.fragment.OrderFragment;
import com.prinotix.buyit.widget.RichText;

import net.ellazo.ResponseCallback;
import net.ellazo.RetrofitClient;

import app.callback.JsonCallback;
import app.config2.AppConfig;
import app.helper.ActivityHolder;
import app.helper.ClickThrottle;
import app.helper.DataStore;
import app.helper.DeviceUtils;
import app.helper.GpsUtil;
import app.helper.GsonUtils;
import app.helper.PopupHelper;
import app.helper.RoleUtils;
import app.helper.ToastUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends BaseActivity {

    public static String tag = "MainActivity";

    /**
     * Each tag does two jobs: it is the FragmentManager tag for the added fragment, and the bundle
     * key used by onSaveInstanceState and read back in onCreate, so both sides must keep using the
     * same constant.
     */
    public static final String HOME_FRAGMENT_TAG = "homeFg";
    public static final String FIND_FRAGMENT_TAG = "findFg";
    public static final String MY_ORDER_FRAGMENT_TAG = "myOrderFg";
    public static final String MY_FRAGMENT_TAG = "myFg";

    @BindView(R.id.cl_root)
    public ConstraintLayout clRoot; //activity 的根布局
    @BindView(R.id.tv_nav1)
    public RichText tvNav1;
    @BindView(R.id.tv_nav2)
    public RichText tvNav2;
    @BindView(R.id.tv_nav3)
    public RichText tvNav3;
    @BindView(R.id.tv_nav4)
    public RichText tvNav4;
    /**
     * Each fragment reference stays null until its tab is first shown or it is restored from the
     * saved bundle; hideAllFragments and onSaveInstanceState skip the null ones.
     */
    public Home2Fragment homeFragment;
    public FindFragment findFragment;
    public OrderFragment orderFragment;
    public MyOrderFragment myOrderFragment;
    public MyFragment myFragment;
    public FragmentManager fragmentManager;
    /**
     * Set from the version response in loadAppVersion; checkAppVersion reads it and is only
     * reached when it is non-null.
     */
    public AppVersion appVersion;
    public PopupHelper upgradeHelper;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHolder.setMainActivity(this);
        fragmentManager = getSupportFragmentManager();
        // After recreation the FragmentManager has already re-created the fragments, so taking
        // them back from the bundle keeps the code below from adding a second copy of home on top
        // of the restored one.
        if (savedInstanceState != null) {

            homeFragment = (Home2Fragment) fragmentManager.getFragment(savedInstanceState, HOME_FRAGMENT_TAG);
            findFragment = (FindFragment) fragmentManager.getFragment(savedInstanceState, FIND_FRAGMENT_TAG);
            myOrderFragment = (MyOrderFragment) fragmentManager.getFragment(savedInstanceState, MY_ORDER_FRAGMENT_TAG);
            myFragment = (MyFragment) fragmentManager.getFragment(savedInstanceState, MY_FRAGMENT_TAG);
        }

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Hiding first matters after a restore, when a restored tab other than home could
        // otherwise stay visible under the home fragment.
        hideAllFragments(transaction);

        if (homeFragment == null) {
            homeFragment = Home2Fragment.newInstance("", "");
            transaction.add(R.id.fl_content, homeFragment, HOME_FRAGMENT_TAG);

        }
        transaction.show(homeFragment).commit();

        // Highlighting has to come after hideAllFragments, because that call resets all four nav
        // items to the unselected icon and navColor.
        tvNav1.placeDrawable(getResources().getDrawable(R.drawable.home_page_selected), 0);
        tvNav1.setTextColor(getResources().getColor(R.color.c00cf8f));

        uploadPushTokenIfNeeded();

        upgradeHelper = new PopupHelper();

        // 检查更新
        loadAppVersion();
    }


    /**
     * Requires appVersion to be non-null. An installed version code of 0 is treated as unknown and
     * never triggers the upgrade; for example, installed 12 with server 13 opens the dialog, while
     * 13 against 13 goes to the else branch. The ticket popups and the location prompt only run
     * when no upgrade dialog is shown.
     */
    private void checkAppVersion() {

        String appUrl = appVersion.getAppUrl();
        int versionCode = DeviceUtils.getVersionCode(this);
        int appVersionCode = appVersion.getVersionCode();

        if (versionCode != 0 && versionCode < appVersionCode) {
            // 更新
            upgradeHelper.showUpdateDialog(this, appVersion.isForceUpgrade(), appUrl);
        } else {
            loadTicketDialogs();
            boolean isLocationEnabled = GpsUtil.isGpsOpen(this);  // 确定 GPS 或 网络定位是否开启
            if (!isLocationEnabled) {
                // 打开定位设置
                PopupHelper.showLocationDialog(this);
            }
        }
    }


    /**
     * A parse failure is caught and printed, and then checkAppVersion never runs, so neither the
     * ticket popups nor the location prompt come from this launch; an array reply is ignored the
     * same way.
     */
    private void loadAppVersion() {
        RetrofitClient.createApiService().fetchAppVersion(2, 1)
                .enqueue(new ResponseCallback(new JsonCallback() {
                    @Override
                    public void onObject(JSONObject jsonObject) {
                        if (jsonObject != null) {
                            try {
                                appVersion = GsonUtils.fromJsonObject(jsonObject.toString(), AppVersion.class);
                                if (appVersion != null) {
                                    checkAppVersion();
                                }


                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }

                    @Override
                    public void onArray(JSONArray jsonArray) {

                    }
                }));
    }


    /**
     * Any new intent delivered to the running activity switches to the order tab, whatever the
     * intent carries.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        showOrderTab();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The ticket refetch needs all three conditions: home exists and is visible, the user is
        // logged in, and needRefresh is still set. loadTicketDialogs clears the flag once it shows
        // a non-empty list.
        if (homeFragment != null && homeFragment.isVisible() && DataStore.isLoggedIn()) {
            if (AppConfig.needRefresh) {
                loadTicketDialogs();
            }
        }
    }

    /**
     * Repeats the tv_nav3 branch of onViewClicked without the click throttle, and commits at once.
     */
    private void showOrderTab() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideAllFragments(transaction);
        if (myOrderFragment == null) {
            myOrderFragment = MyOrderFragment.newInstance("", "");
            transaction.add(R.id.fl_content, myOrderFragment, MY_ORDER_FRAGMENT_TAG);

        }
        transaction.show(myOrderFragment);
        transaction.commit();

        tvNav3.placeDrawable(getResources().getDrawable(R.drawable.order_selected), 0);
    }

    /**
     * 配置推送的设备Token
     */
    private void uploadPushTokenIfNeeded() {
        // The stored token is compared with AppConfig.registrationId, and nothing is uploaded when
        // they are equal. Otherwise the new token is saved and sent to the user endpoint if logged
        // in, or anonymously.
        boolean pushRegistered = RoleUtils.isPushRegistered();
        // When push is not registered nothing is compared or uploaded, and the stored token stays
        // as it was.
        if (pushRegistered) {
            String pushToken = (String) DataStore.getValue(BaseApplication.getAppContext(), "push_token", "");
            //如果推送 的token已经保存到本地, 直接不用处理
            if (!AppConfig.registrationId.equals(pushToken)) {
                if (DataStore.isLoggedIn()) {
                    uploadPushTokenForUser();
                } else {
                    registerDefaultPushToken();
                }
            }
        }
    }


    /**
     * The registration id is stored before the request and read back, so the value sent matches
     * the stored one. Both callbacks are empty, so on the next launch uploadPushTokenIfNeeded
     * counts the token as done whatever the server answered.
     */
    private void registerDefaultPushToken() {
        DataStore.putValue(BaseApplication.getAppContext(), "push_token", AppConfig.registrationId);
        String pushToken = (String) DataStore.getValue(BaseApplication.getAppContext(), "push_token", "");
        String deviceId = DeviceUtils.getDeviceId(this);

        RetrofitClient.createApiService().addDevice(pushToken, 1, deviceId, 1)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {

                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {

                    }
                });
    }


    /**
     * 新用户首次进入时领取优惠券弹窗
     */
    private void loadNewUserTickets() {
        boolean isNewUser = (Boolean) DataStore.getValue(getApplicationContext(), "newUser", false);
        int ticketShown = (Integer) DataStore.getValue(getApplicationContext(), AppConfig.redEnvelopeCountKey, 0);
        if (isNewUser && ticketShown == 0) {
            long userId = (Long) DataStore.getValue(getApplicationContext(), "userId", 0L);
            RetrofitClient.createApiService().fetchAvailableTickets(userId)
                    .enqueue(new ResponseCallback(new JsonCallback() {
                        @Override
                        public void onArray(JSONArray jsonArray) {
                            try {
                                List<TicketDataBean> ticketDataBeanList = GsonUtils.fromJsonList(jsonArray.toString(), TicketDataBean.class);
                                if (!ticketDataBeanList.isEmpty()) {
                                    DataStore.putValue(getApplicationContext(), AppConfig.redEnvelopeCountKey, 1);
                                    PopupHelper.showRedEnvelope(MainActivity.this, clRoot, ticketDataBeanList);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onObject(JSONObject jsonObject) {
                        }
                    }));
        }
    }


    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Fetches the manager here in case state is saved while the field is still unset.
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();

        }
        // Only fragments that exist are stored; onCreate then gets null for the rest and creates
        // them lazily when their tab is opened.
        if (homeFragment != null) {
            fragmentManager.putFragment(outState, HOME_FRAGMENT_TAG, homeFragment);
        }
        if (findFragment != null) {
            fragmentManager.putFragment(outState, FIND_FRAGMENT_TAG, findFragment);
        }
        if (myOrderFragment != null) {
            fragmentManager.putFragment(outState, MY_ORDER_FRAGMENT_TAG, myOrderFragment);
        }
        if (myFragment != null) {
            fragmentManager.putFragment(outState, MY_FRAGMENT_TAG, myFragment);
        }
        super.onSaveInstanceState(outState);
    }


    /**
     * Does the same as registerDefaultPushToken, but sends the update tied to
     * DataStore.getUserId(); the token is stored before the call, and the reply is ignored.
     */
    private void uploadPushTokenForUser() {

        DataStore.putValue(BaseApplication.getAppContext(), "push_token", AppConfig.registrationId);
        String pushToken = (String) DataStore.getValue(BaseApplication.getAppContext(), "push_token", "");
        String deviceId = DeviceUtils.getDeviceId(this);

        RetrofitClient.createApiService().updateDevice(DataStore.getUserId(), pushToken, 1, deviceId, 1)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                    }
                });

    }


    @OnClick({R.id.tv_nav1, R.id.tv_nav2, R.id.tv_nav3, R.id.tv_nav4})
    public void onViewClicked(View view) {
        // A throttled click returns before any transaction begins, so the visible tab and nav
        // highlighting stay as they are.
        if (ClickThrottle.isRapidClick())
            return;

        Drawable drawable;
        // One transaction per click holds the hides, the lazy add and the show, so they are
        // applied together at the commit below.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideAllFragments(transaction);
        switch (view.getId()) {
            case R.id.tv_nav1:
                if (homeFragment == null) {
                    homeFragment = Home2Fragment.newInstance("", "");
                    transaction.add(R.id.fl_content, homeFragment, HOME_FRAGMENT_TAG);
                }
                transaction.show(homeFragment);

                drawable = getResources().getDrawable(R.drawable.home_page_selected);
                tvNav1.placeDrawable(drawable, 0);
                tvNav1.setTextColor(getResources().getColor(R.color.c00cf8f));

                // Selecting home runs the same refresh rule as onResume: tickets are refetched
                // only for a logged-in user while needRefresh is still true.
                if (DataStore.isLoggedIn()) {
                    if (AppConfig.needRefresh) {
                        loadTicketDialogs();
                    }
                }
                break;
            case R.id.tv_nav2:
                if (findFragment == null) {
                    findFragment = FindFragment.newInstance("", "");
                    transaction.add(R.id.fl_content, findFragment, FIND_FRAGMENT_TAG);

                }
                transaction.show(findFragment);

                drawable = getResources().getDrawable(R.drawable.found_selected);
                tvNav2.placeDrawable(drawable, 0);
                tvNav2.setTextColor(getResources().getColor(R.color.c00cf8f));
                break;
            case R.id.tv_nav3:
                if (myOrderFragment == null) {
                    myOrderFragment = MyOrderFragment.newInstance("", "");
                    transaction.add(R.id.fl_content, myOrderFragment, MY_ORDER_FRAGMENT_TAG);

                }
                transaction.show(myOrderFragment);

                drawable = getResources().getDrawable(R.drawable.order_selected);
                tvNav3.placeDrawable(drawable, 0);
                tvNav3.setTextColor(getResources().getColor(R.color.c00cf8f));
                break;
            case R.id.tv_nav4:
                if (myFragment == null) {
                    myFragment = MyFragment.newInstance("", "");
                    transaction.add(R.id.fl_content, myFragment, MY_FRAGMENT_TAG);
                }
                transaction.show(myFragment);

                drawable = getResources().getDrawable(R.drawable.personal_selected);
                tvNav4.placeDrawable(drawable, 0);
                tvNav4.setTextColor(getResources().getColor(R.color.c00cf8f));
                break;
            default:
                break;
        }
        // The commit also runs in the default branch; there the transaction only holds hides, so
        // no fragment would be left showing.
        transaction.commit();
    }


    /**
     * Only queues operations on the caller's transaction, so the caller must commit. The nav reset
     * takes effect at once and sets every item to its unselected top icon and navColor, so callers
     * highlight one item afterwards.
     */
    private void hideAllFragments(FragmentTransaction transaction) {

        if (homeFragment != null) {
            transaction.hide(homeFragment);
        }
        if (findFragment != null) {
            transaction.hide(findFragment);
        }
        if (myOrderFragment != null) {
            transaction.hide(myOrderFragment);
        }
        if (myFragment != null) {
            transaction.hide(myFragment);
        }

        tvNav1.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.home_page_unselected), null, null);
        tvNav2.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.found_unselected), null, null);
        tvNav3.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.order_unselected), null, null);
        tvNav4.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.personal_unselected), null, null);

        tvNav1.setTextColor(getResources().getColor(R.color.navColor));
        tvNav2.setTextColor(getResources().getColor(R.color.navColor));
        tvNav3.setTextColor(getResources().getColor(R.color.navColor));
        tvNav4.setTextColor(getResources().getColor(R.color.navColor));
    }


    /**
     * Returns null until the home fragment has been created or restored.
     */
    public Home2Fragment getHomeFragment() {

        return homeFragment;
    }

    /**
     * Returns null until the find tab is opened for the first time or its fragment is restored.
     */
    public FindFragment getFindFragment() {

        return findFragment;
    }


    /**
     * Fetches ticket data for the current user id. A non-empty array opens the red-envelope popup
     * over clRoot. An empty array, an object reply or a parse error leaves needRefresh unchanged,
     * so a later resume or home click asks again.
     */
    public void loadTicketDialogs() {
        RetrofitClient.createApiService().fetchTicketData(DataStore.getUserId())
                .enqueue(new ResponseCallback(new JsonCallback() {
                    @Override
                    public void onObject(JSONObject jsonObject) {
                    }

                    @Override
                    public void onArray(JSONArray jsonArray) {
                        try {
                            List<TicketDataBean> ticketDataBeanList = GsonUtils.fromJsonList(jsonArray.toString(), TicketDataBean.class);

                            if (!ticketDataBeanList.isEmpty()) {
                                // The flag is only cleared for a logged-in user; otherwise it
                                // stays true and the next refresh trigger fetches again.
                                if (DataStore.isLoggedIn()) {
                                    AppConfig.needRefresh = false;
                                }

                                PopupHelper.showRedEnvelope(MainActivity.this, clRoot, ticketDataBeanList);
                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }


    /**
     * Claims one coupon for the current user. Any object reply shows the success toast; an array
     * reply does nothing, and nothing on screen is refreshed afterwards.
     */
    public void receiveCoupon(long couponId) {
        RetrofitClient.createApiService().receiveTicket(DataStore.getUserId(), couponId)
                .enqueue(new ResponseCallback(new JsonCallback() {
                    @Override
                    public void onObject(JSONObject jsonObject) {
                        ToastUtils.showCustomToast("领取成功");
                    }

                    @Override
                    public void onArray(JSONArray jsonArray) {

                    }
                }));
    }
}
