/*
 * Shows coupons in a vertical RecyclerView for the shop, product and type given by the shopId,
 * productId and type intent extras. onCreate reads the extras, builds the list and adapter in
 * initViews, then calls loadCoupons. loadCoupons sends the token, the fixed value 2 and those
 * three values to getCouponList, and the response arrives in the JsonCallback's onObject or
 * onArray.
 */
package com.prinotix.buyit.ui;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prinotix.buyit.R;
import com.prinotix.buyit.adapter.InvalidCouponAdapter;
import com.prinotix.buyit.base.BaseActivity;
import com.prinotix.buyit.bean.UserTicketBean;

import net.ellazo.ResponseCallback;
import net.ellazo.RetrofitClient;
import app.callback.JsonCallback;
import app.helper.DataStore;
import app.helper.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 不可用优惠券列表
 */

public class InvalidCouponActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.rv_coupon)
    public RecyclerView rvCoupon;

    /**
     * Passed to the adapter in initViews; the list starts empty.
     */
    public List<UserTicketBean> coupons = new ArrayList<>();
    public InvalidCouponAdapter adapter;
    /**
     * Each of these three stays 0 when its extra is missing, and that 0 is still sent in the
     * request.
     */
    public long shopId = 0L;
    public int productId = 0;
    public int type = 0;

    private void initViews() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvCoupon.setLayoutManager(manager);
        adapter = new InvalidCouponAdapter(coupons, this);
        rvCoupon.setAdapter(adapter);
    }

    /**
     * Reads shopId, productId and type when the call is built, so onCreate must set them first.
     */
    private void loadCoupons() {
        String token = DataStore.getToken();
        RetrofitClient.createApiService().fetchUserTickets(token, 2, shopId, productId, type)
                .enqueue(new ResponseCallback(new JsonCallback() {
                    @Override
                    public void onObject(JSONObject jsonObject) {

                    }

                    @Override
                    public void onArray(JSONArray jsonArray) {
                        if (jsonArray != null) {
                            try {
                                coupons.clear();
                                coupons.addAll(GsonUtils.fromJsonList(jsonArray.toString(), UserTicketBean.class));
                                adapter.notifyDataSetChanged();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_invalid_coupon;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The extras are read before initViews and loadCoupons so that the request carries them.
        shopId = getIntent().getLongExtra("shopId", 0L);
        productId = getIntent().getIntExtra("productId", 0);
        type = getIntent().getIntExtra("type", 0);

        initViews();

        loadCoupons();
    }

    @OnClick(R.id.rl_left)
    public void onViewClicked() {
        finish();
    }
}
