/*
 * Binds each LogoBean to an item_home_logo cell: Glide loads the logo URL into iv_img with no
 * placeholder or transform, and the logo name fills tv_name.
 */
package com.prinotix.buyit.adapter;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinotix.buyit.R;
import com.prinotix.buyit.bean.LogoBean;

import com.bumptech.glide.Glide;

import java.util.List;

public class LogoAdapter extends BaseQuickAdapter<LogoBean, BaseViewHolder> {
    public Context context;

    @Override
    public void convert(BaseViewHolder holder, LogoBean item) {

        // iv_img must be an AppCompatImageView in the layout, or this cast throws
        // ClassCastException.
        Glide.with(context).load(item.getLogoUrl()).into((AppCompatImageView) holder.getView(R.id.iv_img));
        holder.setText(R.id.tv_name, item.getLogoName());

    }

    public LogoAdapter(@Nullable List<LogoBean> data, Context context) {
        super(R.layout.item_home_logo, data);
        this.context = context;
    }
}
