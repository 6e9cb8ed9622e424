/*
 * Binds each FeaturedBean to an item_feature card. Glide loads the image with all four corners
 * rounded at 5dp, and the name and description fill the two text views.
 */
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
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class FeatureAdapter extends BaseQuickAdapter<FeaturedBean, BaseViewHolder> {
    public Context context;

    @Override
    public void convert(BaseViewHolder holder, FeaturedBean item) {
        // A new transform and options object is built on every bind, so each card gets the same
        // rounding settings.
        PartialRoundTransform roundedTransform = new PartialRoundTransform(context, DensityUtils.dp2px(context, 5.0F));
        roundedTransform.setCorners(true, true, true, true);
        RequestOptions options = new RequestOptions().transform(roundedTransform)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE);
        Glide.with(context).load(item.getImgUrl()).apply(options).into((AppCompatImageView) holder.getView(R.id.iv_img));

        ((RequiredTextView) holder.getView(R.id.tv_name)).setText(item.getName());
        holder.setText(R.id.tv_desc, item.getDescription());
    }

    public FeatureAdapter(@Nullable List<FeaturedBean> data, Context context) {
        super(R.layout.item_feature, data);
        this.context = context;
    }
}
