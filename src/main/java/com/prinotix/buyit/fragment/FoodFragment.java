/*
 * Shows nearby shops in a two-column staggered grid with pull-to-refresh and paged loading.
 * lazyLoad requests the page held in page, using AppConfig's latitude and longitude. Its callback
 * replaces the list for page 1 or appends for later pages, and sets hasMore from whether the page
 * came back empty. Refresh resets page to 1, while load-more advances it only while hasMore is
 * true. Tapping a shop opens one of two detail screens, chosen by its shop type.
 */
package com.prinotix.buyit.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prinotix.buyit.R;
import com.prinotix.buyit.adapter.StaggeredGridAdapter;
import com.prinotix.buyit.base.LazyLoadBaseFragment;
import com.prinotix.buyit.bean.ShopBean;
import com.prinotix.buyit.ui.OutDetailActivity;
import com.prinotix.buyit.ui.ShopDetailActivity;
import com.prinotix.buyit.widget.MyStaggeredGridLayoutManager;
import com.prinotix.buyit.widget.SpaceItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.config2.AppConfig;
import app.callback.JsonCallback;
import app.helper.DensityUtils;
import app.helper.GsonUtils;
import app.helper.LoadingDialog;
import net.ellazo.ResponseCallback;
import net.ellazo.RetrofitClient;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FoodFragment extends LazyLoadBaseFragment {
    @BindView(R.id.refresh_layout) public SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_shop) public RecyclerView rvShop;
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";
    public String param1;
    public String param2;
    /**
     * Backing list shared with the adapter; the response callback changes it in place and then
     * notifies the adapter.
     */
    public List<ShopBean> shops = new ArrayList<>();

    public StaggeredGridAdapter adapter;
    /**
     * Next page to request, starting at 1; only page 1 clears the list.
     */
    public int page = 1;
    /**
     * Becomes false after a page returns no items. That stops load-more from advancing page until
     * a page-1 reply with items sets it true again.
     */
    public boolean hasMore = true;

    public static FoodFragment newInstance(String param1, String param2) {
        FoodFragment fragment = new FoodFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView(View rootView) {
        StaggeredGridLayoutManager gridLayoutManager = new MyStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rvShop.setLayoutManager(gridLayoutManager);
        adapter = new StaggeredGridAdapter(shops, getActivity());
        rvShop.setAdapter(adapter);
        // The 8 dp gap is converted to pixels for the current screen density before it is passed
        // to the decoration.
        rvShop.addItemDecoration(new SpaceItemDecoration(getActivity(), DensityUtils.dp2px(getActivity(), 8.0F)));

        adapter.setOnItemClickListener((BaseQuickAdapter adapter, View view, int position) -> {
            // Shop type 1 opens OutDetailActivity and type 2 opens ShopDetailActivity, both with
            // the shop id as the "shopId" extra; any other type does nothing on tap.
            if (shops.get(position).getShopType() == 1) {
                startActivity(new Intent(getActivity(), OutDetailActivity.class)
                        .putExtra("shopId", shops.get(position).getShopId()));
            } else if (shops.get(position).getShopType() == 2) {
                startActivity(new Intent(getActivity(), ShopDetailActivity.class)
                        .putExtra("shopId", shops.get(position).getShopId())
                );
            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                lazyLoad();
                // finishRefresh(500) ends the spinner after a fixed delay, whether or not the
                // request has returned.
                FoodFragment.this.refreshLayout.finishRefresh(500);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (hasMore) {
                    // Incremented before the request is sent. The callback uses the page the
                    // request was sent with to decide between clearing and appending.
                    page++;
                    lazyLoad();
                }
                // The load-more indicator is closed even when hasMore is false and no request is
                // sent.
                FoodFragment.this.refreshLayout.finishLoadMore(500);
            }
        });
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        // The loading dialog is shown for every request, including refresh and load-more.
        LoadingDialog.postShow(getActivity(), "加载中...");
        // Captures the page this request was sent for, so a later change to page by another
        // refresh or load-more cannot change how this reply is applied.
        final int sentPage = page;
        RetrofitClient.createApiService().fetchHomeList(page, AppConfig.latitude, AppConfig.longitude).enqueue(new ResponseCallback(new JsonCallback() {
            @Override
            public void onObject(JSONObject jsonObject) {

            }

            @Override
            public void onArray(JSONArray jsonArray) {
                try {
                    // Page 1 clears the list even when the response is empty, so a refresh with no
                    // results leaves the grid empty. A response that fails to parse leaves the
                    // list as it was.
                    List<ShopBean> data = GsonUtils.fromJsonList(jsonArray.toString(), ShopBean.class);
                    if (sentPage == 1) {
                        shops.clear();
                    }
                    if (data != null && !data.isEmpty()) {
                        shops.addAll(data);
                        if (sentPage == 1) {
                            adapter.notifyDataSetChanged();
                        } else {
                            // Later pages pass the same shops list to setNewData after appending,
                            // so the adapter redraws the whole list rather than only the new
                            // items.
                            adapter.setNewData(shops);
                        }
                        hasMore = true;
                    } else {
                        if (sentPage == 1) {
                            adapter.notifyDataSetChanged();
                        }
                        // Example: page 3 returns an empty array, so hasMore becomes false, and
                        // later load-more gestures leave page at 3 and send nothing.
                        hasMore = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            param1 = getArguments().getString(ARG_PARAM1);
            param2 = getArguments().getString(ARG_PARAM2);
        }
    }
    @Override
    public int getLayoutId() {
        return R.layout.fragment_food;
    }

    /**
     * Entry point for callers outside the fragment to reload from the first page; it does the same
     * as a pull-to-refresh, without the spinner.
     */
    public void refresh() {
        page = 1;
        lazyLoad();
    }
}
