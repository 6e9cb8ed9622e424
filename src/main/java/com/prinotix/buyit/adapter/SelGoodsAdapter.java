/*
 * Binds each OutSelBean to an item_sel_goods row that lists a selected product with its image,
 * name, spec, quantity and price, plus add and subtract buttons. The rounded-corner Glide options
 * are built once in the constructor and shared by every bind. The buttons are registered as child
 * clicks, so the code that owns the adapter handles quantity changes.
 */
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
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class SelGoodsAdapter extends BaseQuickAdapter<OutSelBean, BaseViewHolder> {
    public Context context;
    public List<OutSelBean> selGoods;
    public RequestOptions requestOptions;

    public SelGoodsAdapter(@Nullable List<OutSelBean> data, Context context) {
        super(R.layout.item_sel_goods, data);
        this.context = context;
        // The 5dp rounding is built once here instead of on each bind, and it rounds all four
        // corners.
        PartialRoundTransform cornerTransform = new PartialRoundTransform(context, DensityUtils.dp2px(context, 5f));
        cornerTransform.setCorners(true, true, true, true);
        requestOptions = new RequestOptions()
                .transform(cornerTransform)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE);
    }

    @Override
    public void convert(BaseViewHolder helper, OutSelBean item) {

        // An empty image URL falls back to bg_mai with the same rounding.
        if (TextUtils.isEmpty(item.getImage())) {
            Glide.with(context).load(R.drawable.bg_mai)
                    .apply(requestOptions)
                    .into((ImageView) helper.getView(R.id.iv_img));
        } else {
            Glide.with(context).load(item.getImage())
                    .apply(requestOptions)
                    .into((ImageView) helper.getView(R.id.iv_img));
        }
        // Appending an empty string turns the quantity into text before it is set on the view.
        helper.setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_spec, item.getSpecNames())
                .setText(R.id.tv_count, item.getQuantity() + "");

        // The price is shown as the bare value, with no currency sign.
        helper.setText(R.id.tv_price, item.getSellPrice() + "");

        // Taps on iv_add and iv_sub go to the adapter's child-click listener. This adapter does
        // not change the quantity itself.
        helper.addOnClickListener(R.id.iv_add)
                .addOnClickListener(R.id.iv_sub);
    }
}
