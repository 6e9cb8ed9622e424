/*
 * Shows the detail of one package of a shop and leads to buying it. The intent extras "shopId" and
 * "taocanId" are read once in onCreate and used for both the fetch and the purchase. The fetched
 * object is parsed into a single ShopFunction, replacing whatever the list held, and the adapter
 * is then told to redraw. Buying needs a stored token; without one the login screen opens instead
 * of the purchase screen.
 */
package com.prinotix.buyit.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prinotix.buyit.R;
import com.prinotix.buyit.adapter.TaocanAdapter;
import com.prinotix.buyit.base.BaseActivity;
import com.prinotix.buyit.bean.ShopFunction;

import net.ellazo.ResponseCallback;
import net.ellazo.RetrofitClient;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.callback.JsonCallback;
import app.helper.ClickThrottle;
import app.helper.DataStore;
import app.helper.GsonUtils;

/**
 * 套餐详情：extras "shopId"、"taocanId"；购买进入 BuyActivity（type 1）
 */
public class TaocanActivity extends BaseActivity implements View.OnClickListener {
    public long shopId;
    public long taocanId;
    /**
     * Handed to the adapter at creation; responses refill this list in place and then notify the
     * adapter, so it is not reassigned.
     */
    public List<ShopFunction> functions = new ArrayList<>();
    public TaocanAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_taocan;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra reads as 0, and the fetch is still sent with that 0.
        shopId = getIntent().getLongExtra("shopId", 0);
        taocanId = getIntent().getLongExtra("taocanId", 0);
        ((TextView) findViewById(R.id.tv_title)).setText("套餐详情");
        RecyclerView rvTaocan = findViewById(R.id.rv_taocan);
        rvTaocan.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TaocanAdapter(functions, this);
        rvTaocan.setAdapter(adapter);
        findViewById(R.id.rl_left).setOnClickListener(this);
        findViewById(R.id.tv_buy).setOnClickListener(this);
        RetrofitClient.createApiService().fetchShopFunction(shopId, taocanId)
                .enqueue(new ResponseCallback(new JsonCallback() {
                    @Override
                    public void onObject(JSONObject itemObj) {
                        // A null object leaves the list as it was.
                        if (itemObj == null) {
                            return;
                        }
                        // Clearing first means the list holds exactly one entry after each
                        // response, never an old one beside the new.
                        functions.clear();
                        functions.add(GsonUtils.fromJsonObject(itemObj.toString(), ShopFunction.class));
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onArray(JSONArray items) {
                    }
                }));
    }

    @Override
    public void onClick(View view) {
        if (ClickThrottle.isRapidClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.rl_left:
                finish();
                break;
            case R.id.tv_buy:
                // A null or empty token is treated as not logged in.
                if (TextUtils.isEmpty(DataStore.getToken())) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    // Type 1 marks a package purchase, and the package id travels under the
                    // "productId" key that the purchase screen reads.
                    startActivity(new Intent(this, BuyActivity.class)
                            .putExtra("type", 1)
                            .putExtra("productId", taocanId)
                            .putExtra("shopId", shopId));
                }
                break;
        }
    }
}
