package com.prinotix.buyit.adapter;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinotix.buyit.R;
import com.prinotix.buyit.bean.FeaturedBean;
import com.prinotix.buyit.widget.RequiredTextView;

import app.banner.PartialRoundTransform;
import app.helper.DensityUtils;
import d.b.a.d_2;
import d.b.a.u.g_2;

import java.util.List;

/**
 * Binds FeaturedBean rows with a 5dp rounded image, the name and the description.
 */
public class FeatureAdapter extends BaseQuickAdapter<FeaturedBean, BaseViewHolder> {
    public Context context;

    @Override
    public void a(BaseViewHolder holder, FeaturedBean item) {
        // The transform and options are rebuilt on every bind; the radius is 5dp converted to
        // pixels for this device.
        PartialRoundTransform roundedTransform = new PartialRoundTransform(context, DensityUtils.dp2px(context, 5.0F));
        // All four corners are rounded.
        roundedTransform.setCorners(true, true, true, true);
        g_2 options = new g_2().b(roundedTransform)
                .a(d.b.a.q.o.i.d_4);
        d_2.f(context).a(item.getImgUrl()).a(options).a((AppCompatImageView) holder.a(R.id.iv_img));

        ((RequiredTextView) (holder.a(R.id.tv_name))).setText(item.getName());
        holder.a(R.id.tv_desc, item.getDescription());
    }

    public FeatureAdapter(@Nullable List<FeaturedBean> data, Context context) {
        super(R.layout.item_feature, data);
        this.context = context;
    }
}
