package com.prinotix.buyit.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinotix.buyit.R;
import com.prinotix.buyit.bean.GoodsBean;

import app.banner.PartialRoundTransform;
import app.helper.DensityUtils;
import d.b.a.d_2;
import d.b.a.u.g_2;

import java.util.List;

/**
 * Binds a shop's goods grid; the transform and options are created once and reused by every row.
 */
public class ShopGoodsAdapter extends BaseQuickAdapter<GoodsBean, BaseViewHolder> {
    public Context context;
    public PartialRoundTransform cornerTransform;
    public g_2 requestOptions;

    public ShopGoodsAdapter(@Nullable List<GoodsBean> data, Context context) {
        super(R.layout.item_shop_goods, data);
        this.context = context;
        // 10dp rounded corners on all four sides.
        cornerTransform = new PartialRoundTransform(context, DensityUtils.dp2px(context, 10f));
        cornerTransform.setCorners(true, true, true, true);
         requestOptions = new g_2()
                .a(d.b.a.q.o.i.d_4)
                .b(cornerTransform);
    }

    @Override
    public void convert(BaseViewHolder helper, GoodsBean item) {

        if (TextUtils.isEmpty(item.getImgUrl())) {
            d_2.f(context).a(R.drawable.bg_mai)
                    .a(requestOptions)
                    .a((ImageView) helper.a(R.id.iv_img));
        } else {
            d_2.f(context).a(item.getImgUrl())
                    .a(requestOptions)
                    .a((ImageView) helper.a(R.id.iv_img));
        }
        helper.a(R.id.tv_name, item.getName());

        // The label's visibility is set both ways, so a recycled row won't keep a stale label.
        if (TextUtils.isEmpty(item.getLabel())) {
            helper.c(R.id.tv_label, false);
        } else {
            helper.c(R.id.tv_label, true);
            helper.a(R.id.tv_label,item.getLabel());
        }
    }
}
