/*
 * Feeds a ListView with refund progress steps, one item_refund_progress row per RefundProgressBean
 * showing its description and date. getView reuses convertView when the ListView supplies one and
 * keeps a ViewHolder in its tag. ButterKnife fills that holder's fields once, when the row is
 * first inflated, so view lookups happen only for new rows.
 */
package com.prinotix.buyit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prinotix.buyit.R;
import com.prinotix.buyit.bean.RefundProgressBean;

import java.util.List;

public class RefundProAdapter extends BaseAdapter {
    public Context context;
    public List<RefundProgressBean> progressList;

    public RefundProAdapter(Context context, List<RefundProgressBean> progressList) {
        this.context = context;
        this.progressList = progressList;
    }

    @Override
    public int getCount() {
        // The list is read directly, so it must not be null, and changes made to it show after the
        // adapter is notified.
        return progressList.size();
    }

    @Override
    public Object getItem(int position) {
        return progressList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an item's id changes when items before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when there is none to recycle. A recycled row's tag holds the
        // holder set in this branch.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_refund_progress, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvName.setText(progressList.get(position).getDescription());
        holder.tvTime.setText(progressList.get(position).getDateStr());
        return convertView;
    }

    public static class ViewHolder {
        @BindView(R.id.tv_name)
        public TextView tvName;
        @BindView(R.id.tv_time)
        public TextView tvTime;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
