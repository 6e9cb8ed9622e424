/*
 * Binds each GoodsBean to an item_shop_goods row that shows a rounded image, the name and an
 * optional label. The corner transform and Glide options are created once in the constructor and
 * reused for every row. convert only picks the image source, sets the name and toggles the label.
 */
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
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class ShopGoodsAdapter extends BaseQuickAdapter<GoodsBean, BaseViewHolder> {
    public Context context;
    public PartialRoundTransform cornerTransform;
    public RequestOptions requestOptions;

    public ShopGoodsAdapter(@Nullable List<GoodsBean> data, Context context) {
        super(R.layout.item_shop_goods, data);
        this.context = context;
        // All four corners are rounded at 10dp, converted to pixels for the current screen.
        cornerTransform = new PartialRoundTransform(context, DensityUtils.dp2px(context, 10f));
        cornerTransform.setCorners(true, true, true, true);
         requestOptions = new RequestOptions()
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE)
                .transform(cornerTransform);
    }

    @Override
    public void convert(BaseViewHolder helper, GoodsBean item) {

        // An empty image URL loads bg_mai with the same rounding.
        if (TextUtils.isEmpty(item.getImgUrl())) {
            Glide.with(context).load(R.drawable.bg_mai)
                    .apply(requestOptions)
                    .into((ImageView) helper.getView(R.id.iv_img));
        } else {
            Glide.with(context).load(item.getImgUrl())
                    .apply(requestOptions)
                    .into((ImageView) helper.getView(R.id.iv_img));
        }
        helper.setText(R.id.tv_name, item.getName());

        // An empty label is hidden. Otherwise the label is shown and its text is set, which
        // replaces any label left from a recycled row.
        if (TextUtils.isEmpty(item.getLabel())) {
            helper.setGone(R.id.tv_label, false);
        } else {
            helper.setGone(R.id.tv_label, true);
            helper.setText(R.id.tv_label,item.getLabel());
        }
    }
}
