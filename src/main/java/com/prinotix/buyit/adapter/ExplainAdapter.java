/*
 * Backs a single-choice list of plain strings: each row shows one string with a circle image,
 * drawn as selected only at selectedPosition. Callers change the choice with setSelectedPosition
 * and read it back with getSelectedItem. Rows repaint from selectedPosition only the next time
 * getView runs for them.
 */
package com.prinotix.buyit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prinotix.buyit.R;

import java.util.List;

public class ExplainAdapter extends BaseAdapter {
    public List<String> items;
    public Context context;
    /**
     * Starts at 0, so the first item counts as chosen until another is set; on an empty list
     * getSelectedItem then throws IndexOutOfBoundsException.
     */
    public int selectedPosition = 0;

    public ExplainAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Only stores the index; calling notifyDataSetChanged afterwards makes the visible rows redraw
     * their circles.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {

        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A fresh row is inflated and its ViewHolder is kept in the view's tag; a recycled row
        // takes the holder back from its tag, so the view lookups are skipped.
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_refund_explain, null);

            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tvName.setText(items.get(position));
        if (selectedPosition == position) {
            holder.ivImg.setImageDrawable(context.getResources().getDrawable(R.drawable.btn_circle_selected));
        } else {
            holder.ivImg.setImageDrawable(context.getResources().getDrawable(R.drawable.btn_circle_normat));
        }

        return convertView;
    }

    public String getSelectedItem() {

        return items.get(selectedPosition);
    }

    public static class ViewHolder {
        @BindView(R.id.tv_name)
        public TextView tvName;
        @BindView(R.id.iv_img)
        public ImageView ivImg;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
