/*
 * Searches the user's OutOrderItem entries by keyword in a paged list and opens
 * OutOrderDetailActivity for a tapped row. initViews sets up the list, the keyboard search action
 * and two page handlers. Each handler sets keyword or page and then calls requestOrders, whose
 * response replaces or extends the orders list the adapter renders. mHasMore is cleared by an
 * empty page and stops further page requests. Unlike SearchOrderActivity, the request carries the
 * stored userId instead of a token, and a row has no action besides opening its detail.
 */
package com.prinotix.buyit.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prinotix.buyit.R;
import com.prinotix.buyit.adapter.OutOrderListAdapter;
import com.prinotix.buyit.base.BaseActivity;
import com.prinotix.buyit.bean.OutOrderItem;
import com.prinotix.buyit.widget.RecycleViewDivider;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import net.ellazo.ResponseCallback;
import net.ellazo.RetrofitClient;

import app.helper.LoadingDialog;
import app.helper.DataStore;
import app.helper.ScreenUtil;
import app.helper.DensityUtils;
import app.helper.GsonUtils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import app.callback.JsonCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchOutOrderActivity extends BaseActivity {

    @BindView(R.id.et_search)
    public EditText etSearch;
    public OutOrderListAdapter mAdapter;
    /**
     * Set false when a page comes back empty and true on any non-empty page; the next-page handler
     * checks it before advancing.
     */
    public boolean mHasMore = true;
    public int page = 1;

    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refreshLayout;

    @BindView(R.id.rv_order)
    public RecyclerView rvOrder;

    @BindView(R.id.view_status_bar_place)
    public View viewStatusBarPlace;
    /**
     * Trimmed search text; it stays empty until the first keyboard search action.
     */
    public String keyword = "";
    /**
     * Shared with mAdapter and only changed in place, so click positions index it directly.
     */
    public List<OutOrderItem> orders = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_out_order;
    }

    private void initViews() {
        ViewGroup.LayoutParams layoutParams = this.viewStatusBarPlace.getLayoutParams();
        layoutParams.height = ScreenUtil.getStatusBarHeight(this);
        this.viewStatusBarPlace.setLayoutParams(layoutParams);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        this.rvOrder.setLayoutManager(linearLayoutManager);
        RecycleViewDivider recycleViewDivider = new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, DensityUtils.dp2px(this, 10.0f), getResources().getColor(R.color.globalColor));
        this.rvOrder.addItemDecoration(recycleViewDivider);
        this.mAdapter = new OutOrderListAdapter(this.orders, this);
        this.rvOrder.setAdapter(this.mAdapter);
        this.mAdapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.layout_no_data, null, false));
        this.mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                SearchOutOrderActivity.this.startActivity(new Intent(SearchOutOrderActivity.this, OutOrderDetailActivity.class).putExtra("orderNo", SearchOutOrderActivity.this.orders.get(i).getOrderNo()));
            }
        });
        // OutOrderListAdapter sends taps on a row's goods block to its own item listener.
        this.mAdapter.setItemClickListener(i -> startActivity(new Intent(this, OutOrderDetailActivity.class).putExtra("orderNo", this.orders.get(i).getOrderNo())));
        this.etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ((InputMethodManager) SearchOutOrderActivity.this.etSearch.getContext().getSystemService("input_method")).hideSoftInputFromWindow(SearchOutOrderActivity.this.etSearch.getWindowToken(), 0);
                    // The keyword is stored in a field because requestOrders reads it from there
                    // and takes no parameter.
                    SearchOutOrderActivity.this.keyword = SearchOutOrderActivity.this.etSearch.getText().toString().trim();
                    SearchOutOrderActivity.this.page = 1;
                    SearchOutOrderActivity.this.requestOrders();
                }
                // Returning false lets the system still apply its default handling for the action.
                return false;
            }
        });
        this.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Page 1 makes the response clear orders before adding to it, so this reloads from
                // scratch.
                SearchOutOrderActivity.this.page = 1;
                SearchOutOrderActivity.this.requestOrders();
                SearchOutOrderActivity.this.refreshLayout.finishRefresh(500);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // While mHasMore is false, page is not advanced and nothing is requested.
                if (SearchOutOrderActivity.this.mHasMore) {
                    SearchOutOrderActivity.this.page++;
                    SearchOutOrderActivity.this.requestOrders();
                }
                SearchOutOrderActivity.this.refreshLayout.finishLoadMore(500);
            }
        });
    }

    private void requestOrders() {
        long userId = (long) DataStore.getValue(getApplicationContext(), "userId", 0L);
        LoadingDialog.postShow(this, "加载中...");
        // Each request sends userId, page, a fixed 0 and the keyword, in that order.
        RetrofitClient.createApiService().fetchTakeoutOrderList(userId, this.page, 0, this.keyword).enqueue(new ResponseCallback(new JsonCallback() {
            @Override
            public void onObject(JSONObject jsonObject) {
            }

            @Override
            public void onArray(JSONArray jsonArray) {
                // A null array leaves orders, mHasMore and the adapter as they were.
                if (jsonArray != null) {
                    try {
                        // On page 1 the previous results are dropped first, so the new page
                        // replaces them.
                        if (SearchOutOrderActivity.this.page == 1) {
                            SearchOutOrderActivity.this.orders.clear();
                        }
                        List<OutOrderItem> list = GsonUtils.fromJsonList(jsonArray.toString(), OutOrderItem.class);
                        if (list != null && !list.isEmpty()) {
                            // For example, with 10 rows held and 10 returned, oldSize is 10,
                            // newSize is 20, and the 10 new rows are announced as inserted.
                            int oldSize = SearchOutOrderActivity.this.orders.size();
                            SearchOutOrderActivity.this.orders.addAll(list);
                            int newSize = SearchOutOrderActivity.this.orders.size();
                            if (SearchOutOrderActivity.this.page == 1) {
                                SearchOutOrderActivity.this.mAdapter.notifyDataSetChanged();
                            } else {
                                SearchOutOrderActivity.this.mAdapter.notifyItemRangeInserted(oldSize, newSize - oldSize);
                            }
                            SearchOutOrderActivity.this.mHasMore = true;
                        } else {
                            // An empty page ends paging. On page 1 the cleared list is pushed to
                            // the adapter, so the old rows disappear.
                            SearchOutOrderActivity.this.mHasMore = false;
                            if (SearchOutOrderActivity.this.page == 1) {
                                SearchOutOrderActivity.this.mAdapter.notifyDataSetChanged();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        initViews();
    }

    @OnClick({R.id.iv_left})
    public void onViewClicked(View view) {
        finish();
    }
}
