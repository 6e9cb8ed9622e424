package com.prinotix.buyit.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinotix.buyit.R;
import com.prinotix.buyit.bean.OutSelBean;

import app.banner.PartialRoundTransform;
import app.helper.DensityUtils;
import d.b.a.d_2;
import d.b.a.u.g_2;

import java.util.List;

/**
 * Binds selected goods with add and subtract buttons; image options are built once and shared by
 * all rows.
 */
public class SelGoodsAdapter extends BaseQuickAdapter<OutSelBean, BaseViewHolder> {
    public Context context;
    public List<OutSelBean> selGoods;
    public g_2 requestOptions;

    public SelGoodsAdapter(@Nullable List<OutSelBean> data, Context context) {
        super(R.layout.item_sel_goods, data);
        this.context = context;
        // The 5dp rounded-corner transform is made once in the constructor rather than per bind.
        PartialRoundTransform cornerTransform = new PartialRoundTransform(context, DensityUtils.dp2px(context, 5f));
        cornerTransform.setCorners(true, true, true, true);
        requestOptions = new g_2()
                .b(cornerTransform)
                .a(d.b.a.q.o.i.d_4);
    }

    @Override
    public void convert(BaseViewHolder helper, OutSelBean item) {

        if (TextUtils.isEmpty(item.getImage())) {
            d_2.f(context).a(R.drawable.bg_mai)
                    .a(requestOptions)
                    .a((ImageView) helper.a(R.id.iv_img));
        } else {
            d_2.f(context).a(item.getImage())
                    .a(requestOptions)
                    .a((ImageView) helper.a(R.id.iv_img));
        }
        helper.a(R.id.tv_name, item.getName())
                .a(R.id.tv_spec, item.getSpecNames())
                .a(R.id.tv_count, item.getQuantity() + "");

        helper.a(R.id.tv_price, item.getSellPrice() + "");

        // Both buttons are registered for child clicks; quantity changes are left to the click
        // listener.
        helper.a(new int[]{R.id.iv_add})
                .a(new int[]{R.id.iv_sub});
    }
}
