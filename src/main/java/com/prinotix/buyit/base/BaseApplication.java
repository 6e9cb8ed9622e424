/*
 * Global application state: on process start it sets up crash reporting, the map SDK, push
 * messaging, a repeating location client and the local greenDAO database, in that order, before
 * any activity runs. Location fixes come back asynchronously to LocationReceiver, which writes
 * them into static AppConfig fields and a stored "city" value, and passes the city to the home
 * fragment when the main activity is alive. The DAO session is kept in a static field so other
 * code can reach it without holding this object.
 */
package com.prinotix.buyit.base;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import androidx.multidex.MultiDex;

import cn.jpush.android.api.JPushInterface;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.prinotix.buyit.MainActivity;
import com.prinotix.buyit.bean.DaoMaster;
import com.prinotix.buyit.bean.DaoSession;
import com.prinotix.buyit.fragment.Home2Fragment;
import com.tencent.bugly.crashreport.CrashReport;

import app.config2.AppConfig;
import app.helper.ActivityHolder;
import app.helper.DataStore;
import app.helper.DeviceUtils;

public class BaseApplication extends Application {
    public static BaseApplication instance;

    /**
     * Captured first thing in onCreate, so it is null until the application has been created.
     */
    public static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    public static BaseApplication getInstance() {
        if (instance == null) {
            synchronized (BaseApplication.class) {
                instance = new BaseApplication();
            }
        }
        return instance;
    }

    /**
     * Created and started in initLocation; it keeps delivering fixes to locationListener until it
     * is stopped.
     */
    public LocationClient locationClient = null;
    public LocationReceiver locationListener = new LocationReceiver();

    /**
     * Static and set once by initDatabase; every caller shares this one session and its identity
     * cache.
     */
    public static DaoSession daoSession;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = getApplicationContext();
        // A debuggable build turns on the crash reporter's debug mode; otherwise it reports
        // quietly.
        if (DeviceUtils.isDebuggable(this)) {
            CrashReport.initCrashReport(getApplicationContext(), AppConfig.appKey, true);
        } else {
            CrashReport.initCrashReport(getApplicationContext(), AppConfig.appKey, false);
        }
        SDKInitializer.initialize(this);
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);

        // Location starts before the database exists, so a fix that arrives early must not depend
        // on daoSession.
        initLocation();

        initDatabase();

    }

    private void initLocation() {
        locationClient = new LocationClient(getApplicationContext()); //声明LocationClient类
        locationClient.registerLocationListener(locationListener);        //注册监听函数
        LocationClientOption option = new LocationClientOption();

        // 5000 ms is at least one second, so the client reports a fix every 5 seconds rather than
        // once.
        option.setScanSpan(5000);        //小于1秒则一次定位;大于等于1秒则定时定位
        option.setIsNeedAddress(true);
        option.setIsNeedAddress(true);    // 可选，设置是否需要地址信息
        option.setNeedNewVersionRgc(true);
        option.setIsNeedLocationPoiList(true);
        option.setOpenGps(true);
        locationClient.setLocOption(option);
        // start() returns at once; results arrive later on LocationReceiver.onReceiveLocation.
        locationClient.start();                //   最后调用start方法启动服务，并异步返回定位结果。
    }

    private void initDatabase() {
        // DevOpenHelper drops and recreates every table whenever the schema version changes, so
        // stored rows do not survive an upgrade.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, "buyit.db");
        SQLiteDatabase db = helper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(db);
        daoSession = daoMaster.newSession();
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    /**
     * 定位回调监听
     */
    public class LocationReceiver extends BDAbstractLocationListener {

        /**
         * Every fix overwrites the static AppConfig coordinates; the stored "city" only when the
         * fix has one, so it keeps its last good value like the label on Home.
         */
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            double latitude = bdLocation.getLatitude();
            double longitude = bdLocation.getLongitude();
            AppConfig.longitude = longitude;
            AppConfig.latitude = latitude;
            String city = bdLocation.getCity();
            if (!TextUtils.isEmpty(city)) {
                DataStore.putValue(getApplicationContext(), "city", city);
            }
            // Both checks are needed because the holder may be unset, or set but no longer point
            // at an activity.
            if (ActivityHolder.getMainActivity() != null
                    && ActivityHolder.getMainActivity().get() != null) {
                Home2Fragment fragment = ((MainActivity)ActivityHolder.getMainActivity().get()).getHomeFragment();
                // Only a non-empty city reaches the home fragment, so the label there keeps its
                // last good value.
                if(fragment != null && !TextUtils.isEmpty(city)) {
                    fragment.setLocation(city);
                }
            }
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        System.gc();
    }
}
