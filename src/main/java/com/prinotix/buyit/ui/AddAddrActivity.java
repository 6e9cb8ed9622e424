/*
 * Collects a new delivery address and posts it to the server. The place comes back from
 * SelPosActivity under request code 1 and fills latLng and address. saveAddress then checks the
 * place, the receiver name and the phone in that order, toasting and stopping at the first that
 * fails. It builds a JSON body with the user id, the texts, the gender code and the coordinates,
 * and ends the screen with RESULT_OK once the server replies with an object.
 */
package com.prinotix.buyit.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.prinotix.buyit.R;
import com.prinotix.buyit.base.BaseActivity;
import com.prinotix.buyit.widget.RichText;

import net.ellazo.ResponseCallback;
import net.ellazo.RetrofitClient;

import org.json.JSONArray;
import org.json.JSONObject;

import app.callback.JsonCallback;
import app.helper.ClickThrottle;
import app.helper.DataStore;
import app.helper.PhoneUtils;
import app.helper.ToastUtils;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 新增收货地址：位置在 SelPosActivity 选取，保存后以 RESULT_OK 返回地址列表
 */
public class AddAddrActivity extends BaseActivity {
    public TextView tvTitle;
    public RichText rtSelAddress;
    public EditText etDetailAddress;
    public EditText etReceive;
    public RadioGroup rgSex;
    public RadioButton rbMale;
    public RadioButton rbFemal;
    public EditText etPhone;

    /** The place picked on SelPosActivity; null until one is picked. */
    public LatLng latLng;
    /**
     * Text sent as the address. When a building name is picked it is appended with no separator,
     * e.g. "X Road" and "Tower A" give "X RoadTower A".
     */
    public String address;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_addr;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvTitle.setText("新增收货地址");
    }

    public void onViewClicked(View view) {
        if (ClickThrottle.isRapidClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.rl_left:
                finish();
                break;
            case R.id.rt_sel_address:
                // Request code 1 must match the check in onActivityResult.
                startActivityForResult(new Intent(this, SelPosActivity.class), 1);
                break;
            case R.id.tv_save_address:
                saveAddress();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or another request leaves latLng and address unchanged.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            Bundle bundle = data.getBundleExtra("bundle");
            latLng = bundle.getParcelable("latlng");
            address = bundle.getString("address");
            String blackName = bundle.getString("blackName");
            // The field shows the building name when there is one, otherwise the address text.
            rtSelAddress.setText(TextUtils.isEmpty(blackName) ? address : blackName);
            if (!TextUtils.isEmpty(blackName)) {
                address = address + blackName;
            }
        }
    }

    private void saveAddress() {
        String name = etReceive.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        if (latLng == null) {
            ToastUtils.showCustomToast("请选择收货地址");
            return;
        }
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showCustomToast("请输入收货人姓名");
            return;
        }
        if (!PhoneUtils.isValidPhone(phone)) {
            ToastUtils.showCustomToast("请输入正确手机号");
            return;
        }
        JSONObject body = new JSONObject();
        try {
            body.put("userId", DataStore.getUserId());
            body.put("address", address);
            body.put("detailAddress", etDetailAddress.getText().toString().trim());
            body.put("username", name);
            // Gender code 1 when the male button is checked, otherwise 2, including when neither
            // is checked.
            body.put("gender", rbMale.isChecked() ? 1 : 2);
            body.put("mobile", phone);
            body.put("lat", latLng.latitude);
            body.put("lng", latLng.longitude);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RetrofitClient.createApiService()
                .addAddress(RequestBody.create(MediaType.parse("application/json"), body.toString()))
                .enqueue(new ResponseCallback(new JsonCallback() {
                    @Override
                    public void onObject(JSONObject itemObj) {
                        // The reply's content is not read; any object reply counts as a successful
                        // save.
                        setResult(RESULT_OK);
                        finish();
                    }

                    // An array reply is ignored, so the screen stays open.
                    @Override
                    public void onArray(JSONArray items) {
                    }
                }));
    }
}
