/*
 * Binds each GoodsBean to an item_good card: an image rounded at 10dp with a bg_mai fallback,
 * name, description, price with a ¥ prefix, an optional label, and a like counter. The counter's
 * icon and whether it can be tapped follow the bean's support state.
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
import com.prinotix.buyit.widget.RichText;

import app.banner.PartialRoundTransform;
import app.helper.DensityUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class GoodsListAdapter extends BaseQuickAdapter<GoodsBean, BaseViewHolder> {
    public Context context;

    @Override
    public void convert(BaseViewHolder holder, GoodsBean item) {

        PartialRoundTransform roundedTransform = new PartialRoundTransform(context, DensityUtils.dp2px(context, 10.0F));
        roundedTransform.setCorners(true, true, true, true);
        RequestOptions options = new RequestOptions().transform(roundedTransform)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE);

        if (TextUtils.isEmpty(item.getImgUrl())) {
            Glide.with(context).load(R.drawable.bg_mai).apply(options).into((ImageView) holder.getView(R.id.iv_img));
        } else {
            Glide.with(context).load(item.getImgUrl()).apply(options).into((ImageView) holder.getView(R.id.iv_img));
        }

        holder.setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_desc, item.getDescp())
                .setText(R.id.tv_money, "¥" + item.getCurrentPrice())
                .setText(R.id.rt_like, String.valueOf(item.getSupportNum()));

        if (TextUtils.isEmpty(item.getLabel())) {
            // setGone with false makes the label GONE and with true shows it, so only a non-empty
            // label takes space.
            holder.setGone(R.id.tv_label, false);
        } else {
            holder.setGone(R.id.tv_label, true);
            holder.setText(R.id.tv_label, item.getLabel());
        }

        RichText richText = holder.getView(R.id.rt_like);

        // isSupport 0 shows the icon_zan drawable and registers rt_like for item-child clicks; any
        // other value shows btn_recommended and stops taps on the counter.
        if (item.getIsSupport() == 0) {
            richText.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.icon_zan), null, null, null);
            holder.addOnClickListener(R.id.rt_like);

        } else {
            richText.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.btn_recommended), null, null, null);
            // A recycled row rebound to a liked item drops the click target registered before.
            richText.setOnClickListener(null);
            // View.setOnClickListener marks the view clickable even when given null, so clickable
            // has to be turned off after it for the view to stop taking taps.
            richText.setClickable(false);
        }

    }

    public GoodsListAdapter(@Nullable List<GoodsBean> data, Context context) {
        super(R.layout.item_good, data);
        this.context = context;
    }
}
