/*
 * Adapts Retrofit's Callback<String> to the app's JsonCallback. It dismisses the loading dialog on
 * every outcome and parses a successful body as a JSON envelope. When code is 200 it hands the
 * data member to the callback; otherwise it shows the server's message, or a network or server
 * error string, as a toast.
 */
package net.ellazo;

import android.text.TextUtils;

import com.prinotix.buyit.R;
import com.prinotix.buyit.base.BaseApplication;

import app.callback.JsonCallback;
import app.helper.DataStore;
import app.helper.LoadingDialog;
import app.helper.ToastUtils;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResponseCallback implements Callback<String> {
    public final JsonCallback callback;

    public ResponseCallback(JsonCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        LoadingDialog.postDismiss();
        ToastUtils.showCustomToast(BaseApplication.getAppContext().getResources().getString(R.string.net_error_tip1));
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        LoadingDialog.postDismiss();
        if (response.isSuccessful()) {
            if (call.isExecuted() && callback != null) {
                try {
                    // A null body, malformed JSON or a missing code makes this throw, and the
                    // catch below swallows it, so the JsonCallback receives nothing for that
                    // response.
                    JSONObject jsonObject = new JSONObject(response.body().toString());
                    if (jsonObject.getInt("code") == 200) {
                        // A data object goes to onObject and an array to onArray. Any other value,
                        // such as JSON null, a string or a number, becomes onObject(null).
                        if (jsonObject.get("data") instanceof JSONObject) {
                            callback.onObject(jsonObject.getJSONObject("data"));
                        } else if (jsonObject.get("data") instanceof JSONArray) {
                            callback.onArray(jsonObject.getJSONArray("data"));
                        } else {
                            callback.onObject(null);
                        }
                    } else if (jsonObject.getInt("code") == 999) {
                        // Code 999 clears the stored token, so the interceptor sends an empty
                        // token from then on. The JsonCallback is not called.
                        DataStore.removeValue(BaseApplication.getAppContext(), "token");
                        ToastUtils.showCustomToast(jsonObject.getString("message"));
                    }else {
                        ToastUtils.showCustomToast(jsonObject.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // HTTP状态码错误
            if (response.code() >= 400 && response.code() < 500) {
                // Only 4xx bodies are read for a message. For 5xx a generic string is shown, and
                // 1xx or 3xx codes show nothing.
                try {
                    // 失败响应的内容只在 errorBody 中
                    ResponseBody errorBody = response.errorBody();
                    String errorContent = errorBody != null ? errorBody.string() : null;
                    if (!TextUtils.isEmpty(errorContent)){
                        ToastUtils.showCustomToast(new JSONObject(errorContent).getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (response.code() >= 500) {
                ToastUtils.showCustomToast(BaseApplication.getAppContext().getResources().getString(R.string.bad_service));
            }
        }
    }
}
