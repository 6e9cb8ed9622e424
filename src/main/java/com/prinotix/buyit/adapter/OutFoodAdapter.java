/*
 * Binds each ShopBean to an item_out_food row in a takeout shop list. It loads the shop picture
 * through Glide with rounded corners, fills the name, score, rating and cost texts, hides each
 * optional text that is empty, and rebuilds a row of up to three discount-rule tags. convert runs
 * on every bind, so it builds its Glide options and tag views anew each time, and createRuleView
 * styles one tag per rule string. The context passed to the constructor serves Glide, dp
 * conversion and resource lookups.
 */
package com.prinotix.buyit.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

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

public class OutFoodAdapter extends BaseQuickAdapter<ShopBean, BaseViewHolder> {

    public Context context;

    public OutFoodAdapter(@Nullable List<ShopBean> data, Context context) {
        super(R.layout.item_out_food, data);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, ShopBean item) {

        // The 5dp radius is converted to pixels for the current screen, e.g. 10px at density 2.0,
        // and setCorners rounds all four corners.
        PartialRoundTransform transform = new PartialRoundTransform(context, DensityUtils.dp2px(context, 5f));
        transform.setCorners(true, true, true, true);
        RequestOptions options = new RequestOptions()
                .transform(transform)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE)
                .placeholder(R.drawable.bg_mai)
                .error(R.drawable.bg_mai);

        // A null or empty URL loads the local bg_mai drawable through the same options, so
        // fallback rows get the same rounded corners as real images.
        if (TextUtils.isEmpty(item.getShopImg())) {
            Glide.with(context).load(R.drawable.bg_mai)
                    .apply(options)
                    .into((ImageView) helper.getView(R.id.iv_img));
        } else {
            Glide.with(context)
                    .load(item.getShopImg())
                    .apply(options)
                    .into((ImageView) helper.getView(R.id.iv_img));
        }

        // The praise rate goes to the rating bar unscaled, and the same value feeds the score text
        // below.
        RatingBar ratingBar = helper.getView(R.id.rat_bar);
        ratingBar.setRating(item.getPraiseRate());
        helper.setText(R.id.tv_name, item.getShopName())
                .setText(R.id.tv_score, item.getPraiseRate() + "分")
                .setText(R.id.tv_sale_count, item.getSaleCount())
                .setText(R.id.tv_distance, item.getDistance())
                .setText(R.id.tv_start_send, item.getFloorSendCost())
                .setText(R.id.tv_send_cost, item.getSendCost())
                .setText(R.id.tv_avg_price, item.getAvgPrice())
                .setText(R.id.tv_label, item.getShopLabel())
                .setText(R.id.tv_reserve, item.getAcceptReserve());

        // Every optional text is set above even when it is empty, then its visibility is chosen
        // here. Rows are recycled, so both branches must run to undo what a previous shop left.
        // setGone(false) takes the view out of the layout.
        if (TextUtils.isEmpty(item.getSaleCount())) {
            helper.setGone(R.id.tv_sale_count, false);
        } else {
            helper.setGone(R.id.tv_sale_count, true);
        }
        // Unlike the other optional texts, the minimum-order text uses setVisible, which makes it
        // invisible but keeps its space, so the texts next to it don't shift.
        if (TextUtils.isEmpty(item.getFloorSendCost())) {
            helper.setVisible(R.id.tv_start_send, false);
        } else {
            helper.setVisible(R.id.tv_start_send, true);
        }
        if (TextUtils.isEmpty(item.getSendCost())) {
            helper.setGone(R.id.tv_send_cost, false);
        } else {
            helper.setGone(R.id.tv_send_cost, true);
        }
        if (TextUtils.isEmpty(item.getAvgPrice())) {
            helper.setGone(R.id.tv_avg_price, false);
        } else {
            helper.setGone(R.id.tv_avg_price, true);
        }
        if (TextUtils.isEmpty(item.getShopLabel())) {
            helper.setGone(R.id.tv_label, false);
        } else {
            helper.setGone(R.id.tv_label, true);
        }
        if (TextUtils.isEmpty(item.getAcceptReserve())) {
            helper.setGone(R.id.tv_reserve, false);
        } else {
            helper.setGone(R.id.tv_reserve, true);
        }
        // getShopDiscountRule must return a list, not null. An empty list hides the whole tag row.
        if (item.getShopDiscountRule().isEmpty()) {
            helper.setGone(R.id.ll_rule, false);
        } else {
            helper.setGone(R.id.ll_rule, true);
            LinearLayout ll_layout = helper.getView(R.id.ll_rule);
            // Clearing first keeps tags from a previously bound shop from piling up in a recycled
            // row.
            ll_layout.removeAllViews();//清楚所有的子视图
            // One LayoutParams object with a 4dp right margin is shared by every tag added in this
            // pass.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, DensityUtils.dp2px(context, 4f), 0);
            // at most three rules are shown
            int size = 3;
            // Example: 5 rules give size 3, and 2 rules give size 2, so the loop never reads past
            // the end of the list.
            if (item.getShopDiscountRule().size() < 3) {
                size = item.getShopDiscountRule().size();
            }
            for (int i = 0; i < size; i++) {
                TextView tv = createRuleView(item.getShopDiscountRule().get(i), params);
                ll_layout.addView(tv);
            }
        }
    }

    /**
     * Builds the tag view for one discount rule.
     */
    private TextView createRuleView(String rule, LinearLayout.LayoutParams params) {
        TextView tv = new TextView(context);
        // Padding is 5dp left and right and 2dp top and bottom. setTextSize(12f) is measured in
        // sp, so the tag text follows the user's font scale.
        tv.setPadding(DensityUtils.dp2px(context, 5f), DensityUtils.dp2px(context, 2f), DensityUtils.dp2px(context, 5f), DensityUtils.dp2px(context, 2f));
        tv.setText(rule);
        tv.setTextSize(12f);
        tv.setTextColor(context.getResources().getColor(R.color.cfd671c));
        tv.setBackgroundResource(R.drawable.border_item_out_rule);
        tv.setLayoutParams(params);
        return tv;
    }

}
