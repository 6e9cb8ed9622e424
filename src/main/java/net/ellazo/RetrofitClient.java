/*
 * Builds one shared Retrofit instance for ApiService. createRetrofit sets up the static
 * OkHttpClient.Builder with a header interceptor, body-level logging, timeouts and an in-memory
 * cookie jar, then builds Retrofit only once and returns that same object on later calls.
 * Callbacks run on the main thread through a Handler on the main looper. The scalars converter is
 * registered before Gson, so the String return types of ApiService are served as plain text.
 */
package net.ellazo;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.prinotix.buyit.base.BaseApplication;

import app.helper.DataStore;
import app.helper.DeviceUtils;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class RetrofitClient {
    public static OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
    public static Retrofit retrofit;
    public static RetrofitClient instance;

    /**
     * The logger lambda ignores every message, so nothing is printed whatever level is set.
     */
    public static HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(
            message -> {
            }
    );
    /**
     * Checks again inside the class lock so that two threads passing the first null check together
     * do not both construct an instance.
     */
    public static RetrofitClient getInstance() {
        if (instance == null) {
            synchronized (RetrofitClient.class) {
                if (instance == null) {
                    instance = new RetrofitClient();
                }
            }
        }
        return instance;
    }

    public static ApiService createApiService() {
        return createRetrofit().create(ApiService.class); // 动态生成接口实现类
    }

    public static synchronized Retrofit createRetrofit() {
        // 设置日志拦截器的级别为 BODY
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        DataStore.getToken();
        // deviceId is read once per createRetrofit call and captured by the interceptor, while the
        // token is read again on every request. A token saved after login is therefore sent on the
        // next request, but a later change to deviceId is not.
        String deviceId = DataStore.getValue(BaseApplication.getAppContext(), "deviceId", "").toString();

        clientBuilder.addInterceptor(new Interceptor() {
            @NonNull
            @Override
            public Response intercept(@NonNull Chain chain) throws IOException {
                Request original = chain.request();

                Request.Builder requestBuilder = original.newBuilder()
                        .addHeader("token", DataStore.getToken())
                        .addHeader("loginType", "Android")
                        .addHeader("equipmentCode", deviceId);

                Request request = requestBuilder.build();
                return chain.proceed(request);
            }
        });

        // 添加拦截器和超时设置到 OkHttpClient.Builder
        clientBuilder.addInterceptor(loggingInterceptor)
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .cookieJar(new CookieJar() {
                    // 按主机名保存 Cookie
                    private final HashMap<String, List<Cookie>> cookieStore = new HashMap<>(16);

                    @Override
                    public void saveFromResponse(@NonNull HttpUrl url, @NonNull List<Cookie> cookies) {
                        // Cookies are keyed by host only. Each response's list replaces the one
                        // stored for that host, and all of them live only in this map for as long
                        // as the process runs.
                        cookieStore.put(url.host(), cookies);
                    }

                    @NonNull
                    @Override
                    public List<Cookie> loadForRequest(@NonNull HttpUrl url) {
                        List<Cookie> cookies = cookieStore.get(url.host());
                        return cookies != null ? cookies : new ArrayList<>();
                    }
                });

        // Debuggable builds may swap the base URL for a stored select_url value, which wins
        // whenever it is non-empty. Retrofit requires such a value to end with a slash.
        if (DeviceUtils.isDebuggable(BaseApplication.getAppContext())) {
            String mBaseUrl = "https://api.shop.example/api/v3/"; // 正式
            String selectUrl = (String) DataStore.getValue(BaseApplication.getAppContext().getApplicationContext(), "select_url", "");
            if (!TextUtils.isEmpty(selectUrl)){
                mBaseUrl = selectUrl;
            }
            // Retrofit is built only while the field is null. The base URL and client chosen on
            // the first call therefore stay in place, and a select_url changed afterwards has no
            // effect until the process restarts.
            if (retrofit == null) {
                retrofit = new Retrofit.Builder()
                        .baseUrl(mBaseUrl)
                        .client(clientBuilder.build())
                        .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                        .addConverterFactory(ScalarsConverterFactory.create())
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();
            }
        }else {
            String mBaseUrl = "https://api.shop.example/api/v3/"; // 正式
            if (retrofit == null) {
                retrofit = new Retrofit.Builder()
                        .baseUrl(mBaseUrl)
                        .client(clientBuilder.build())
                        .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                        .addConverterFactory(ScalarsConverterFactory.create())
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();
            }
        }

        return retrofit;
    }
}
