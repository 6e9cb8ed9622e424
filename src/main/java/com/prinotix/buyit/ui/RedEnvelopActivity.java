/*
 * Shows the red-envelope tickets that can be used on an order and hands the one the user picks
 * back to the caller. onCreate reads the pay amount, order type and shop id from the launching
 * intent, builds the list over ticketList, and then requests the usable tickets. The response
 * callback refills ticketList and refreshes the adapter. Tapping a child view in a row returns
 * that ticket's money and ticket number with RESULT_OK and closes the screen.
 */
package com.prinotix.buyit.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prinotix.buyit.R;
import com.prinotix.buyit.adapter.RedEnvelopeAdapter;
import com.prinotix.buyit.base.BaseActivity;
import com.prinotix.buyit.bean.TicketDataBean;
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

public class RedEnvelopActivity extends BaseActivity {
  public boolean hasLoaded = false;

  @BindView(R.id.tv_title)
  public TextView tvTitle;

  @BindView(R.id.rv_coupon)
  public RecyclerView rvCoupon;

  public RedEnvelopeAdapter adapter;

  /**
   * Replaced in onCreate by the intent extra. If the caller omits that extra, getStringExtra
   * yields null, and null is what the request sends.
   */
  public String payMoney = "";

  /**
   * This same list instance is given to the adapter, filled by the network callback, and indexed
   * by the click handler. It has to stay one object for the three to agree.
   */
  public List<TicketDataBean> ticketList = new ArrayList<>();
  public int orderType;
  public long shopId;

  private void initTitle() {
    tvTitle.setText("红包");
  }

  private void initRecycler() {
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    rvCoupon.setLayoutManager(linearLayoutManager);
    // The adapter is created here, so initRecycler must run before loadTickets, whose callback
    // calls adapter.setNewData.
    adapter = new RedEnvelopeAdapter(R.layout.item_sel_coupon, ticketList);
    rvCoupon.setAdapter(adapter);
    // Puts a 20 dp band in globalColor between vertical rows. dp2px turns the dp value into pixels
    // for the current screen density.
    RecycleViewDivider decoration =
        new RecycleViewDivider(
            this,
            LinearLayoutManager.VERTICAL,
            DensityUtils.dp2px(this, 20.0F),
            getResources().getColor(R.color.globalColor));
    rvCoupon.addItemDecoration(decoration);

   // Fires only for child views the adapter registers for clicks, not for a tap on the row as a
   // whole. position indexes ticketList directly because the adapter shows that same list.
   adapter.setOnItemChildClickListener((adapter, view, position) -> {
      Intent data = new Intent();
      data.putExtra("money", ticketList.get(position).getMoney());
      data.putExtra("ticketNo", ticketList.get(position).getTicketNo());
      setResult(RESULT_OK, data);//回传数据
      finish();//关闭当前Activity
    });
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Missing extras fall back to orderType 0 and shopId 0.
    payMoney = getIntent().getStringExtra("payMoney");
    orderType = getIntent().getIntExtra("orderType", 0);
    shopId = getIntent().getLongExtra("shopId",0);
    initTitle();
    initRecycler();
    loadTickets();
  }

  @OnClick(R.id.rl_left)
  public void onViewClicked() {
    finish();
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_red_envelop;
  }

  private void loadTickets() {
    RetrofitClient.createApiService()
        .fetchOrderAvailableTickets(DataStore.getUserId(), shopId, payMoney, orderType)
        .enqueue(
            new ResponseCallback(
                new JsonCallback() {
                  @Override
                  public void onObject(JSONObject json) {}

                  @Override
                  public void onArray(JSONArray json) {
                    try {
                      // The list is cleared before adding, so a repeated load replaces the tickets
                      // rather than appending to them.
                      ticketList.clear();
                      ticketList.addAll(GsonUtils.fromJsonList(json.toString(), TicketDataBean.class));
                      adapter.setNewData(ticketList);
                    } catch (Exception e) {
                      e.printStackTrace();
                    }
                  }
                }));
  }
}
