/*
 * Shows one paged list of orders filtered by a status code and handles the actions on each order.
 * loadOrders fetches page number page using the stored token and the code in mParam2. It then
 * replaces orderList (page 1) or appends to it and notifies the OrderAdapter built on that list.
 * An empty page clears hasMore, so load-more gestures stop requesting. Pull-to-refresh, the shared
 * AppConfig.refreshOrderLists flag and a successful refund each reset to page 1 before reloading.
 * Item buttons open shop, payment or detail screens, or show confirm dialogs whose confirm button
 * calls the refund or delete endpoint.
 */
package com.prinotix.buyit.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.prinotix.buyit.R;
import com.prinotix.buyit.adapter.OrderAdapter;
import com.prinotix.buyit.base.LazyLoadBaseFragment;
import com.prinotix.buyit.bean.OrderBean;
import com.prinotix.buyit.ui.OrderDetailActivity;
import com.prinotix.buyit.ui.OrderPayActivity;
import com.prinotix.buyit.ui.ShopDetailActivity;
import com.prinotix.buyit.widget.RecycleViewDivider;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.config2.AppConfig;
import app.helper.DataStore;
import app.helper.DensityUtils;
import app.helper.GsonUtils;
import app.helper.ToastUtils;
import app.callback.JsonCallback;
import net.ellazo.ResponseCallback;
import net.ellazo.RetrofitClient;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 订单列表
 */
