/*
 * Shows a paged list of goods for the shop given by the shopId extra, with pull-to-refresh,
 * load-more and a per-item support action. loadGoods fetches the current page: page 1 replaces the
 * list and later pages append to it. Refresh and onRestart reset page to 1, and load-more
 * increments it. The refresh and load-more paths each wait 200 ms first. Tapping an item sends a
 * support request when a token exists, otherwise it opens login; on success the item's count is
 * updated locally.
 */
package com.prinotix.buyit.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prinotix.buyit.R;
import com.prinotix.buyit.adapter.GoodsListAdapter;
import com.prinotix.buyit.base.BaseActivity;
import com.prinotix.buyit.bean.GoodsBean;

import net.ellazo.ResponseCallback;
import net.ellazo.RetrofitClient;
import app.callback.JsonCallback;
import app.helper.DataStore;
import app.helper.GsonUtils;
import app.helper.LoadingDialog;
import app.helper.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GoodsListActivity extends BaseActivity {
    public static final String TAG = "GoodsListActivity";
    @BindView(R.id.rl_left)
    public RelativeLayout rlLeft;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.rv_goods)
    public RecyclerView rvGoods;
    @BindView(R.id.refresh_layout)
    public SwipeRefreshLayout refreshLayout;

    /**
     * Passed to the adapter in initViews. loadGoods and support change it and then notify the
     * adapter.
     */
    public List<GoodsBean> goods = new ArrayList<>();
    public GoodsListAdapter adapter;
    /**
     * Stays 0 when the launching intent has no shopId extra, and that 0 is still sent in the
     * request.
     */
    public long shopId = 0L;
    /**
     * 1-based page index, and the next loadGoods call fetches exactly this page.
     */
    public int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_goods_list;
    }

    /**
     * Shows the loading dialog and requests the current page; the items arrive in onArray. On page
     * 1 the existing goods are cleared first, so a refresh replaces the list instead of
     * duplicating it. Later pages are appended, so after pages 1 and 2 the list holds both in
     * order. An empty page appends nothing.
     */
    private void loadGoods() {
        LoadingDialog.postShow(this, "加载中...");
        String token = DataStore.getToken();
        final int requested = page;

        RetrofitClient.createApiService()
                .fetchShopMenu(shopId, page, token)
                .enqueue(new ResponseCallback(new JsonCallback() {
                    @Override
                    public void onArray(JSONArray jsonArray) {
                        try {
                            LoadingDialog.postDismiss();
                            // A page asked for before a refresh answers late and is dropped.
                            if (requested != page) {
                                return;
                            }

                            if (page == 1) {
                                goods.clear();
                                adapter.setEnableLoadMore(true);
                            }
                            // GsonUtils maps the array's JSON text to GoodsBean objects. A parse
                            // failure ends in the catch and leaves the list as it was after any
                            // page-1 clear.
                            List<GoodsBean> list = GsonUtils.fromJsonList(jsonArray.toString(), GoodsBean.class);
                            if (list.isEmpty()) {
                                adapter.loadMoreEnd();
                            } else {
                                adapter.loadMoreComplete();
                                goods.addAll(list);
                                adapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onObject(JSONObject jsonObject) {

                    }
                }));
    }

    /**
     * Creates the adapter over goods before any data arrives, so loadGoods later fills that same
     * list. onCreate calls this before loadGoods, which relies on adapter being non-null.
     */
    private void initViews() {
        tvTitle.setText("商品列表");

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvGoods.setLayoutManager(manager);
        adapter = new GoodsListAdapter(goods, this);
        rvGoods.setAdapter(adapter);

        View empty = LayoutInflater.from(GoodsListActivity.this).inflate(R.layout
                .layout_no_data, null, false);
        adapter.setEmptyView(empty);

        refreshLayout.setColorScheme(R.color.mainColor);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //使用Handler延时关闭刷新图标
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;

                        //数据全部重新获取
                        loadGoods();

                        //刷新完成停止加载
                        refreshLayout.setRefreshing(false);
                    }
                }, 200);
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Waits 200 ms. page is incremented before the request, so a load-more after page
                // 1 fetches page 2.
                rvGoods.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page++;
                        loadGoods();
                    }
                }, 200);
            }
        }, rvGoods);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                String token = DataStore.getToken();

                if (TextUtils.isEmpty(token)) {
                    startActivity(new Intent(GoodsListActivity.this, LoginActivity.class));
                } else {
                    // Sends support for the tapped item's product id and passes position along, so
                    // the success callback updates the same row.
                    support(goods.get(position).getProductId(), position);
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        shopId = getIntent().getLongExtra("shopId", 0L);

        initViews();

        loadGoods();
    }

    /**
     * Coming back to this screen, for example after the login screen opened here, reloads from
     * page 1 so support states and counts are fetched again.
     */
    @Override
    public void onRestart() {
        super.onRestart();

        page = 1;
        loadGoods();
    }

    /**
     * On success, marks the item as supported and adds one to its count locally (5 becomes 6),
     * then redraws only that row. The response content itself is not read.
     */
    private void support(long productId, int pos) {
        String token = DataStore.getToken();
        RetrofitClient.createApiService().supportShopMenu(productId, token)
                .enqueue(new ResponseCallback(new JsonCallback() {
                    @Override
                    public void onObject(JSONObject jsonObject) {
                        ToastUtils.showCustomToast("点赞成功");
                        goods.get(pos).setIsSupport(1);
                        int supportNum = goods.get(pos).getSupportNum() + 1;
                        goods.get(pos).setSupportNum(supportNum);
                        adapter.notifyItemChanged(pos);
                    }

                    @Override
                    public void onArray(JSONArray jsonArray) {

                    }
                }));
    }

    @OnClick(R.id.rl_left)
    public void onViewClicked() {
        finish();
    }
}
