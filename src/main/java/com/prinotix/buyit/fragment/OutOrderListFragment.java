/*
 * Shows a user's takeout orders for one status, with pull-to-refresh, paged loading and taps that
 * open the detail, shop, refund or payment screens. mStatus comes from the arguments and is sent
 * as an integer with each request, while page and hasMore drive paging. requestOrders replaces the
 * list on page 1 and appends on later pages. It then reports the new size to the listener when the
 * size changed and the status is 1. Loading is started by lazyLoad, by onStart after a pause (only
 * when visible and on page 1), by the static refresh flag, and by the refresh layout.
 */
package com.prinotix.buyit.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prinotix.buyit.R;
import com.prinotix.buyit.adapter.OutOrderListAdapter;
import com.prinotix.buyit.base.BaseApplication;
import com.prinotix.buyit.base.LazyLoadBaseFragment;
import com.prinotix.buyit.bean.OutOrderItem;
import com.prinotix.buyit.ui.OrderPayActivity;
import com.prinotix.buyit.ui.OutDetailActivity;
import com.prinotix.buyit.ui.OutOrderDetailActivity;
import com.prinotix.buyit.ui.RefundDetailActivity;
import com.prinotix.buyit.widget.RecycleViewDivider;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import app.config2.AppConfig;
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

import retrofit2.Call;

/**
 * 外卖订单
 */
public class OutOrderListFragment extends LazyLoadBaseFragment {


    /**
     * Both view fields are found in initView by id, so they are null before the view exists.
     */
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";

    public String mParam1;
    /**
     * Must hold an integer string; requestOrders parses it on every call, and the first parse sits
     * outside any try.
     */
    public String mStatus;
    /**
     * This list is shared with the adapter and changed in place, so the adapter sees each change
     * once notified. The click handlers also index into it by adapter position.
     */
    public List<OutOrderItem> orders = new ArrayList<>();
    /**
     * A 1-based page number sent with each request: 1 means replace the list, and higher values
     * mean append.
     */
    public int page = 1;
    public OutOrderListAdapter adapter;

