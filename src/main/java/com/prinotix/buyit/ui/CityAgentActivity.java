/*
 * Collects a name, phone number and city for an agent application and posts them to the server as
 * one JSON object. Taps pass through a shared rapid-click guard first. Submitting checks the
 * fields in order: name and city must be non-empty, then the phone must pass the phone check. Only
 * a response parsed as an object counts as success. It shows a toast and closes the screen, while
 * an array response is ignored.
 */
package com.prinotix.buyit.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.prinotix.buyit.R;
import com.prinotix.buyit.base.BaseActivity;

import net.ellazo.ResponseCallback;
import net.ellazo.RetrofitClient;

import org.json.JSONArray;
import org.json.JSONObject;

import app.callback.JsonCallback;
import app.helper.ClickThrottle;
import app.helper.PhoneUtils;
import app.helper.ToastUtils;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 城市代理申请
 */
public class CityAgentActivity extends BaseActivity implements View.OnClickListener {
    public EditText etName;
    public EditText etPhone;
    public EditText etCity;

    @Override
    public int getLayoutId() {
        return R.layout.activity_city_agent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.tv_title)).setText("城市代理");
        etName = findViewById(R.id.et_name);
        etPhone = findViewById(R.id.et_phone);
        etCity = findViewById(R.id.et_city);
        findViewById(R.id.rl_left).setOnClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // A throttled tap is dropped whole, so a quick second tap on submit can't send the
        // application twice.
        if (ClickThrottle.isRapidClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.rl_left:
                finish();
                break;
            case R.id.tv_submit:
                submit();
                break;
        }
    }

    private void submit() {
        String name = etName.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        String city = etCity.getText().toString().trim();
        // Both texts were trimmed, so a field holding only spaces counts as empty here; the phone
        // is checked only after both of these pass.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(city)) {
            ToastUtils.showCustomToast("请填写姓名和代理城市");
            return;
        }
        if (!PhoneUtils.isValidPhone(phone)) {
            ToastUtils.showCustomToast("请输入正确手机号");
            return;
        }
        JSONObject body = new JSONObject();
        try {
            body.put("name", name);
            body.put("phone", phone);
            body.put("city", city);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The JSON is sent as the raw request body with an application/json media type, with the
        // keys "name", "phone" and "city".
        RetrofitClient.createApiService()
                .applyAgent(RequestBody.create(MediaType.parse("application/json"), body.toString()))
                .enqueue(new ResponseCallback(new JsonCallback() {
                    // Success is taken to be any object response; its contents are not read.
                    @Override
                    public void onObject(JSONObject itemObj) {
                        ToastUtils.showCustomToast("提交成功");
                        finish();
                    }

                    // An array response leaves the screen open with no message.
                    @Override
                    public void onArray(JSONArray items) {
                    }
                }));
    }
}
