/*
 * Binds each RecommendBean to an item_fine_food row: a rounded image, the shop name after an
 * orange star, the description, and a label that appears only when the bean has one. Images use
 * 5dp all-corner rounding and the resource disk cache on every bind.
 */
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
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class FineFoodAdapter extends BaseQuickAdapter<RecommendBean, BaseViewHolder> {
    public Context context;

    @Override
    public void convert(BaseViewHolder holder, RecommendBean item) {

        PartialRoundTransform roundedTransform = new PartialRoundTransform(context, DensityUtils.dp2px(context, 5.0F));
        roundedTransform.setCorners(true, true, true, true);
        RequestOptions options = new RequestOptions().transform(roundedTransform)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE);

        // An empty or null image URL loads the bundled bg_mai drawable through the same options,
        // so a recycled row does not keep the previous shop's picture.
        if (TextUtils.isEmpty(item.getImgUrl())) {
            Glide.with(context).load(R.drawable.bg_mai).apply(options).into((ImageView) holder.getView(R.id.riv_img));
        } else {
            Glide.with(context).load(item.getImgUrl()).apply(options).into((ImageView) holder.getView(R.id.riv_img));
        }
        SpannableString shopName = new SpannableString("*" + item.getShopName());
        // The span covers index 0 to 1, which is the added star only: shop "Noodle" shows as
        // "*Noodle" with just "*" colored #FD671C.
        shopName.setSpan(new ForegroundColorSpan(Color.parseColor("#FD671C")), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        holder.setText(R.id.tv_name, shopName).setText(R.id.tv_desc, item.getDesc());

        // setGone(id, false) makes the label GONE and setGone(id, true) shows it, so an empty
        // label takes no space.
        if (TextUtils.isEmpty(item.getLabel())) {
            holder.setGone(R.id.tv_label, false);
        } else {
            holder.setGone(R.id.tv_label, true);
            holder.setText(R.id.tv_label, item.getLabel());
        }
    }

    public FineFoodAdapter(@Nullable List<RecommendBean> data, Context context) {
        super(R.layout.item_fine_food, data);
        this.context = context;
    }
}
