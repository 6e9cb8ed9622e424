package com.prinotix.buyit.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinotix.buyit.R;
import com.prinotix.buyit.bean.MsgBean;

import d.b.a.d_2;

import java.util.List;

/**
 * Binds message rows with title, date and an icon chosen by sender.
 */
public class MsgAdapter extends BaseQuickAdapter<MsgBean, BaseViewHolder> {
    public Context context;

    @Override
    public void a(BaseViewHolder holder, MsgBean item) {

        holder.a(R.id.tv_name, item.getTitle())
                .a(R.id.tv_date, item.getDate());
        // Sender 1 gets the store icon; every other sender gets the platform icon.
        if (item.getSenderId() == 1) {
            d_2.f(context).a(Integer.valueOf(R.drawable.icon_store_message)).a(((ImageView) (holder.a(R.id.iv_img))));
        } else {
            d_2.f(context).a(Integer.valueOf(R.drawable.icon_platform_message)).a(((ImageView) (holder.a(R.id.iv_img))));
        }
    }

    public MsgAdapter(@Nullable List<MsgBean> data, Context context) {
        super(R.layout.item_msg, data);
        this.context = context;
    }
}
