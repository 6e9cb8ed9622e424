/*
 * Fills an item_invalid_coupon row from each UserTicketBean with cash amount, shop name, use rule
 * and end date. It registers no child click ids, so the rows only display data.
 */
package com.prinotix.buyit.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinotix.buyit.R;
import com.prinotix.buyit.bean.UserTicketBean;

import java.util.List;

/**
 * Binds each UserTicketBean to an item_invalid_coupon row, marked 已失效.
 */
public class InvalidCouponAdapter extends BaseQuickAdapter<UserTicketBean, BaseViewHolder> {
    public Context context;

    @Override
    public void convert(BaseViewHolder holder, UserTicketBean item) {
        // The amount goes through String.valueOf first, so setText receives text and not a number.
        holder.setText(R.id.tv_money, String.valueOf(item.getCashMoney()))
                .setText(R.id.tv_name, item.getShopName())
                .setText(R.id.tv_rule_detail, item.getUseRule())
                .setText(R.id.tv_time, item.getEndDate());
    }

    public InvalidCouponAdapter(@Nullable List<UserTicketBean> data, Context context) {
        super(R.layout.item_invalid_coupon, data);
        this.context = context;
    }
}
