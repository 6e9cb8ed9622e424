/*
 * Shows the user's coupons in a vertical list and, when started in select mode, returns the tapped
 * coupon to the caller. onCreate fills the list from a "ticketList" extra if one is present;
 * otherwise it reads shopId, productId and type from the intent and fetches the coupons from the
 * server. Both paths fill the same tickets list that the adapter displays. A separate button opens
 * InvalidCouponActivity with the same three filter values.
 */
package com.prinotix.buyit.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prinotix.buyit.R;
import com.prinotix.buyit.adapter.CouponAdapter;
import com.prinotix.buyit.base.BaseActivity;
import com.prinotix.buyit.bean.UserTicketBean;
import com.prinotix.buyit.widget.RecycleViewDivider;

import net.ellazo.ResponseCallback;
import net.ellazo.RetrofitClient;
import app.callback.JsonCallback;
import app.helper.DataStore;
import app.helper.DensityUtils;
import app.helper.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SelCouponActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.rv_coupon)
    public RecyclerView rvCoupon;

    /**
     * Backing list shared with couponAdapter. It is cleared and refilled in place, never replaced,
     * so the adapter keeps seeing the same instance.
     */
    public List<UserTicketBean> tickets = new ArrayList<>();
    public CouponAdapter couponAdapter;
    /**
     * Filter values sent to the coupon request and to the invalid-coupon screen; they stay 0 when
     * the list arrives through the intent.
     */
    public long shopId = 0L;
    public int productId = 0;
    public int type = 0;
    /**
     * Set from the "isSelCoupon" extra; when it is false, tapping a coupon does nothing.
     */
    public boolean selectMode = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_sel_coupon;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        tvTitle.setText("优惠券");
        selectMode = getIntent().getBooleanExtra("isSelCoupon", false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvCoupon.setLayoutManager(layoutManager);
        RecycleViewDivider divider = new RecycleViewDivider(this, LinearLayoutManager.VERTICAL,
                DensityUtils.dp2px(this, 20.0F), getResources().getColor(R.color.globalColor));
        rvCoupon.addItemDecoration(divider);

        couponAdapter = new CouponAdapter(tickets, this);
        rvCoupon.setAdapter(couponAdapter);
        // Inflated with no parent so the adapter can attach it itself; it is shown while tickets
        // is empty.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_no_data, null, false);
        couponAdapter.setEmptyView(view);

        couponAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                if (selectMode) {
                    Intent intent = new Intent();
                    // The result carries the ticket number and the cash amount as a string.
                    // position indexes tickets directly, which matches the rows because the
                    // adapter shares the list.
                    intent.putExtra("couponNo", tickets.get(position).getTicketNo());
                    intent.putExtra("cashMoney", tickets.get(position).getCashMoney().toString());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });

        // 不可用优惠券：同一店铺、商品和类型
        findViewById(R.id.tv_invalid).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the fields at click time, so it sends the values loadCoupons used, or
                // zeros if the list came from the intent.
                startActivity(new Intent(SelCouponActivity.this, InvalidCouponActivity.class)
                        .putExtra("shopId", shopId).putExtra("productId", productId).putExtra("type", type));
            }
        });

        // A passed list takes priority and skips the network call entirely.
        if (getIntent().getSerializableExtra("ticketList") != null) {
            tickets.clear();
            tickets.addAll((List<UserTicketBean>) getIntent().getSerializableExtra("ticketList"));
            couponAdapter.notifyDataSetChanged();
        } else {
            shopId = getIntent().getLongExtra("shopId", 0L);
            // productId arrives as a long extra and is narrowed to int here, so values beyond int
            // range lose their high bits.
            productId = (int) getIntent().getLongExtra("productId", 0L);
            type = getIntent().getIntExtra("type", 0);
            loadCoupons();
        }
    }

    /**
     * Requests the user's tickets with the token, the literal 1 and the three filter fields. On an
     * array reply it swaps the list contents and refreshes the adapter. Because the list is
     * cleared first, a parse failure leaves it empty and is only logged. Object replies are
     * ignored.
     */
    private void loadCoupons() {
        String token = DataStore.getToken();
        RetrofitClient.createApiService().fetchUserTickets(token, 1, shopId, productId,
                type)
                .enqueue(new ResponseCallback(new JsonCallback() {
                    @Override
                    public void onArray(JSONArray jsonArray) {
                        if (jsonArray != null) {
                            try {
                                tickets.clear();
                                tickets.addAll(GsonUtils.fromJsonList(jsonArray.toString(), UserTicketBean.class));
                                couponAdapter.notifyDataSetChanged();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onObject(JSONObject jsonObject) {

                    }
                }));
    }

    @OnClick(R.id.rl_left)
    public void onViewClicked() {
        finish();
    }
}
