/*
 * Binds each ShopBean to an item_shop_info row. The row shows a shop image rounded at 10dp, the
 * name, score, average price, distance, category, trading area and label, and a rating bar set
 * from the praise rate. A shop-function text is hidden when empty. It fills the same fields as
 * RecommendAdapter, without the discount-rule and voucher texts, and it builds its Glide options
 * on every bind.
 */
package com.prinotix.buyit.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RatingBar;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinotix.buyit.R;
import com.prinotix.buyit.bean.ShopBean;

import app.banner.PartialRoundTransform;
import app.helper.DensityUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class ShopAdapter extends BaseQuickAdapter<ShopBean, BaseViewHolder> {
    public Context context;

    public ShopAdapter(@Nullable List<ShopBean> data, Context context) {
        super(R.layout.item_shop_info, data);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, ShopBean item) {

        // The 10dp radius is converted to pixels, e.g. 30px at density 3.0.
        PartialRoundTransform transform = new PartialRoundTransform(context, DensityUtils.dp2px(context, 10f));
        transform.setCorners(true, true, true, true);
        RequestOptions options = new RequestOptions()
                .transform(transform)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE);
        // An empty URL loads bg_mai through the same options, so the fallback image is rounded
        // too.
        if (TextUtils.isEmpty(item.getShopImg())) {
            Glide.with(context).load(R.drawable.bg_mai)
                    .apply(options)
                    .into((ImageView) helper.getView(R.id.riv_img));
        } else {
            Glide.with(context)
                    .load(item.getShopImg())
                    .apply(options)
                    .into((ImageView) helper.getView(R.id.riv_img));
        }

        // The score text appends the unit to the raw praise rate, e.g. 4.5 shows as "4.5分".
        helper.setText(R.id.tv_name, item.getShopName() + "")
                .setText(R.id.tv_score, item.getPraiseRate() + "分")
                .setText(R.id.tv_avg_price, item.getAvgPrice())
                .setText(R.id.tv_distance, item.getDistance())
                .setText(R.id.tv_cate, item.getCategory())
                .setText(R.id.tv_area, item.getTradingArea())
                .setText(R.id.tv_label, item.getShopLabel() + "");

        // Visibility is set in both branches because rows are recycled. The text is set only when
        // the view is shown.
        if (TextUtils.isEmpty(item.getShopFunction())) {
            helper.setGone(R.id.tv_shop_function, false);
        } else {
            helper.setGone(R.id.tv_shop_function, true);
            helper.setText(R.id.tv_shop_function, item.getShopFunction());
        }

        // The praise rate goes to the bar unscaled, matching the score text above.
        RatingBar ratingBar = helper.getView(R.id.rat_bar);
        ratingBar.setRating(item.getPraiseRate());
    }
}
