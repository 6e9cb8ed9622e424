/*
 * Shows the user's orders that match a typed keyword as a paged list, and lets the user open, pay
 * for, delete or refund each one. initViews sets up the list, the keyboard search action and the
 * page handlers. Each of these sets keyword or page and then calls requestOrders, whose response
 * replaces or extends the shared orders list that the adapter renders. hasMore is set from whether
 * the last page came back empty, and it gates further page requests. Delete and refund each pass
 * through a confirmation dialog first; a successful refund reloads from page 1, while a successful
 * delete removes just that row locally.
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prinotix.buyit.R;
import com.prinotix.buyit.adapter.OrderAdapter;
import com.prinotix.buyit.base.BaseActivity;
import com.prinotix.buyit.bean.OrderBean;
import com.prinotix.buyit.widget.RecycleViewDivider;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import net.ellazo.ResponseCallback;
import net.ellazo.RetrofitClient;

import app.helper.LoadingDialog;
import app.helper.DataStore;
import app.helper.ScreenUtil;
import app.helper.ToastUtils;
import app.helper.DensityUtils;
import app.helper.GsonUtils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import app.callback.JsonCallback;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchOrderActivity extends BaseActivity {
    public static final String TAG = "SearchOrderActivity";

    @BindView(R.id.et_search)
    public EditText etSearch;
    /**
     * Search text sent with every request. It stays empty until the keyboard search action first
     * fires, so page handlers that fire before any search send an empty string.
     */
    public String keyword = "";

    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refreshLayout;

    @BindView(R.id.rv_order)
    public RecyclerView rvOrder;

    @BindView(R.id.view_status_bar_place)
    public View viewStatusBarPlace;
    /**
     * Backing list shared with the adapter. It is only changed in place and never reassigned, so
     * the adapter always sees this instance, and positions reported by the adapter index straight
     * into it.
     */
    public List<OrderBean> orders = new ArrayList<>();
    public OrderAdapter adapter = null;
    /**
     * Page number starting at 1. A page-1 response replaces orders; any other page's response
     * extends it.
     */
    public int page = 1;
    /**
     * Becomes false once a page comes back empty; while it is false, the next-page handler neither
     * increments page nor sends a request.
     */
    public boolean hasMore = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_order;
    }

    private void initViews() {
        // Sizes the placeholder view to the status bar height, so the layout reserves exactly that
        // much space at the top.
        ViewGroup.LayoutParams layoutParams = this.viewStatusBarPlace.getLayoutParams();
        layoutParams.height = ScreenUtil.getStatusBarHeight(this);
        this.viewStatusBarPlace.setLayoutParams(layoutParams);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        this.rvOrder.setLayoutManager(linearLayoutManager);
        RecycleViewDivider recycleViewDivider = new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, DensityUtils.dp2px(this, 10.0f), getResources().getColor(R.color.globalColor));
        this.rvOrder.addItemDecoration(recycleViewDivider);
        // The adapter holds the same orders list, so later in-place changes only need a notify
        // call, not a new adapter.
        this.adapter = new OrderAdapter(this.orders, this);
        this.rvOrder.setAdapter(this.adapter);
        this.adapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.layout_no_data, null, false));
        this.etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ((InputMethodManager) SearchOrderActivity.this.etSearch.getContext().getSystemService("input_method")).hideSoftInputFromWindow(SearchOrderActivity.this.etSearch.getWindowToken(), 0);
                    // Trimming means a query made only of spaces is sent as an empty keyword.
                    SearchOrderActivity.this.keyword = SearchOrderActivity.this.etSearch.getText().toString().trim();
                    SearchOrderActivity.this.page = 1;
                    SearchOrderActivity.this.requestOrders();
                }
                // Returning false leaves the action unconsumed, so the system may still apply its
                // default handling after the search starts.
                return false;
            }
        });
        this.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Setting page to 1 before the request makes the response clear orders and replace
                // the list instead of appending to it.
                SearchOrderActivity.this.page = 1;
                SearchOrderActivity.this.requestOrders();
                SearchOrderActivity.this.refreshLayout.finishRefresh(500);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // When the last page came back empty, page stays where it is and no request is
                // sent, so repeated triggers at the end never step past the last page.
                if (SearchOrderActivity.this.hasMore) {
                    SearchOrderActivity.this.page++;
                    SearchOrderActivity.this.requestOrders();
                }
                SearchOrderActivity.this.refreshLayout.finishLoadMore(500);
            }
        });
        this.adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Dispatches on which child view inside the row was clicked. i is the row
                // position, and it indexes orders directly because the adapter renders that same
                // list.
                switch (view.getId()) {
                    case R.id.riv_img:
                    // The image and tv_again share one path: both open ShopDetailActivity for the
                    // row's shop.
                    case R.id.tv_again:
                        SearchOrderActivity.this.startActivity(new Intent(SearchOrderActivity.this, ShopDetailActivity.class).putExtra("shopId", SearchOrderActivity.this.orders.get(i).getShopId()));
                        return;
                    case R.id.tv_del:
                        SearchOrderActivity.this.promptDelete(i, SearchOrderActivity.this.orders.get(i).getOrderNo());
                        return;
                    case R.id.tv_look:
                        // The order detail screen gets both the shop id and the order number.
                        SearchOrderActivity.this.startActivity(new Intent(SearchOrderActivity.this, OrderDetailActivity.class).putExtra("shopId", SearchOrderActivity.this.orders.get(i).getShopId()).putExtra("orderNo", SearchOrderActivity.this.orders.get(i).getOrderNo()));
                        return;
                    case R.id.tv_refund:
                        // The pay amount is used only for display in the confirmation dialog; the
                        // refund request itself sends just the order number.
                        SearchOrderActivity.this.promptRefund(SearchOrderActivity.this.orders.get(i).getPayMoney(), SearchOrderActivity.this.orders.get(i).getOrderNo());
                        return;
                    case R.id.tv_to_pay:
                        // payMoney is passed through String.valueOf, so the receiving screen gets
                        // a String extra, not a BigDecimal.
                        SearchOrderActivity.this.startActivity(new Intent(SearchOrderActivity.this, OrderPayActivity.class).putExtra("orderNo", SearchOrderActivity.this.orders.get(i).getOrderNo()).putExtra("payMoney", String.valueOf(SearchOrderActivity.this.orders.get(i).getPayMoney())));
                        return;
                    default:
                        return;
                }
            }
        });
    }

    /**
     * Fetches one page of search results for the stored token, keyword and page, and merges it
     * into orders. The call is asynchronous: callers set keyword or page first, and the result
     * reaches the list only in onArray.
     */
    private void requestOrders() {
        LoadingDialog.postShow(this, "加载中...");
        RetrofitClient.createApiService().searchOrders(DataStore.getToken(), this.keyword, this.page).enqueue(new ResponseCallback(new JsonCallback() {
            // A response whose payload is a JSON object is ignored; only an array updates the
            // list.
            @Override
            public void onObject(JSONObject jsonObject) {
            }

            @Override
            public void onArray(JSONArray jsonArray) {
                try {
                    LoadingDialog.postDismiss();
                    // A null array leaves orders, hasMore and the adapter untouched.
                    if (jsonArray != null) {
                        // Page 1 means a fresh search or reload, so old results are dropped before
                        // the new ones are added.
                        if (SearchOrderActivity.this.page == 1) {
                            SearchOrderActivity.this.orders.clear();
                        }
                        List<OrderBean> list = GsonUtils.fromJsonList(jsonArray.toString(), OrderBean.class);
                        if (list != null && !list.isEmpty()) {
                            // For a later page, the counts are taken before and after the append.
                            // For example, with 10 orders held and 10 returned, oldSize is 10,
                            // newSize is 20, and the 10 new rows are announced as inserted.
                            int oldSize = SearchOrderActivity.this.orders.size();
                            SearchOrderActivity.this.orders.addAll(list);
                            int newSize = SearchOrderActivity.this.orders.size();
                            if (SearchOrderActivity.this.page == 1) {
                                SearchOrderActivity.this.adapter.notifyDataSetChanged();
                            } else {
                                SearchOrderActivity.this.adapter.notifyItemRangeInserted(oldSize, newSize - oldSize);
                            }
                            SearchOrderActivity.this.hasMore = true;
                        } else {
                            // An empty page ends paging. On page 1 the list was just cleared, so
                            // the full refresh removes the old rows from view.
                            SearchOrderActivity.this.hasMore = false;
                            if (SearchOrderActivity.this.page == 1) {
                                SearchOrderActivity.this.adapter.notifyDataSetChanged();
                            }
                        }
                    }
                } catch (Exception e) {
                    // Parsing exceptions are printed and swallowed.
                    e.printStackTrace();
                }
            }
        }));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // initViews reads the view fields, so they must be bound before it runs. It sends no
        // request itself, so the list stays empty until a search or page handler fires.
        initViews();
    }

    @OnClick({R.id.iv_left})
    public void onViewClicked() {
        finish();
    }

    /**
     * Shows a confirmation dialog for deleting order orderNo at row i. Only the tv_ensure image calls
     * deleteOrder, and either image dismisses the dialog.
     */
    private void promptDelete(final int i, final String orderNo) {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.layout_del_order, null);
        ImageView ivEnsure = dialogView.findViewById(R.id.tv_ensure);
        ImageView ivCancel = dialogView.findViewById(R.id.tv_cancel);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();
        dialog.show();
        ivEnsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row index captured when the dialog opened is passed to deleteOrder
                // unchanged.
                SearchOrderActivity.this.deleteOrder(i, orderNo);
                dialog.dismiss();
            }
        });
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Asks the server to delete order orderNo and, on success, removes row i locally instead of
     * reloading. Success needs both HTTP 200 and a body code of 200. The body's message is toasted
     * whenever HTTP is 200, whether or not the delete succeeded. A network failure shows the
     * network error.
     */
    private void deleteOrder(final int i, String orderNo) {
        RetrofitClient.createApiService().deleteOrder(orderNo).enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable th) {
                ToastUtils.showCustomToast(SearchOrderActivity.this.getResources().getString(R.string.net_error_tip1));
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    if (response.code() == 200) {
                        // The body is parsed as JSON text; a missing message or code field throws
                        // and lands in the catch.
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        ToastUtils.showCustomToast(jsonObject.getString("message"));
                        if (jsonObject.getInt("code") == 200) {
                            SearchOrderActivity.this.orders.remove(i);
                            // notifyItemRemoved at the same index keeps the adapter in step with
                            // the removal just made to orders.
                            SearchOrderActivity.this.adapter.notifyItemRemoved(i);
                        }
                    } else {
                        // Any non-200 HTTP status shows the bad_service string instead of the
                        // server's message.
                        ToastUtils.showCustomToast(SearchOrderActivity.this.getResources().getString(R.string.bad_service));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * payMoney must be non-null, since toString is called on it to fill tv_money. The tv_ensure
     * image sends the refund, and either image dismisses the dialog.
     */
    private void promptRefund(BigDecimal payMoney, final String orderNo) {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.layout_refund, null);
        TextView tvMoney = dialogView.findViewById(R.id.tv_money);
        ImageView ivEnsure = dialogView.findViewById(R.id.tv_ensure);
        ImageView ivCancel = dialogView.findViewById(R.id.tv_cancel);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        tvMoney.setText(payMoney.toString() + "元");
        final AlertDialog dialog = builder.create();
        dialog.show();
        ivEnsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SearchOrderActivity.this.requestCancelOrder(orderNo);
                dialog.dismiss();
            }
        });
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Sends the refund request for order orderNo. Unlike deleteOrder, it toasts the body's data field.
     * On a body code of 200 it resets page to 1 and reloads, so the whole list is fetched again
     * instead of patched.
     */
    private void requestCancelOrder(String orderNo) {
        RetrofitClient.createApiService().refundOrder(orderNo).enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable th) {
                ToastUtils.showCustomToast(SearchOrderActivity.this.getResources().getString(R.string.net_error_tip1));
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    if (response.code() == 200) {
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        ToastUtils.showCustomToast(jsonObject.getString("data"));
                        if (jsonObject.getInt("code") == 200) {
                            SearchOrderActivity.this.page = 1;
                            SearchOrderActivity.this.requestOrders();
                        }
                    } else {
                        ToastUtils.showCustomToast(SearchOrderActivity.this.getResources().getString(R.string.bad_service));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
