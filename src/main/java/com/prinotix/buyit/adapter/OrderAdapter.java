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
import d.b.a.d_2;
import d.b.a.u.g_2;

import java.util.List;

/**
 * Binds order rows: the status text and its action buttons, a rounded shop image, and the totals.
 */
public class OrderAdapter extends BaseQuickAdapter<OrderBean, BaseViewHolder> {
    public Context context;
    /**
     * Built once in the constructor and shared by all rows, unlike the other adapters that rebuild
     * per bind.
     */
    public g_2 requestOptions;
    public PartialRoundTransform roundedTransform;

    @Override
    public void a(BaseViewHolder holder, OrderBean item) {
        holder.a(R.id.tv_time, "下单时间：" + item.getCreateDate());

        // Each status sets all five buttons explicitly, so recycled rows do not keep another
        // order's buttons.
        if (item.getStatus() == 1) {
            holder.a(R.id.tv_status, "待付款");

            holder.c(R.id.tv_look, false)
                    .c(R.id.tv_again, false)
                    .c(R.id.tv_to_pay, true)
                    .c(R.id.tv_del, true)
                    .c(R.id.tv_refund, false);
        } else if (item.getStatus() == 2) {
            holder.a(R.id.tv_status, "待使用");
            holder.c(R.id.tv_look, true)
                    .c(R.id.tv_again, false)
                    .c(R.id.tv_to_pay, false)
                    .c(R.id.tv_del, false)
                    .c(R.id.tv_refund, true);
        } else if (item.getStatus() == 3) {
            holder.a(R.id.tv_status, "已完成");
            holder.c(R.id.tv_look, false)
                    .c(R.id.tv_again, true)
                    .c(R.id.tv_to_pay, false)
                    .c(R.id.tv_del, false)
                    .c(R.id.tv_refund, false);
        } else if (item.getStatus() == 4) {
            holder.a(R.id.tv_status, "已退款");
            holder.c(R.id.tv_look, false)
                    .c(R.id.tv_again, false)
                    .c(R.id.tv_to_pay, false)
                    .c(R.id.tv_del, false)
                    .c(R.id.tv_refund, false);
        } else if (item.getStatus() == 5) {
            holder.a(R.id.tv_status, "退款中");

            holder.c(R.id.tv_look, false)
                    .c(R.id.tv_again, false)
                    .c(R.id.tv_to_pay, false)
                    .c(R.id.tv_del, false)
                    .c(R.id.tv_refund, false);
        } else if (item.getStatus() == 6) {
            // Status 6 and any unknown status leave the buttons as the recycled row had them;
            // unknown statuses also keep the old status text.
            holder.a(R.id.tv_status, "已关闭");
        }


        if (TextUtils.isEmpty(item.getImage())) {
            d_2.f(context).a(Integer.valueOf(R.drawable.bg_mai)).a(requestOptions).a(((ImageView) (holder.a(R.id.riv_img))));
        } else {
            d_2.f(context).a(item.getImage()).a(requestOptions).a(((ImageView) (holder.a(R.id.riv_img))));
        }
        holder.a(R.id.tv_name, item.getShopName())
                .a(R.id.tv_desc, item.getOrderDescp())
                .a(R.id.tv_num, "共" + item.getOrderNum() + "件商品")
                .a(R.id.tv_total, "合计：¥" + item.getPayMoney())
        ;
        // Registers every button even when it is hidden, plus the image, for child click handling.
        holder.a(new int[]{R.id.tv_look})
                .a(new int[]{R.id.tv_del})
                .a(new int[]{R.id.tv_to_pay})
                .a(new int[]{R.id.tv_again})
                .a(new int[]{R.id.tv_refund})
                .a(new int[]{R.id.riv_img});
    }

    public OrderAdapter(@Nullable List<OrderBean> data, Context context) {
        super(R.layout.item_order, data);
        this.context = context;

        // Radius is 10dp converted to pixels for the context passed here.
        roundedTransform = new PartialRoundTransform(this.context, DensityUtils.dp2px(this.context, 10.0F));
        roundedTransform.setCorners(true, true, true, true);
        requestOptions = new g_2()
                .f()
                .b(roundedTransform);

    }
}