public class OrderListFragment extends LazyLoadBaseFragment{

    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";
    public static final String TAG = "OrderListFragment";
    /**
     * mParam1 holds the tab title and is only stored. mParam2 holds the status code as text, and
     * loadOrders parses it with Integer.valueOf, so a non-numeric value throws
     * NumberFormatException there.
     */
    public String mParam1;
    public String mParam2;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout smartRefreshLayout;
    /**
     * Built into the adapter in initView and only changed in place with clear, addAll and remove,
     * never reassigned, so the adapter's notifications always describe this list.
     */
    public List<OrderBean> orderList = new ArrayList<>();
    public OrderAdapter adapter;
    /**
     * 1-based page number sent to the server; on reply, page 1 replaces the list and any higher
     * page appends to it.
     */
    public int page = 1;
    @BindView(R.id.rv_order)
    public RecyclerView rvOrder;
    /**
     * Set by the first onPause and never reset, so onStart can tell a return to the screen from
     * the first start.
     */
    public boolean paused = false;
    /**
     * Holds the last value passed to setUserVisibleHint, so onStart reloads only the tab that is
     * showing.
     */
    public boolean userVisible = false;
    /**
     * Cleared when a reply contains no orders, which stops onLoadMore from raising page; any
     * non-empty reply sets it again.
     */
    public boolean hasMore = true;
    /**
     * With no token it returns without a request and leaves the list as it is. Replies shaped as a
     * JSON object are ignored, and only a JSON array updates the list.
     */
    private void loadOrders() {
        String token = DataStore.getToken();
        if(TextUtils.isEmpty(token)){
            return;
        }
        RetrofitClient.createApiService().fetchOrderList(token,Integer.valueOf(mParam2), page)
                .enqueue(new ResponseCallback(new JsonCallback() {
                    @Override
                    public void onObject(JSONObject object) {

                    }

                    @Override
                    public void onArray(JSONArray result) {
                        try {
                            if(result != null){
                                // The clear comes before parsing, so a page-1 reply with no orders
                                // still empties the list, and the notifyDataSetChanged in the
                                // empty branch redraws it.
                                if(page == 1){
                                    orderList.clear();
                                }
                                List<OrderBean> models = GsonUtils.fromJsonList(result.toString(),OrderBean.class);
                                if(models!=null && !models.isEmpty()) {
                                    // Example: 10 orders are shown and page 2 brings 10 more, so
                                    // start is 10, end is 20, and notifyItemRangeInserted(10, 10)
                                    // adds only the new rows.
                                    int start =  orderList.size();
                                    orderList.addAll(models);
                                    int end = orderList.size();
                                    if(page == 1){
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        adapter.notifyItemRangeInserted(start, end - start);
                                    }
                                    hasMore = true;
                                } else {
                                    hasMore = false;
                                    // An empty later page leaves the list unchanged, so only the
                                    // page-1 case needs a redraw.
                                    if(page == 1){
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        } catch (Exception e){
                            // Parse or adapter errors are printed and swallowed, and the list
                            // keeps whatever it held at that point.
                            e.printStackTrace();
                        }
                    }
                }));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
       
    }

    /**
     * param2 must be the numeric status code as text; OrderFragment passes 0 to 3.
     */
    public static OrderListFragment newInstance(String param1, String param2) {
        OrderListFragment fragment = new OrderListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Runs the base class's lazy-load step and then fetches whatever page is current, without
     * resetting it.
     */
    @Override
    public void lazyLoad() {
        super.lazyLoad();
        loadOrders();
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // On a return after a pause, with a token present, the list reloads only if it is still on
        // its first page and this tab is the visible one.
        if(paused && !TextUtils.isEmpty(DataStore.getToken()) ) {
          if (page == 1 && userVisible) {
            lazyLoad();
          }
        }
        // AppConfig.refreshOrderLists is a shared flag. Only the first list to start after it is set
        // reloads, and then it clears the flag for the rest.
        if(AppConfig.refreshOrderLists){
          // Resetting page here makes loadOrders replace the list instead of appending to it.
          page = 1;
          loadOrders();
          AppConfig.refreshOrderLists = false;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
    }

    @Override
    public void initView(View view) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rvOrder.setLayoutManager(layoutManager);

        if(rvOrder.getItemDecorationCount() >0){
            int itemDecorationCount = rvOrder.getItemDecorationCount();
            for(int i = 0; i < itemDecorationCount; i ++){
                rvOrder.removeItemDecorationAt(i);
            }
        }
        // Adds a 10dp vertical gap in the global color between order rows.
        RecycleViewDivider divider = new RecycleViewDivider(getActivity(),RecyclerView.VERTICAL);
        divider.setDividerHeight(DensityUtils.dp2px(getActivity(),10.0F));
        divider.setDividerColor(getResources().getColor(R.color.globalColor));
        rvOrder.addItemDecoration(divider);

        // The adapter is built on orderList; loadOrders and deleteOrder edit that list and then
        // notify this adapter.
        adapter = new OrderAdapter(orderList,getActivity());
        rvOrder.setAdapter(adapter);
        ((SimpleItemAnimator) rvOrder.getItemAnimator()).setSupportsChangeAnimations(false);
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_no_data,null,false);
        adapter.setEmptyView(emptyView);
      
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh always starts over at page 1; finishRefresh(500) closes the indicator
                // after a fixed 500 ms delay, not when the reply arrives.
                page = 1;
                loadOrders();
                smartRefreshLayout.finishRefresh(500);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
              // When hasMore is false, page stays the same and no request is sent, but the
              // load-more indicator is still closed.
              if(hasMore) {
                page++;
                loadOrders();
              }
                smartRefreshLayout.finishLoadMore(500);
            }
        });

        adapter.setOnItemChildClickListener((adapter, child, position) -> {
              switch (child.getId()) {
                  // Tapping the image or the again button both open the order's shop.
                  case R.id.riv_img:
                  case R.id.tv_again:
                      // to shop detail
                      startActivity(new Intent(getActivity(),ShopDetailActivity.class)
                              .putExtra("shopId",orderList.get(position).getShopId()));
                      break;
                  // payMoney is sent as text through String.valueOf, so the payment screen gets a
                  // String extra, not a number.
                  case R.id.tv_to_pay:
                      // to pay
                      startActivity(new Intent(getActivity(), OrderPayActivity.class)
                              .putExtra("orderNo", orderList.get(position).getOrderNo())
                              .putExtra("payMoney", String.valueOf(orderList.get(position).getPayMoney())));
                      break;
                  case R.id.tv_del:
                      showDeleteDialog(position, orderList.get(position).getOrderNo());
                      break;
                  case R.id.tv_look:
                      // to order detail
                      startActivity(new Intent(getActivity(),OrderDetailActivity.class)
                              .putExtra("shopId",
                                      orderList.get(position).getShopId()).putExtra("orderNo",
                                              orderList.get(position).getOrderNo()));
                      break;
                  case R.id.tv_refund:
                      // to refund
                      showRefundDialog(orderList.get(position).getPayMoney(),
                              orderList.get(position).getOrderNo());
                      break;
              }
          });
        // A tap on the row opens the detail screen only for status 2 or 3 combined with order type
        // 2 or 3; other rows ignore the tap, while tv_look opens the detail for any order.
        adapter.setOnItemClickListener((adapter, itemView, position) -> {
          // 到订单详情页
          if((orderList.get(position).getStatus() == 2 || orderList.get(position).getStatus() == 3) && (orderList.get(position).getOrderType() == 2 || orderList.get(position).getOrderType() == 3)){
            startActivity(new Intent(getActivity(), OrderDetailActivity.class)
                    .putExtra("shopId",
                            orderList.get(position).getShopId()).putExtra("orderNo", orderList.get(position).getOrderNo()));
          }
      });
    }

