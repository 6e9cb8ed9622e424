/*
 * Binds each OrderBean to an item_order card: order time, a status label, a rounded shop image,
 * shop name, description, item count and total paid. Each status code from 1 to 6 sets a label and
 * decides which of the five action buttons show. All six clickable ids are registered on every
 * bind. The Glide options are built once in the constructor and shared by every row.
 */
package com.prinotix.buyit.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinotix.buyit.R;
import com.prinotix.buyit.bean.OrderBean;

import app.banner.PartialRoundTransform;
import app.helper.DensityUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class OrderAdapter extends BaseQuickAdapter<OrderBean, BaseViewHolder> {
    public Context context;
    /**
     * Shared across binds, so every row reuses one options object with center-crop and 10dp
     * rounding on all corners.
     */
    public RequestOptions requestOptions;
    public PartialRoundTransform roundedTransform;

    @Override
    public void convert(BaseViewHolder holder, OrderBean item) {
        holder.setText(R.id.tv_time, "下单时间：" + item.getCreateDate());

        // Labels by status are 1 pending payment, 2 to be used, 3 completed, 4 refunded, 5
        // refunding and 6 closed. Status 1 shows tv_to_pay and tv_del, 2 shows tv_look and
        // tv_refund, and 3 shows tv_again; 4, 5 and 6 hide all five buttons. setGone(id, true)
        // shows a view and false makes it GONE.
        if (item.getStatus() == 1) {
            holder.setText(R.id.tv_status, "待付款");

            holder.setGone(R.id.tv_look, false)
                    .setGone(R.id.tv_again, false)
                    .setGone(R.id.tv_to_pay, true)
                    .setGone(R.id.tv_del, true)
                    .setGone(R.id.tv_refund, false);
        } else if (item.getStatus() == 2) {
            holder.setText(R.id.tv_status, "待使用");
            holder.setGone(R.id.tv_look, true)
                    .setGone(R.id.tv_again, false)
                    .setGone(R.id.tv_to_pay, false)
                    .setGone(R.id.tv_del, false)
                    .setGone(R.id.tv_refund, true);
        } else if (item.getStatus() == 3) {
            holder.setText(R.id.tv_status, "已完成");
            holder.setGone(R.id.tv_look, false)
                    .setGone(R.id.tv_again, true)
                    .setGone(R.id.tv_to_pay, false)
                    .setGone(R.id.tv_del, false)
                    .setGone(R.id.tv_refund, false);
        } else if (item.getStatus() == 4) {
            holder.setText(R.id.tv_status, "已退款");
            holder.setGone(R.id.tv_look, false)
                    .setGone(R.id.tv_again, false)
                    .setGone(R.id.tv_to_pay, false)
                    .setGone(R.id.tv_del, false)
                    .setGone(R.id.tv_refund, false);
        } else if (item.getStatus() == 5) {
            holder.setText(R.id.tv_status, "退款中");

            holder.setGone(R.id.tv_look, false)
                    .setGone(R.id.tv_again, false)
                    .setGone(R.id.tv_to_pay, false)
                    .setGone(R.id.tv_del, false)
                    .setGone(R.id.tv_refund, false);
        } else if (item.getStatus() == 6) {
            // Unknown statuses keep the old status text and buttons.
            holder.setText(R.id.tv_status, "已关闭");
            holder.setGone(R.id.tv_look, false)
                    .setGone(R.id.tv_again, false)
                    .setGone(R.id.tv_to_pay, false)
                    .setGone(R.id.tv_del, false)
                    .setGone(R.id.tv_refund, false);
        }


        // An empty or null image URL falls back to the bg_mai drawable under the same options, so
        // a recycled row does not keep an earlier order's image.
        if (TextUtils.isEmpty(item.getImage())) {
            Glide.with(context).load(R.drawable.bg_mai).apply(requestOptions).into((ImageView) holder.getView(R.id.riv_img));
        } else {
            Glide.with(context).load(item.getImage()).apply(requestOptions).into((ImageView) holder.getView(R.id.riv_img));
        }
        holder.setText(R.id.tv_name, item.getShopName())
                .setText(R.id.tv_desc, item.getOrderDescp())
                .setText(R.id.tv_num, "共" + item.getOrderNum() + "件商品")
                .setText(R.id.tv_total, "合计：¥" + item.getPayMoney())
        ;
        // Ids are registered even when their views are GONE; a gone view takes no taps, so only
        // the buttons shown for the current status can fire.
        holder.addOnClickListener(R.id.tv_look)
                .addOnClickListener(R.id.tv_del)
                .addOnClickListener(R.id.tv_to_pay)
                .addOnClickListener(R.id.tv_again)
                .addOnClickListener(R.id.tv_refund)
                .addOnClickListener(R.id.riv_img);
    }

    public OrderAdapter(@Nullable List<OrderBean> data, Context context) {
        super(R.layout.item_order, data);
        this.context = context;

        // The 10dp radius is converted to pixels once, with the context passed in, before any row
        // binds.
        roundedTransform = new PartialRoundTransform(this.context, DensityUtils.dp2px(this.context, 10.0F));
        roundedTransform.setCorners(true, true, true, true);
        requestOptions = new RequestOptions()
                .centerCrop()
                .transform(roundedTransform);

    }
}
