/*
 * Logs a user in with a phone number and SMS code, or starts a WeChat authorization request, and
 * opens the service agreement and privacy pages in a WebviewActivity. A successful login stores
 * the returned ids and token in DataStore, marks the app as logged in and saves the session. Shop
 * accounts then upload their push token, and every path ends in fetchUserInfo, which caches the
 * user info and finishes the activity. All network calls are enqueued asynchronously, and a parse
 * error in any callback is printed and swallowed, leaving the screen open.
 */
package com.prinotix.buyit.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prinotix.buyit.R;
import com.prinotix.buyit.base.BaseActivity;
import com.prinotix.buyit.base.BaseApplication;
import com.prinotix.buyit.bean.AboutUsBean;
import com.prinotix.buyit.bean.LoginBean;
import com.prinotix.buyit.bean.UserInfoBean;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.config2.AppConfig;
import net.ellazo.ResponseCallback;
import net.ellazo.RetrofitClient;
import app.callback.JsonCallback;
import app.helper.ActivityHolder;
import app.helper.ClickThrottle;
import app.helper.DataStore;
import app.helper.DeviceUtils;
import app.helper.GsonUtils;
import app.helper.LoadingDialog;
import app.helper.RoleUtils;
import app.helper.SessionUtils;
import app.helper.ToastUtils;
import app.shared.core.widget.CodeCountDownTimer;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends BaseActivity {

    public static final String TAG = "LoginActivity";
    @BindView(R.id.et_phone)
    public EditText etPhone;
    @BindView(R.id.et_sms_code)
    public EditText etSmsCode;
    @BindView(R.id.tv_get_code)
    public TextView tvGetCode;
    @BindView(R.id.tv_other_login)
    public TextView tvOtherLogin;
    @BindView(R.id.iv_wx_login)
    public ImageView ivWxLogin;

    /**
     * Created and registered with the configured app id in initViews; loginWeChat uses it to check
     * for the app and to send the request.
     */
    public IWXAPI wxApi;
    /**
     * Drives the countdown shown on tvGetCode; sendSmsCode starts it and onDestroy cancels it.
     */
    public CodeCountDownTimer smsTimer;
    /**
     * The agreement and privacy links are the about-us URLs that AboutUsActivity stores; they are
     * fetched here while none are stored.
     */
    public AboutUsBean aboutUs;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHolder.setLoginActivity(this);
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the timer and restoring the button's enabled state and label stops the
        // countdown from updating the view after the activity is gone.
        if (smsTimer != null) {
            smsTimer.cancel();
            tvGetCode.setEnabled(true);
            tvGetCode.setText("验证码");
        }
    }

    private void initViews() {
        smsTimer = new CodeCountDownTimer(tvGetCode);
        wxApi = WXAPIFactory.createWXAPI(this, AppConfig.WechatKeys.wechatAppId, false);
        wxApi.registerApp(AppConfig.WechatKeys.wechatAppId);
        // A cached bean from an earlier fetch skips the network request; otherwise an empty bean
        // is used until loadAboutUs replaces it.
        aboutUs = DataStore.getAboutUs(AppConfig.PageKeys.aboutUsKey);
        if (aboutUs == null) {
            aboutUs = new AboutUsBean();
            loadAboutUs();
        }
        // WeChat login is only offered when the config flag is 1
        if (AppConfig.startPage == 1) {
            tvOtherLogin.setVisibility(View.VISIBLE);
            ivWxLogin.setVisibility(View.VISIBLE);
        } else {
            tvOtherLogin.setVisibility(View.GONE);
            ivWxLogin.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.tv_get_code, R.id.tv_login, R.id.tv_service, R.id.tv_privacy, R.id.iv_wx_login})
    public void onViewClicked(View view) {
        // ClickThrottle drops taps that follow too closely on a previous one, in addition to the
        // debouncing listeners in the binding class.
        if (ClickThrottle.isRapidClick()) return;
        switch (view.getId()) {
            case R.id.tv_get_code:
                sendSmsCode();
                break;
            case R.id.tv_login:
                login();
                break;
            case R.id.iv_wx_login:
                loginWeChat();
                break;
            // Until loadAboutUs completes, aboutUs is the empty bean from initViews, so the extra
            // carries whatever URL that bean holds.
            case R.id.tv_service:
                startActivity(new Intent(this, WebviewActivity.class)
                        .putExtra("loadUrl", aboutUs.getAgreement())
                        .putExtra("title", "用户服务协议"));
                break;
            case R.id.tv_privacy:
                startActivity(new Intent(this, WebviewActivity.class)
                        .putExtra("loadUrl", aboutUs.getPrivacy())
                        .putExtra("title", "隐私政策"));
                break;
        }
    }

    private void loadAboutUs() {
        RetrofitClient.createApiService().fetchAboutUs().enqueue(new ResponseCallback(new JsonCallback() {
            @Override
            public void onObject(JSONObject jsonObject) {
                // Replaces the placeholder bean and caches it, so later launches of this screen
                // skip the fetch; a parse failure leaves the placeholder in place.
                try {
                    aboutUs = GsonUtils.fromJsonObject(jsonObject.toString(), AboutUsBean.class);
                    DataStore.putAboutUs(getApplicationContext(), AppConfig.PageKeys.aboutUsKey, aboutUs);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onArray(JSONArray jsonArray) {
            }
        }));
    }

    private void sendSmsCode() {
        String phone = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showCustomToast("请输入手机号");
            return;
        }
        // The countdown starts before the request is sent, so the button is locked even when the
        // send fails; the callback only shows a toast on an object response.
        smsTimer.start();
        Call<String> postCall = RetrofitClient.createApiService().sendCode(phone, 1, 1);
        ResponseCallback smsCallback = new ResponseCallback(
            new JsonCallback() {
                @Override
                public void onObject(JSONObject jsonObject) {
                    ToastUtils.showCustomToast("发送成功");
                }

                @Override
                public void onArray(JSONArray jsonArray) {
                }
            });
        postCall.enqueue(smsCallback);
    }

    private void login() {
        String phone = etPhone.getText().toString().trim();
        String code = etSmsCode.getText().toString().trim();
        // Both fields are checked before anything is shown or sent. An empty phone is reported
        // first, so an empty code is only reported once a phone has been entered.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showCustomToast("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showCustomToast("请输入短信验证码");
            return;
        }
        // A loading dialog is posted before the request so the user sees progress while
        // registerUser runs.
        LoadingDialog.postShow(this, "");
        Call<String> postCall = RetrofitClient.createApiService().registerUser(phone, code, 1, "Android");
        ResponseCallback jsonCallback = new ResponseCallback(new JsonCallback() {

            @Override
            public void onObject(JSONObject jsonObject) {
                if (null != jsonObject) {
                    try {
                        LoginBean loginBean = GsonUtils.fromJsonObject(jsonObject.toString(), LoginBean.class);
                        // These values are stored before the follow-up requests are made, and
                        // those requests read the token and user id back through DataStore
                        // getters.
                        DataStore.putValue(getApplicationContext(), "userId", loginBean.getUserId());
                        DataStore.putValue(getApplicationContext(), "shopId", loginBean.getShopId());
                        DataStore.putValue(getApplicationContext(), "token", loginBean.getToken());
                        DataStore.putValue(getApplicationContext(), "newUser", loginBean.isNewUser());
                        AppConfig.loggedIn = true;
                        SessionUtils.saveSession();

                        // Shop accounts register their push token first; both branches end in
                        // fetchUserInfo.
                        if (RoleUtils.isShopAccount()) {
                            uploadPushToken();
                        } else {
                            fetchUserInfo();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onArray(JSONArray jsonArray) {

            }
        });

        postCall.enqueue(jsonCallback);
    }

    // The user info is fetched whether or not the push token upload succeeds
    private void uploadPushToken() {
        // The value in AppConfig.registrationId is stored under "push_token" and then read back for
        // the upload.
        DataStore.putValue(BaseApplication.getAppContext(), "push_token", AppConfig.registrationId);
        String token = (String) DataStore.getValue(BaseApplication.getAppContext(), "push_token", "");
        // The device id from DeviceUtils and the stored user id are sent with the token in one
        // updateDevice request.
        String deviceId = DeviceUtils.getDeviceId(this);
        Call<String> pushCall = RetrofitClient.createApiService().updateDevice(DataStore.getUserId(), token,
                1, deviceId, 1);
        pushCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // The response body is not inspected: any HTTP response, like a network failure,
                // moves on to fetching the user info.
                fetchUserInfo();
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                fetchUserInfo();
            }
        });
    }

    private void fetchUserInfo() {
        // Uses the token saved by the login callback, so this must run after that value is stored.
        String token = DataStore.getToken();
        Call<String> infoCall = RetrofitClient.createApiService().fetchUserInfo(token);
        ResponseCallback infoCallback = new ResponseCallback(new JsonCallback() {
            @Override
            public void onObject(JSONObject jsonObject) {

                try {
                    UserInfoBean userInfoBean = GsonUtils.fromJsonObject(jsonObject.toString(), UserInfoBean.class);
                    DataStore.putUserInfo(BaseApplication.getAppContext(), "userInfo", userInfoBean);
                    // The activity closes only after the user info is cached; a parse failure
                    // skips finish and leaves the login screen open.
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onArray(JSONArray jsonArray) {

            }
        });
        infoCall.enqueue(infoCallback);
    }

    private void loginWeChat() {
        // When the app is not installed, only a toast is shown and no request is sent.
        if (wxApi.isWXAppInstalled()) {
            SendAuth.Req req = new SendAuth.Req();
            // The request asks for the user-info scope and carries a fixed state string, which
            // comes back with the authorization response.
            req.scope = "snsapi_userinfo";
            req.state = "buyit";
            wxApi.sendReq(req);
        } else {
            ToastUtils.showCustomToast("请安装微信");
        }
    }

}
