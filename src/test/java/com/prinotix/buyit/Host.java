package com.prinotix.buyit;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.helper.DataStore;
import net.ellazo.RetrofitClient;
import okhttp3.OkHttpClient;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import retrofit2.Retrofit;
import shop.server.ShopServer;
import shop.server.Store;

/**
 * The host's part under Robolectric, for the start class and the tests: the shop server stand-in
 * on loopback, the stored server URL, the system starting the activities the app asks for, and
 * waiting until the network calls in flight have answered.
 */
public final class Host {
    private static ShopServer server;

    private Host() {
    }

    /** One server per class loader: RetrofitClient keeps the first base URL for the process. */
    public static synchronized ShopServer server() {
        if (server == null) {
            server = ShopServer.start(0);
        }
        return server;
    }

    public static Store store() {
        return server().store();
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Points the app at the stand-in server (the "select_url" setting of the debuggable build).
     * Each test starts here: the clock restarts with each test, so the last tap of a previous test
     * is forgotten too.
     */
    public static void pointAtServer() {
        app.helper.ClickThrottle.lastClickTime = -1;
        DataStore.putValue(app(), "select_url", server().baseUrl());
    }

    /** Runs the main looper until the calls in flight have answered and what they posted has run. */
    public static void settle() {
        long end = System.currentTimeMillis() + 15000;
        int quiet = 0;
        while (System.currentTimeMillis() < end && quiet < 3) {
            shadowOf(Looper.getMainLooper()).idle();
            if (callsInFlight() == 0) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                quiet = callsInFlight() == 0 ? quiet + 1 : 0;
            } else {
                quiet = 0;
                sleep(10);
            }
        }
    }

    private static int callsInFlight() {
        if (RetrofitClient.retrofit == null) {
            return 0;
        }
        OkHttpClient client = (OkHttpClient) RetrofitClient.retrofit.callFactory();
        return client.dispatcher().runningCallsCount() + client.dispatcher().queuedCallsCount();
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** Runs steps with the network down: the app's calls find no server to connect to. */
    public static void offline(Runnable steps) {
        Retrofit served = RetrofitClient.retrofit;
        RetrofitClient.retrofit = served.newBuilder().baseUrl("http://127.0.0.1:1/api/v3/").build();
        try {
            steps.run();
        } finally {
            RetrofitClient.retrofit = served;
        }
    }

    /** Starts the activity that {@code from} asked for last, as the system would, and settles. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started nothing");
        }
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            T activity = Robolectric.buildActivity(cls, intent).setup().get();
            settle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens an activity from the Intent its callers send, and settles. */
    public static <T extends Activity> T open(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent.setClass(app(), cls)).setup().get();
        settle();
        return activity;
    }

    public static <T extends Activity> T open(Class<T> cls) {
        return open(cls, new Intent());
    }

    /** What the list's adapter announces as inserted from now on: the start and count of each. */
    public static List<Integer> inserts(RecyclerView list) {
        List<Integer> inserted = new ArrayList<>();
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                inserted.add(start);
                inserted.add(count);
            }
        });
        return inserted;
    }

    /** Taps a view as the user would, then settles. */
    public static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    public static void tap(View view) {
        if (view == null || !view.performClick()) {
            throw new AssertionError("not clickable: " + view);
        }
        // ClickThrottle drops taps that follow each other within its window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        settle();
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Logs in on LoginActivity with the SMS code the server sends, as a user would. */
    public static void login(String phone) {
        pointAtServer();
        com.prinotix.buyit.ui.LoginActivity login = open(com.prinotix.buyit.ui.LoginActivity.class);
        type(login, R.id.et_phone, phone);
        tap(login, R.id.tv_get_code);
        type(login, R.id.et_sms_code, store().lastSmsCode(phone));
        tap(login, R.id.tv_login);
        if (!login.isFinishing() || !DataStore.isLoggedIn()) {
            throw new AssertionError("login failed: " + lastToast());
        }
    }

    /** Whether a shown TextView under root reads text. */
    public static boolean shows(View root, String text) {
        if (!root.isShown()) {
            return false;
        }
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return true;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
