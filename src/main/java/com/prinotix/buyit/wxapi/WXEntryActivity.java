/*
 * Receives the WeChat SDK's callbacks for share and sign-in requests. onCreate and onNewIntent
 * hand the launching intent to the SDK, which calls back onReq or onResp. A successful auth
 * response carries a code that either logs in, when no token is stored, or binds WeChat to the
 * signed-in account. Login is a chain of requests: loginWithCode stores the ids and token in
 * DataStore, shop accounts then upload their push registration, and fetchUserInfo caches the
 * profile, closes the login screen and finishes this activity.
 */
package com.prinotix.buyit.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.prinotix.buyit.R;
import com.prinotix.buyit.base.BaseApplication;
import com.prinotix.buyit.bean.LoginBean;
import com.prinotix.buyit.bean.UserInfoBean;
import com.prinotix.buyit.ui.LoginActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.config2.AppConfig;
import app.callback.JsonCallback;
import app.helper.ActivityHolder;
import app.helper.DataStore;
import app.helper.DeviceUtils;
import app.helper.GsonUtils;
import app.helper.LoadingDialog;
import app.helper.RoleUtils;
import app.helper.SessionUtils;
import app.helper.ToastUtils;
import net.ellazo.ResponseCallback;
import net.ellazo.RetrofitClient;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * Created in onCreate and reused by onNewIntent, which only runs on an instance that has
     * already been created.
     */
    public IWXAPI wxApi;
    public static String TAG = WXEntryActivity.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        wxApi = WXAPIFactory.createWXAPI(this, AppConfig.WechatKeys.wechatAppId, false);
        try {
            Intent intent = getIntent();
            // The SDK parses the intent and dispatches it to onReq or onResp on this handler.
            wxApi.handleIntent(intent, this);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent calls return the newest one, not the
        // one the activity started with.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        // Every request type ends by closing the screen; the single case has no work of its own.
        int what = req.getType();
        switch (what) {
            case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
                break;
        }
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Any error code other than ERR_OK, such as a cancelled or denied request, closes the
        // screen without a network call.
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            int type = resp.getType();
            switch (type) {
                case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX: {
                    finish();
                    break;
                }
                case ConstantsAPI.COMMAND_SENDAUTH: {
                    // The cast holds because the response type is COMMAND_SENDAUTH.
                    SendAuth.Resp authResp = (SendAuth.Resp) resp;
                    String code = authResp.code;
                    // Without a saved token the code logs in; otherwise it binds WeChat to the current account
                    if (TextUtils.isEmpty(DataStore.getToken())) {
                        loginWithCode(code);
                    } else {
                        bindAccount(code);
                    }
                    break;
                }
            }
        } else {
            finish();
        }
    }

    private void bindAccount(String code) {
        // Sends the stored token with the auth code, and reads the server's reply as a raw string.
        RetrofitClient.createApiService().bindUser(DataStore.getToken(), code, "", "", 2).enqueue(
                new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        try {
                            // The HTTP status is checked before the body; any status other than
                            // 200 shows the bad_service string resource.
                            if (response.code() == 200) {
                                // The reply is the common envelope: code 200 is a bound account,
                                // any other code comes with the refusal's "message".
                                JSONObject json = new JSONObject(response.body().toString());
                                if (json.getInt("code") == 200) {
                                    ToastUtils.showCustomToast("绑定成功");
                                } else {
                                    ToastUtils.showCustomToast(json.getString("message"));
                                }
                            } else {
                                ToastUtils.showCustomToast(getResources().getString(R.string.bad_service));
                            }
                            // Closes the screen once a result toast has been shown, whether the
                            // bind succeeded or was refused.
                            finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        // A network failure closes the screen without a message.
                        finish();
                    }
                }
        );
    }

    private void loginWithCode(String code) {
        // The dialog shown here is dismissed only in fetchUserInfo, at the end of the login chain.
        LoadingDialog.postShow(this, "请稍等");
        RetrofitClient.createApiService().loginWithWx(code,"Android").enqueue(
                new ResponseCallback(new JsonCallback() {
                    @Override
                    public void onObject(JSONObject object) {
                        // A null body leaves the chain at this step, so no follow-up request is
                        // made.
                        if (object != null) {
                            try {
                                LoginBean loginBean = GsonUtils.fromJsonObject(object.toString(), LoginBean.class);
                                // These values are written before the follow-up requests, which
                                // read the user id and token back through DataStore.
                                DataStore.putValue(getApplicationContext(), "userId", loginBean.getUserId());
                                DataStore.putValue(getApplicationContext(), "shopId", loginBean.getShopId());
                                DataStore.putValue(getApplicationContext(), "token", loginBean.getToken());
                                DataStore.putValue(getApplicationContext(), "newUser", loginBean.isNewUser());
                                // The logged-in flag and the saved session are set before the
                                // profile is loaded.
                                AppConfig.loggedIn = true;
                                SessionUtils.saveSession();
                                // A shop account registers its push device before the profile is
                                // loaded; any other account goes straight to the profile.
                                if (RoleUtils.isShopAccount()){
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
                    public void onArray(JSONArray array) {

                    }
                })
        );
    }

    private void fetchUserInfo() {
        // Reads the token that loginWithCode has just stored.
        String token = DataStore.getToken();
        RetrofitClient.createApiService().fetchUserInfo(token).
                enqueue(new ResponseCallback(new JsonCallback() {
                    @Override
                    public void onObject(JSONObject object) {
                        try {
                            // Dismissed before parsing, so the dialog closes even if the profile
                            // cannot be parsed.
                            LoadingDialog.postDismiss();
                            UserInfoBean userInfo = GsonUtils.fromJsonObject(object.toString(), UserInfoBean.class);
                            DataStore.putUserInfo(BaseApplication.getAppContext(), "userInfo", userInfo);
                            // Both the holder's reference and its target are checked, since the
                            // login screen may already be gone.
                            if (ActivityHolder.getLoginActivity() != null && ActivityHolder.getLoginActivity().get() != null) {
                                ((LoginActivity) ActivityHolder.getLoginActivity().get()).finish();
                            }
                            // Closes this screen last, after the login screen, so the user returns
                            // to whatever screen lay beneath them.
                            finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onArray(JSONArray array) {

                    }
                }));
    }

    private void uploadPushToken(){
        // The registration id is saved under "push_token" and read back, so the uploaded value is
        // whatever DataStore holds for that key.
        DataStore.putValue(BaseApplication.getAppContext(),"push_token",AppConfig.registrationId);
        String token = (String) DataStore.getValue(BaseApplication.getAppContext(), "push_token", "");
        // The device id goes with the user id and the push token to updateDevice.
        String device_id = DeviceUtils.getDeviceId(this);

        // The user info is loaded whether or not the upload succeeds
        RetrofitClient.createApiService().updateDevice(DataStore.getUserId(),token,1,device_id,1).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                fetchUserInfo();
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                fetchUserInfo();
            }
        });
    }
}
