/*
 * Binds each UserTicketBean to an item_sel_coupon row showing cash amount, shop name, use rule and
 * end date. Taps on the row's iv_use_it view go to the adapter's item-child click listener.
 */
package com.prinotix.buyit.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinotix.buyit.R;
import com.prinotix.buyit.bean.UserTicketBean;

import java.util.List;

public class CouponAdapter extends BaseQuickAdapter<UserTicketBean, BaseViewHolder> {
    public Context context;

    @Override
    public void convert(BaseViewHolder holder, UserTicketBean item) {
        holder.setText(R.id.tv_money, String.valueOf(item.getCashMoney()))
                .setText(R.id.tv_name, item.getShopName())
                .setText(R.id.tv_time, item.getEndDate());

        // An empty or null rule clears the text a recycled row showed before.
        holder.setText(R.id.tv_rule_detail, item.getUseRule());
        // Registering iv_use_it here sends its taps to setOnItemChildClickListener with this row's
        // position, not to the whole-row item click listener.
        holder.addOnClickListener(R.id.iv_use_it);

    }

    public CouponAdapter(@Nullable List<UserTicketBean> data, Context context) {
        super(R.layout.item_sel_coupon, data);
        this.context = context;
    }
}
