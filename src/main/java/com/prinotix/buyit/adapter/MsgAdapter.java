/*
 * Binds each MsgBean to an item_msg row with its title and date, and picks the row icon by sender.
 * Sender id 1 gets the store-message drawable and any other id gets the platform-message drawable.
 */
package com.prinotix.buyit.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinotix.buyit.R;
import com.prinotix.buyit.bean.MsgBean;

import com.bumptech.glide.Glide;

import java.util.List;

public class MsgAdapter extends BaseQuickAdapter<MsgBean, BaseViewHolder> {
    public Context context;

    @Override
    public void convert(BaseViewHolder holder, MsgBean item) {

        holder.setText(R.id.tv_name, item.getTitle())
                .setText(R.id.tv_date, item.getDate());
        // Both branches load through Glide, which clears any earlier request on the same
        // ImageView, so a recycled row cannot later receive an older image.
        if (item.getSenderId() == 1) {
            Glide.with(context).load(R.drawable.icon_store_message).into((ImageView) holder.getView(R.id.iv_img));
        } else {
            Glide.with(context).load(R.drawable.icon_platform_message).into((ImageView) holder.getView(R.id.iv_img));
        }
    }

    public MsgAdapter(@Nullable List<MsgBean> data, Context context) {
        super(R.layout.item_msg, data);
        this.context = context;
    }
}
