/*
 * Binds each ShopBean to an item_recommend_shop row. The row shows a shop image rounded at 10dp,
 * the name, score, average price, distance, category, trading area and label texts, and a rating
 * bar. Three optional texts, for the shop function, the joined discount rules and the vouchers,
 * are hidden when empty. Each bind builds its own Glide options, and no click listeners are
 * registered here.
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

public class RecommendAdapter extends BaseQuickAdapter<ShopBean, BaseViewHolder> {
    public Context context;

    public RecommendAdapter(@Nullable List<ShopBean> data, Context context) {
        super(R.layout.item_recommend_shop, data);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, ShopBean item) {

        // The radius is 10dp, and these options set no placeholder or error drawable.
        PartialRoundTransform transform = new PartialRoundTransform(context, DensityUtils.dp2px(context, 10f));
        transform.setCorners(true, true, true, true);
        RequestOptions options = new RequestOptions()
                .transform(transform)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE);

        // An empty URL loads bg_mai through the same options, so the fallback is rounded too.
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

        helper.setText(R.id.tv_name, item.getShopName() + "")
                .setText(R.id.tv_score, item.getPraiseRate() + "分")
                .setText(R.id.tv_avg_price, item.getAvgPrice())
                .setText(R.id.tv_distance, item.getDistance())
                .setText(R.id.tv_cate, item.getCategory())
                .setText(R.id.tv_area, item.getTradingArea())
                .setText(R.id.tv_label, item.getShopLabel() + "");

        // Text is set only in the shown branch. In the hidden branch the old text stays, but the
        // view is gone.
        if (TextUtils.isEmpty(item.getShopFunction())) {
            helper.setGone(R.id.tv_shop_function, false);
        } else {
            helper.setGone(R.id.tv_shop_function, true);
            helper.setText(R.id.tv_shop_function, item.getShopFunction());
        }
        // The rule list must not be null, and an empty list hides the rule text.
        if (item.getShopDiscountRule().isEmpty()) {
            helper.setGone(R.id.tv_shop_dis_rule, false);
        } else {
            // Rules are joined with no separator, e.g. ["A", "B"] becomes "AB".
            StringBuilder sb = new StringBuilder();
            for (String str : item.getShopDiscountRule()) {
                sb.append(str);
            }
            helper.setGone(R.id.tv_shop_dis_rule, true);
            helper.setText(R.id.tv_shop_dis_rule, sb.toString());
        }
        if (TextUtils.isEmpty(item.getShopVouchers())) {
            helper.setGone(R.id.tv_shop_vouchers, false);
        } else {
            helper.setGone(R.id.tv_shop_vouchers, true);
            helper.setText(R.id.tv_shop_vouchers, item.getShopVouchers());
        }
        // The praise rate goes to the bar unscaled, matching the score text above.
        RatingBar ratingBar = helper.getView(R.id.rat_bar);
        ratingBar.setRating(item.getPraiseRate());
    }
}