    /**
     * payMoney must not be null, because toString is called on it for the amount text. Confirm
     * starts refundOrder and closes the dialog at once, without waiting for the reply; cancel only
     * closes it.
     */
    private void showRefundDialog(BigDecimal payMoney, String orderNo) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View dialog = inflater.inflate(R.layout.layout_refund, null);
        TextView tvMoney = dialog.findViewById(R.id.tv_money);
        ImageView ensure = dialog.findViewById(R.id.tv_ensure);
        ImageView cancel = dialog.findViewById(R.id.tv_cancel);
        AlertDialog.Builder builder=new AlertDialog.Builder(getActivity());
        builder.setView(dialog);
        tvMoney.setText(payMoney.toString() + "元");

        AlertDialog tipDialog=builder.create();
        tipDialog.show();
        ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refundOrder(orderNo);
                tipDialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tipDialog.dismiss();
            }
        });
    }

    /**
     * The raw string body is parsed as JSON. The toast shows its data field, and only a body code
     * of 200, not just HTTP 200, reloads page 1. onFailure does nothing, so a network failure
     * shows no message.
     */
    private void refundOrder(String orderNo) {
        RetrofitClient.createApiService().refundOrder(orderNo).enqueue(new Callback<String> (){
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try{
                    if(response.code() == 200){
                        JSONObject result = new JSONObject(response.body().toString());
                        ToastUtils.showCustomToast(result.getString("data"));
                        // Example: HTTP 200 with a body code of 500 shows the toast but leaves the
                        // list as it is.
                        if(result.getInt("code") == 200){
                            page = 1;
                            loadOrders();
                        }
                    } else {
                        ToastUtils.showCustomToast(getResources().getString(R.string.bad_service));
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
            }
        });
    }

    /**
     * position is captured when the dialog opens and is used only after the server confirms the
     * delete.
     */
    private void showDeleteDialog(int position, String orderNo) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View dialog = inflater.inflate(R.layout.layout_del_order, null);
        ImageView ensure = dialog.findViewById(R.id.tv_ensure);
        ImageView cancel = dialog.findViewById(R.id.tv_cancel);
        AlertDialog.Builder builder=new AlertDialog.Builder(getActivity());
        builder.setView(dialog);
        AlertDialog tipDialog=builder.create();
        tipDialog.show();
        ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // delete order
                deleteOrder(position, orderNo);
                tipDialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tipDialog.dismiss();
            }
        });
    }

    /**
     * This toast uses the message field, unlike refund, which uses data. On body code 200 the row
     * at position is removed from the list itself, with no reload, so the list keeps its current
     * page.
     */
    private void deleteOrder(int position, String orderNo) {
        RetrofitClient.createApiService().deleteOrder(orderNo).enqueue(new Callback<String> (){
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try{
                    if(response.code() == 200){
                        JSONObject result = new JSONObject(response.body().toString());
                        ToastUtils.showCustomToast(result.getString("message"));
                        if(result.getInt("code") == 200){
                            // 移除item
                            orderList.remove(position);
                            // notifyItemRemoved lets the adapter animate only that row and shift
                            // the ones below it up.
                            adapter.notifyItemRemoved(position);
                        }
                    } else {
                        ToastUtils.showCustomToast(getResources().getString(R.string.bad_service));
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_order_list;
    }
}
