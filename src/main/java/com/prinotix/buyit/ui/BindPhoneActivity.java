/*
 * Binds a phone number to the account behind the stored token: the user enters a number, requests
 * an SMS code, enters the code and submits. onCreate sets the screen title and attaches a
 * CodeCountDownTimer to the get-code view. sendMsgCode starts that timer and asks the server to
 * send a code, while bindPhone validates both fields and posts them with the token. All clickable
 * views route through onViewClicked, which first drops rapid repeat taps via ClickThrottle. A
 * successful bind finishes the activity, and onDestroy cancels the timer and restores the get-code
 * view.
 */
package com.prinotix.buyit.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prinotix.buyit.R;
import com.prinotix.buyit.base.BaseActivity;

import net.ellazo.ResponseCallback;
import net.ellazo.RetrofitClient;
import app.callback.JsonCallback;
import app.shared.core.widget.CodeCountDownTimer;
import app.helper.ClickThrottle;
import app.helper.DataStore;
import app.helper.PhoneUtils;
import app.helper.ToastUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BindPhoneActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.et_phone)
    public EditText etPhone;
    @BindView(R.id.et_msg_code)
    public EditText etMsgCode;
    @BindView(R.id.tv_get_code)
    public TextView tvGetCode;
    /**
     * Created in onCreate around tvGetCode; the null check in onDestroy covers a teardown that
     * happens before the timer exists.
     */
    public CodeCountDownTimer codeTimer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        tvTitle.setText("绑定手机号");
        codeTimer = new CodeCountDownTimer(tvGetCode);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Runs only once onCreate has built the timer; after cancelling, the get-code view is put
        // back to enabled with its default label.
        if (codeTimer != null) {
            codeTimer.cancel();
            tvGetCode.setEnabled(true);
            tvGetCode.setText("验证码");
        }
    }

    /**
     * Checks run in order: empty number, number rejected by PhoneUtils.isValidPhone, then empty
     * code. The first failure shows its toast and returns, so no request is sent. Both inputs are
     * trimmed first, so a field holding only spaces counts as empty.
     */
    private void bindPhone() {
        String phone = etPhone.getText().toString().trim();
        String code = etMsgCode.getText().toString().trim();

        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showCustomToast("请输入手机号");
            return;
        }
        if (!PhoneUtils.isValidPhone(phone)) {
            ToastUtils.showCustomToast("请输入合法手机号");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showCustomToast("请输入验证码");
            return;
        }

        // Sends the token, an empty second argument, the number, the code and 1; the reply arrives
        // asynchronously in the callback below.
        RetrofitClient.createApiService().bindUser(
                DataStore.getToken(), "", phone, code, 1).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {

                    // Only HTTP 200 reads the body's "message". Any other status shows the generic
                    // service error. Only a bound phone (code 200) closes the screen, so a refused
                    // number or code keeps the input for another try.
                    if (response.code() == 200) {
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        ToastUtils.showCustomToast(jsonObject.getString("message"));
                        if (jsonObject.getInt("code") == 200) {
                            finish();
                        }
                    } else {
                        ToastUtils.showCustomToast(getResources().getString(R.string.bad_service));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Failures with no HTTP response at all show the network error string.
                ToastUtils.showCustomToast(getResources().getString(R.string.net_error_tip1));
            }
        });
    }



    /**
     * Only checks that the number is non-empty, not its format. The countdown starts before the
     * request is sent, so it runs whether or not the send succeeds.
     */
    private void sendMsgCode() {
        String phone = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showCustomToast("请输入手机号");
            return;
        }

        codeTimer.start();

        RetrofitClient.createApiService().sendCode(
                phone, 1, 3).enqueue(new ResponseCallback(new JsonCallback() {
            @Override
            public void onObject(JSONObject object) {
                ToastUtils.showCustomToast("发送成功");
            }

            @Override
            public void onArray(JSONArray array) {
            }
        }));
    }

    /**
     * Rapid repeat taps are dropped before the view id is checked. The back view closes the screen
     * without any request.
     */
    @OnClick({R.id.iv_bind_phone, R.id.tv_get_code, R.id.rl_left})
    public void onViewClicked(View view) {
        if (ClickThrottle.isRapidClick()) return;

        switch (view.getId()) {
            case R.id.iv_bind_phone:
                bindPhone();
                break;
            case R.id.tv_get_code:
                sendMsgCode();
                break;
            case R.id.rl_left:
                finish();
                break;
        }
    }
}