    public OutOrderListFragment() {
        // Required empty public constructor
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_out_order_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mStatus = getArguments().getString(ARG_PARAM2);
        }
    }

    public boolean isPaused = false;

    @Override
    public void onPause() {
        super.onPause();
        isPaused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (isPaused && !TextUtils.isEmpty(DataStore.getToken())) {
            // Only a visible list still on page 1 reloads here, so hidden tabs and lists already
            // scrolled into later pages keep what they have.
            if (page == 1 && isVisibleToUser) {
                lazyLoad();
            }
        }

        // refreshOrderLists is static. The first instance whose onStart sees it loads page 1 and clears
        // it, so other instances skip this branch.
        if (AppConfig.refreshOrderLists) {
            page = 1;
            requestOrders();
            AppConfig.refreshOrderLists = false;
        }
    }

    /**
     * Updated by setUserVisibleHint, which the pager calls as tabs change; onStart reads it to
     * decide on a reload.
     */
    public boolean isVisibleToUser = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
    }

    /**
     * Cleared when a page comes back empty, which stops onLoadMore from asking for more. Any
     * non-empty page sets it again, including a refresh.
     */
    public boolean hasMore = true;

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        requestOrders();


    }

    /**
     * Holds the last size reported to the listener; comparing against it means the callback fires
     * only when the count actually changes.
     */
    public int itemCount = 0; //item数目

    /**
     * The parent OutOrderFragment implements this to set its tab badge.
     */
    public interface OnCountChangedListener {
        void onCountChanged(int itemCount);
    }

    /**
     * Each instance keeps its own listener; a fragment the system recreates gets its parent in
     * onAttach.
     */
    public OnCountChangedListener listener;

    /**
     * param2 is the status string, stored under ARG_PARAM2 and read back into mStatus in onCreate.
     */
    public static OutOrderListFragment newInstance(String param1, String param2, OnCountChangedListener listener) {
        OutOrderListFragment fragment = new OutOrderListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.listener = listener;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // This runs before the view is created. When the list is nested under a parent that
        // implements the interface, the parent replaces any listener set by newInstance.
        if (getParentFragment() instanceof OnCountChangedListener) {
            listener = (OnCountChangedListener) getParentFragment();
        }
    }

    @Override
    public void initView(View view) {
        refreshLayout = view.findViewById(R.id.refresh_layout);
        recyclerView = view.findViewById(R.id.rv_order);
        //初始化recycleview
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        //清空所有分割线
        int itemDecorationCount = recyclerView.getItemDecorationCount();
        for (int i = 0; i < itemDecorationCount; i++) {
            recyclerView.removeItemDecorationAt(i);
        }
        //紧接着，添加图中所示的分割线
        int color = getResources().getColor(R.color.globalColor);
        // Adds a 10dp gap between rows in the global color, converted to pixels for this device.
        RecycleViewDivider divider = new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL, DensityUtils.dp2px(getActivity(), 10f), color);
        recyclerView.addItemDecoration(divider);
        // The adapter receives the same orders list, which requestOrders later fills in place.
        adapter = new OutOrderListAdapter(orders, getActivity());
        recyclerView.setAdapter(adapter);
        //修复刷新Item闪烁问题
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Both click handlers read orders at the given position, so orders and the adapter rows
        // must stay in the same order.
        adapter.setItemClickListener(new OutOrderListAdapter.OrderItemClickListener() {
            @Override
            public void onItemClick(int index) {
                //跳转到详情界面
                startActivity(new Intent(getActivity(),
                        OutOrderDetailActivity.class)
                        .putExtra("orderNo", orders.get(index).getOrderNo())
                );
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The child view id picks the target screen; each one receives the order number,
                // plus the shop id or the pay amount where that screen needs it.
                switch (view.getId()) {
                    case R.id.riv_img:
                        startActivity(new Intent(getActivity(),
                                OutDetailActivity.class)
                                .putExtra("shopId", orders.get(position).getShopId())
                                .putExtra("orderNo", orders.get(position).getOrderNo())
                        );
                        break;
                    case R.id.tv_refund:
                        startActivity(new Intent(getActivity(),
                                RefundDetailActivity.class)
                                .putExtra("orderNo", orders.get(position).getOrderNo())
                        );
                        break;
                    case R.id.tv_to_pay:
                        startActivity(new Intent(getActivity(),
                                OrderPayActivity.class)
                                .putExtra("orderNo", orders.get(position).getOrderNo())
                                .putExtra("payMoney", orders.get(position).getPayMoney())
                        );
                        break;
                    default:
                        break;
                }
            }
        });

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {


            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                //上拉加载更多
                if (hasMore) {
                    // For example, on page 2 with hasMore true this requests page 3. If that page
                    // comes back empty, hasMore becomes false and later pulls only end the
                    // animation.
                    page++;
                    requestOrders();
                }

                // The indicator ends after 500 ms whatever the response does, including when
                // nothing was requested.
                OutOrderListFragment.this.refreshLayout.finishLoadMore(500);

            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                //下拉刷新数据
                page = 1;
                requestOrders();
                refreshLayout.finishRefresh(500);

            }

        });
    }

    private void requestOrders() {

        //如果没有登陆就不请求
        if (TextUtils.isEmpty(DataStore.getToken())) {
            return;
        }
        long userId = (Long) DataStore.getValue(BaseApplication.getAppContext(), "userId", 0L);
        // userId falls back to 0 when none is saved, and mStatus is parsed here outside the try
        // below.
        Call<String> call = RetrofitClient.createApiService().fetchTakeoutOrderList(userId, page, Integer.valueOf(mStatus), "");

        // The response is handed back as an object or an array; only the array branch updates the
        // list.
        call.enqueue(new ResponseCallback(new JsonCallback() {
            @Override
            public void onObject(JSONObject jsonObject) {

            }

            @Override
            public void onArray(JSONArray jsonArray) {
                if (jsonArray != null) {
                    try {

                        // Page 1 replaces the list: it is cleared first, then filled from this
                        // response.
                        if (page == 1) {
                            orders.clear();
                        }

                        // 解析JSONArray
                        List<OutOrderItem> items = GsonUtils.fromJsonList(jsonArray.toString(), OutOrderItem.class);
                        if (items != null && !items.isEmpty()) {

                            // For example, with 10 rows shown and page 2 returning 10 items,
                            // startIndex is 10 and endIndex is 20. Rows 10 to 19 are then inserted
                            // without rebinding the first ten.
                            int startIndex = orders.size();

                            // 有数据时，添加到集合
                            orders.addAll(items);
                            int endIndex = orders.size();
                            if (page == 1) {
                                // After a page-1 clear the old rows are gone, so a full refresh is
                                // used instead of a range insert.
                                adapter.notifyDataSetChanged();
                            } else {
                                adapter.notifyItemRangeInserted(startIndex, endIndex - startIndex);
                            }
                            hasMore = true;
                        } else {
                            // 返回空数组时，没有更多数据
                            hasMore = false;
                            // An empty page 1 still notifies, so the rows removed by the clear
                            // disappear from the screen.
                            if (page == 1) adapter.notifyDataSetChanged();
                        }
                        // This fires only on a change, and only for status 1, the tab the parent
                        // badges. For example, if status 1 returns 3 items on page 1, itemCount
                        // goes from 0 to 3 and the parent shows 3. The reported number is the
                        // count loaded so far, not a server total.
                        if (itemCount != orders.size()) {
                            itemCount = orders.size();
                            if (Integer.valueOf(mStatus) == 1) {
                                if (listener != null) {

                                    listener.onCountChanged(itemCount);
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Parse errors are only printed; the list keeps whatever was changed
                        // before the failure.
                        e.printStackTrace();
                    }
                }
            }
        }));
    }


}
