/*
 * Fills each item_addr row from an AddressBean with the address, the contact name plus a suffix
 * chosen by gender, and the mobile number.
 */
package com.prinotix.buyit.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinotix.buyit.R;
import com.prinotix.buyit.bean.AddressBean;

import java.util.List;

public class AddrAdapter extends BaseQuickAdapter<AddressBean, BaseViewHolder> {
    @Override
    public void convert(BaseViewHolder holder, AddressBean item) {
        holder.setText(R.id.tv_address, item.getAddress());

        String username = item.getUsername();
        // Gender 1 and 2 each append a suffix after two spaces; any other gender value shows the
        // username alone.
        if (item.getGender() == 1) {
            username += "  先生";
        } else if (item.getGender() == 2) {
            username += "  女士";
        }

        holder.setText(R.id.tv_name, username)
                .setText(R.id.tv_phone, item.getMobile());

    }

    public AddrAdapter(@Nullable List<AddressBean> data) {
        super(R.layout.item_addr, data);
    }
}
