/*
 * Settings screen that shows whether the account has a phone number and WeChat bound, and offers
 * logout. onCreate registers a WeChat API handle and fetches the bind status. The status is
 * fetched again on every restart, so the labels update after the user returns from a binding
 * screen. The two flags set by that fetch gate the click handlers: a bound item ignores taps,
 * while an unbound one opens phone binding or starts a WeChat authorization request. Logout calls
 * the server, then clears the stored session keys and closes the screen.
 */
package com.prinotix.buyit.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prinotix.buyit.R;
import com.prinotix.buyit.base.BaseActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.config2.AppConfig;
import net.ellazo.ResponseCallback;
import net.ellazo.RetrofitClient;
import app.callback.JsonCallback;
import app.helper.ClickThrottle;
import app.helper.DataStore;
import app.helper.ToastUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.rl_left)
    public RelativeLayout rlLeft;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_bind_phone)
    public TextView tvBindPhone;
    @BindView(R.id.tv_bind_wx)
    public TextView tvBindWx;
    @BindView(R.id.tv_logout)
    public TextView tvLogout;

    /**
     * Created and registered in onCreate; requestWxAuth depends on it being set.
     */
    public IWXAPI wxApi;
    /**
     * Both flags start false, so before the status reply arrives a tap on either item starts
     * binding.
     */
    public boolean boundWeChat = false;
    public boolean boundPhone = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvTitle.setText("设置");

        wxApi = WXAPIFactory.createWXAPI(this, AppConfig.WechatKeys.wechatAppId, false);
        wxApi.registerApp(AppConfig.WechatKeys.wechatAppId);

        loadBindStatus();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        loadBindStatus();
    }

    @OnClick({R.id.rl_left, R.id.tv_logout,R.id.rl_bind_phone, R.id.rl_bind_wx})
    public void onViewClicked(View view) {
        // Returns early when ClickThrottle reports a rapid click. This is on top of the debouncing
        // listeners that route taps here.
        if (ClickThrottle.isRapidClick()) return;
        switch (view.getId()) {
            case R.id.rl_left:
                finish();
                break;

            case R.id.tv_logout:
                logout();
                break;

            case R.id.rl_bind_phone:
                if (!boundPhone) {
                    startActivity(new Intent(this, BindPhoneActivity.class));
                }
                break;

            case R.id.rl_bind_wx:
                if (!boundWeChat) {
                    requestWxAuth();
                }
                break;
        }
    }

    private void requestWxAuth() {
        // Without the WeChat app installed the request cannot be sent, so a toast is shown
        // instead.
        if (wxApi.isWXAppInstalled()) {
            SendAuth.Req req = new SendAuth.Req();
            // Requests user-info scope. The authorization response carries the state value back.
            req.scope = "snsapi_userinfo";
            req.state = "buyit";
            wxApi.sendReq(req);
        } else {
            ToastUtils.showCustomToast("请安装微信");
        }
    }

    private void loadBindStatus() {
        String token = DataStore.getToken();
        // setupUser replies with an object holding "weChat" and "cellPhone" booleans. Each maps to
        // a flag, a label text and a colour: cfd671c for bound, cffbc0d for unbound. If a key is
        // missing, getBoolean throws and the catch logs it. A missing "cellPhone" leaves the
        // WeChat result applied but the phone row unchanged.
        RetrofitClient.createApiService().setupUser(token).enqueue(new ResponseCallback(new JsonCallback() {
            @Override
            public void onObject(JSONObject jsonObject) {
                if (jsonObject != null) {
                    try {
                        if (jsonObject.getBoolean("weChat")) {
                            boundWeChat = true;
                            tvBindWx.setText("已绑定");
                            tvBindWx.setTextColor(getResources().getColor(R.color.cfd671c));
                        } else {
                            boundWeChat = false;
                            tvBindWx.setText("未绑定");
                            tvBindWx.setTextColor(getResources().getColor(R.color.cffbc0d));
                        }

                        if (jsonObject.getBoolean("cellPhone")) {
                            boundPhone = true;
                            tvBindPhone.setText("已绑定");
                            tvBindPhone.setTextColor(getResources().getColor(R.color.cfd671c));
                        } else {
                            boundPhone = false;
                            tvBindPhone.setText("未绑定");
                            tvBindPhone.setTextColor(getResources().getColor(R.color.cffbc0d));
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
     * The reply callback fires on any object reply without inspecting it. Only then are token,
     * userId, shopId and userInfo removed and the screen closed; an array reply leaves everything
     * stored.
     */
    private void logout() {
        String token = DataStore.getToken();
        RetrofitClient.createApiService().logout(token,
                1
        ).enqueue(new ResponseCallback(new JsonCallback() {
            @Override
            public void onObject(JSONObject jsonObject) {
                ToastUtils.showCustomToast("退出成功");
                DataStore.removeValue(SettingActivity.this, "token");
                DataStore.removeValue(SettingActivity.this, "userId");
                DataStore.removeValue(SettingActivity.this, "shopId");
                DataStore.removeValue(SettingActivity.this, "userInfo");
                // loggedIn is reset to false after the stored token is removed.
                AppConfig.loggedIn = false;
                finish();
            }

            @Override
            public void onArray(JSONArray jsonArray) {

            }
        }));
    }
}
