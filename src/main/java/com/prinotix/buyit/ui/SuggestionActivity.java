/*
 * Screen where a user types a suggestion and a phone number. The submit button validates both
 * locally, sends them through the API service with the stored token, and closes the screen once
 * the server answers with code 200. The back control simply finishes the activity, and both clicks
 * pass a rapid-click check first.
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

import net.ellazo.RetrofitClient;
import app.helper.ClickThrottle;
import app.helper.DataStore;
import app.helper.PhoneUtils;
import app.helper.ToastUtils;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 用户建议
 */
public class SuggestionActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.et_suggest)
    public EditText etSuggest;
    @BindView(R.id.et_phone)
    public EditText etPhone;


    @Override
    public int getLayoutId() {
        return R.layout.activity_suggestion;
    }

    private void initTitle() {
        tvTitle.setText("用户建议");
    }

    private void submitSuggestion() {
        // Both inputs are trimmed, so whitespace-only text counts as empty. The checks run in
        // order: content present, phone present, phone valid. The first failure shows a toast and
        // returns without sending any request.
        String content = etSuggest.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        String token = DataStore.getToken();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showCustomToast("请输入建议内容");
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showCustomToast("请输入手机号");
            return;
        }
        if (!PhoneUtils.isValidPhone(phone)) {
            ToastUtils.showCustomToast("请输入正确手机号");
            return;
        }
        // The two 1 arguments and the empty last argument are the same on every submit; only
        // token, content and phone vary.
        Call<String> call = RetrofitClient.createApiService().commitAdvice(token, 1, content, 1, phone, "");
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    // Success needs both HTTP 200 and a JSON body whose code field is 200. In that
                    // case the body's message is shown and the screen closes. Any other status or
                    // code shows the same retry-later toast.
                    if (response.code() == 200) {
                        JSONObject object = new JSONObject(response.body().toString());
                        if (object.getInt("code") == 200) {
                            ToastUtils.showCustomToast(object.getString("message"));
                            SuggestionActivity.this.finish();
                        } else {
                            ToastUtils.showCustomToast("人太多了，请稍候再试");
                        }
                    } else {
                        ToastUtils.showCustomToast("人太多了，请稍候再试");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Reached on transport errors such as no connection. HTTP error statuses go to
                // onResponse instead.
                ToastUtils.showCustomToast(getResources().getString(R.string.net_error_tip1));
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate and relies on tvTitle already being bound by then; called
        // earlier, it would hit a null field.
        initTitle();
    }

    @OnClick({R.id.rl_left, R.id.tv_submit})
    public void onViewClicked(View view) {
        // Rapid repeats are ignored for both back and submit, in addition to the debouncing
        // applied by the binding's listeners.
        if (ClickThrottle.isRapidClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.rl_left:
                finish();
                break;
            case R.id.tv_submit:
                submitSuggestion();
                break;
        }
    }
}
