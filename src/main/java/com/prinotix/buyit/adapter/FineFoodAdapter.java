package com.prinotix.buyit.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinotix.buyit.R;
import com.prinotix.buyit.bean.RecommendBean;

import app.banner.PartialRoundTransform;
import app.helper.DensityUtils;
import d.b.a.d_2;
import d.b.a.u.g_2;

import java.util.List;

/**
 * Binds RecommendBean rows: rounded image with a fallback, the shop name after a colored star, the
 * description and an optional label.
 */
public class FineFoodAdapter extends BaseQuickAdapter<RecommendBean, BaseViewHolder> {
    public Context context;

    @Override
    public void a(BaseViewHolder holder, RecommendBean item) {

        PartialRoundTransform roundedTransform = new PartialRoundTransform(context, DensityUtils.dp2px(context, 5.0F));
        roundedTransform.setCorners(true, true, true, true);
        g_2 options = new g_2().b(roundedTransform)
                .a(d.b.a.q.o.i.d_4);

        // An empty image URL loads the bundled bg_mai drawable instead.
        if (TextUtils.isEmpty(item.getImgUrl())) {
            d_2.f(context).a(Integer.valueOf(R.drawable.bg_mai)).a(options).a(((ImageView) (holder.a(R.id.riv_img))));
        } else {
            d_2.f(context).a(item.getImgUrl()).a(options).a(((ImageView) (holder.a(R.id.riv_img))));
        }
        // The star is prefixed so that character 0 alone can be tinted orange.
        SpannableString shopName = new SpannableString("*" + item.getShopName());
        shopName.setSpan(new ForegroundColorSpan(Color.parseColor("#FD671C")), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        holder.a(R.id.tv_name, shopName).a(R.id.tv_desc, item.getDesc());

        // The label is hidden when empty so no stale text shows on recycled rows.
        if (TextUtils.isEmpty(item.getLabel())) {
            holder.c(R.id.tv_label, false);
        } else {
            holder.c(R.id.tv_label, true);
            holder.a(R.id.tv_label, item.getLabel());
        }
    }

    public FineFoodAdapter(@Nullable List<RecommendBean> data, Context context) {
        super(R.layout.item_fine_food, data);
        this.context = context;
    }
}
