/*
 * Connects SearchOrderActivity's search box, status bar placeholder, order list and refresh layout
 * fields to views under a root view, and sends iv_left clicks to onViewClicked. The lookups are
 * required, so a missing id or a wrong view type fails in the constructor instead of leaving a
 * null field. unbind clears the fields and the listener once; calling it again throws.
 */
package com.prinotix.buyit.ui;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinotix.buyit.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchOrderActivity_ViewBinding implements Unbinder {
    public SearchOrderActivity target;
    public View leftView;

    @UiThread
    public SearchOrderActivity_ViewBinding(SearchOrderActivity searchOrderActivity) {
        // Uses the decor view as the root, which covers the whole window. The activity's content
        // must already be set before this runs.
        this(searchOrderActivity, searchOrderActivity.getWindow().getDecorView());
    }

    @UiThread
    public SearchOrderActivity_ViewBinding(final SearchOrderActivity searchOrderActivity, View view) {
        this.target = searchOrderActivity;
        searchOrderActivity.etSearch = Utils.findRequiredViewAsType(view, R.id.et_search, "field 'etSearch'", EditText.class);
        searchOrderActivity.viewStatusBarPlace = Utils.findRequiredView(view, R.id.view_status_bar_place, "field 'viewStatusBarPlace'");
        searchOrderActivity.rvOrder = Utils.findRequiredViewAsType(view, R.id.rv_order, "field 'rvOrder'", RecyclerView.class);
        searchOrderActivity.refreshLayout = Utils.findRequiredViewAsType(view, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        View findRequiredView = Utils.findRequiredView(view, R.id.iv_left, "method 'onViewClicked'");
        this.leftView = findRequiredView;
        // The debouncing listener drops rapid repeated clicks, so a double tap does not call
        // onViewClicked twice.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                searchOrderActivity.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchOrderActivity searchOrderActivity = this.target;
        if (searchOrderActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any later unbind call throw instead of nulling fields a
        // second time.
        this.target = null;
        searchOrderActivity.etSearch = null;
        searchOrderActivity.viewStatusBarPlace = null;
        searchOrderActivity.rvOrder = null;
        searchOrderActivity.refreshLayout = null;
        // The listener captures the activity, so it is detached before the view reference is
        // dropped.
        this.leftView.setOnClickListener(null);
        this.leftView = null;
    }
}
