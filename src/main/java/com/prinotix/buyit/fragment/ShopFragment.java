/*
 * Shows a takeout shop's address, delivery mode and opening time, and handles taps that call the
 * shop or open its food-safety page. mParam1 carries the shop id as a numeric string. lazyLoad
 * fetches the shop info, stores it in shopInfo and fills the three RichText views. The click
 * handler reads shopInfo, so the call and food-safety taps do nothing until the response has
 * arrived.
 */
package com.prinotix.buyit.fragment;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.prinotix.buyit.R;
import com.prinotix.buyit.base.LazyLoadBaseFragment;
import com.prinotix.buyit.bean.OutInfoBean;
import com.prinotix.buyit.ui.WebviewActivity;
import com.prinotix.buyit.widget.RichText;

import net.ellazo.ResponseCallback;
import net.ellazo.RetrofitClient;
import app.callback.JsonCallback;
import app.helper.ClickThrottle;
import app.helper.GsonUtils;
import app.helper.PermissionHelper;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * 商家界面，用来显示外卖商家的基本信息
 */
public class ShopFragment extends LazyLoadBaseFragment {
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";

    /**
     * Holds the shop id as a string; requestShopInfo parses it to a long.
     */
    public String mParam1;
    public String mParam2;
    /**
     * Stays null until the info response parses, and the click handler checks it before every use.
     */
    public OutInfoBean shopInfo;
    @BindView(R.id.rt_location)
    public RichText rtLocation;
    @BindView(R.id.rt_send_mode)
    public RichText rtSendMode;
    @BindView(R.id.rt_time)
    public RichText rtTime;

    public ShopFragment() {
        // Required empty public constructor
    }


    public static ShopFragment newInstance(String param1, String param2) {
        ShopFragment fragment = new ShopFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_shop;
    }

    @Override
    public void initView(View view) {

    }

    private void requestShopInfo() {
        // Long.valueOf throws for a null or non-numeric mParam1, and this runs outside any try, so
        // the fragment must be created with a numeric shop id.
        long shopId = Long.valueOf(mParam1);

//请求商家信息
        Call<String> call = RetrofitClient.createApiService().fetchTakeoutInfo(shopId);
        call.enqueue(new ResponseCallback(new JsonCallback() {
            @Override
            public void onObject(JSONObject jsonObject) {

                if (jsonObject != null) {
                    try {

                        // The field is assigned even when parsing yields null, which clears
                        // earlier info; the views are updated only for a non-null result.
                        shopInfo = GsonUtils.fromJsonObject(jsonObject.toString(), OutInfoBean.class);


                        if (shopInfo != null) {
                            showShopInfo();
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
     * Runs from the network callback and writes to the bound views, so it depends on the view
     * binding still being in place.
     */
    private void showShopInfo() {
        //显示地址等信息
        rtLocation.setText(shopInfo.getAddress());
        rtSendMode.setText(shopInfo.getSendMode());
        rtTime.setText(shopInfo.getOpenTime());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public void lazyLoad() {
        // Each lazy load fetches the shop info again and overwrites shopInfo.
        super.lazyLoad();
        requestShopInfo();

    }

    private void setupViews() {

    }

    @OnClick({R.id.rt_location, R.id.rl_safe, R.id.rt_contact})
    public void onViewClicked(View view) {
        // Taps that follow too quickly after a previous one are dropped before any action runs.
        if (ClickThrottle.isRapidClick()) {
            return;
        }

        switch (view.getId()) {
            case R.id.rt_contact://拨打电话
                //动态获取拨打电话权限
                if (PermissionHelper.getInstance().isPermissionGranted(getActivity(), Manifest.permission.CALL_PHONE)) {
                    if (shopInfo != null && !TextUtils.isEmpty(shopInfo.getShopPhone())) {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        // The tel: URI is built from the raw phone string, so 12345 becomes
                        // tel:12345, and ACTION_DIAL opens the dialer with that number filled in.
                        Uri data = Uri.parse("tel:" + shopInfo.getShopPhone());
                        intent.setData(data);
                        startActivity(intent);
                    }
                } else {
                    PermissionHelper.getInstance().showSettingsDialog(getActivity());
                }
                break;
            case R.id.rl_safe:
                //跳转到内置webview
                if (shopInfo != null && !TextUtils.isEmpty(shopInfo.getFoodSafety())) {
                    startActivity(new Intent(getActivity(),
                            WebviewActivity.class)
                            .putExtra("loadUrl", shopInfo.getFoodSafety())
                            .putExtra("title", "查看食品安全档案")
                    );
                }
                break;
        }
    }


}
