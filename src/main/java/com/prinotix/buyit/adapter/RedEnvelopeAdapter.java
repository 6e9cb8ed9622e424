/*
 * Binds each TicketDataBean to a row whose layout the caller chooses, showing its amount, title,
 * validity and use rule. The iv_use_it button is registered as a child click, so taps reach the
 * adapter's child-click listener.
 */
package com.prinotix.buyit.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinotix.buyit.R;
import com.prinotix.buyit.bean.TicketDataBean;

import java.util.List;

public class RedEnvelopeAdapter extends BaseQuickAdapter<TicketDataBean, BaseViewHolder> {
    /**
     * The layout passed in must contain tv_money, tv_name, tv_time, tv_rule_detail and iv_use_it,
     * because convert looks up each of them.
     */
    public RedEnvelopeAdapter(int layoutResId, @Nullable List<TicketDataBean> data) {
        super(layoutResId, data);
    }
    @Override
    public void convert(BaseViewHolder helper, TicketDataBean item) {
        helper.setText(R.id.tv_money, item.getMoney());
        helper.setText(R.id.tv_name, item.getTitle());
        helper.setText(R.id.tv_time, item.getValidityDate());
        // An empty or null rule clears the text a recycled row showed before.
        helper.setText(R.id.tv_rule_detail, item.getUseRule());

        helper.addOnClickListener(R.id.iv_use_it);
    }
}
