package com.prinotix.buyit.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinotix.buyit.R;
import com.prinotix.buyit.bean.UserTicketBean;

import java.util.List;

/**
 * Uses the item_invalid_coupon layout and binds no item data.
 */
public class InvalidCouponAdapter extends BaseQuickAdapter<UserTicketBean, BaseViewHolder> {
    public Context context;

    @Override
    public void convert(BaseViewHolder holder, UserTicketBean item) {

    }

    public InvalidCouponAdapter(@Nullable List<UserTicketBean> data, Context context) {
        super(R.layout.item_invalid_coupon, data);
        this.context = context;
    }
}
