package com.prinotix.buyit.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinotix.buyit.R;
import com.prinotix.buyit.bean.GoodsBean;
import com.prinotix.buyit.widget.RichText;

import app.banner.PartialRoundTransform;
import app.helper.DensityUtils;
import d.b.a.d_2;
import d.b.a.u.g_2;

import java.util.List;

/**
 * Binds GoodsBean rows with a 10dp rounded image, the price, an optional label and a like count.
 */
public class GoodsListAdapter extends BaseQuickAdapter<GoodsBean, BaseViewHolder> {
    public Context context;

    @Override
    public void a(BaseViewHolder holder, GoodsBean item) {

        PartialRoundTransform roundedTransform = new PartialRoundTransform(context, DensityUtils.dp2px(context, 10.0F));
        roundedTransform.setCorners(true, true, true, true);
        g_2 options = new g_2().b(roundedTransform)
                .a(d.b.a.q.o.i.d_4);

        if (TextUtils.isEmpty(item.getImgUrl())) {
            d_2.f(context).a(Integer.valueOf(R.drawable.bg_mai)).a(options).a(((ImageView) (holder.a(R.id.iv_img))));
        } else {
            d_2.f(context).a(item.getImgUrl()).a(options).a(((ImageView) (holder.a(R.id.iv_img))));
        }

        holder.a(R.id.tv_name, item.getName())
                .a(R.id.tv_desc, item.getDescp())
                .a(R.id.tv_money, "¥" + item.getCurrentPrice())
                .a(R.id.rt_like, String.valueOf(item.getSupportNum()));

        if (TextUtils.isEmpty(item.getLabel())) {
            holder.c(R.id.tv_label, false);
        } else {
            holder.c(R.id.tv_label, true);
            holder.a(R.id.tv_label, item.getLabel());
        }

        RichText richText = holder.a(R.id.rt_like);

        // Only an unliked item (isSupport 0) registers rt_like as clickable, so a liked item
        // cannot be liked again from here.
        if (item.getIsSupport() == 0) {
            richText.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.icon_zan), null, null, null);
            // Once registered, the click target stays on a recycled row even after it is rebound
            // to a liked item.
            holder.a(new int[]{R.id.rt_like});

        } else {
            richText.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.btn_recommended), null, null, null);
        }

    }

    public GoodsListAdapter(@Nullable List<GoodsBean> data, Context context) {
        super(R.layout.item_good, data);
        this.context = context;
    }
}
