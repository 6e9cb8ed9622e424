/*
 * Binds shop cards in a multi-type list: type 1 uses the takeout layout, while types 2 and 0 share
 * the shop layout, so items reporting 0 still render as shops. convert builds one Glide option set
 * per bind and fills the holder by type. The takeout branch also adds delivery cost text, a
 * reservation note and up to three discount-rule chips made by createRuleView. For any other type
 * convert binds nothing.
 */
package com.prinotix.buyit.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinotix.buyit.R;
import com.prinotix.buyit.bean.ShopBean;

import app.banner.PartialRoundTransform;
import app.helper.DensityUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class StaggeredGridAdapter extends BaseMultiItemQuickAdapter<ShopBean, BaseViewHolder> {
    public static String TAG = "StaggeredGridAdapter";
    public static final int TYPE_TAKEOUT = 1;
    public static final int TYPE_SHOP = 2;
    public Context appContext;

    public StaggeredGridAdapter(@Nullable List<ShopBean> data, Context appContext) {
        super(data);
        // Each addItemType maps a type value to a layout; the adapter reads the type from the item
        // itself.
        addItemType(TYPE_TAKEOUT, R.layout.item_shop_takeout);
        addItemType(TYPE_SHOP, R.layout.item_shop);
        addItemType(0, R.layout.item_shop);
        this.appContext = appContext;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, ShopBean item) {
        // Corners are rounded with a 10 dp radius converted to pixels, with only the first two
        // corner flags on; disk caching keeps the transformed resource, and bg_mai shows while
        // loading and on error.
        PartialRoundTransform roundTransform = new PartialRoundTransform(appContext, DensityUtils.dp2px(appContext, 10));
        roundTransform.setCorners(true, true, false, false);
        RequestOptions options = new RequestOptions()
                .transform(roundTransform)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE)
                .placeholder(R.drawable.bg_mai)
                .error(R.drawable.bg_mai);
        switch (baseViewHolder.getItemViewType()) {

            case TYPE_TAKEOUT:
                // An empty image field loads the bg_mai drawable through the same options, so it
                // is rounded as well.
                if (TextUtils.isEmpty(item.getShopImg())) {
                    Glide.with(appContext).load(R.drawable.bg_mai).apply(options).into((ImageView) baseViewHolder.getView(R.id.iv_img));
                } else {
                    Glide.with(appContext).load(item.getShopImg()).apply(options).into((ImageView) baseViewHolder.getView(R.id.iv_img));
                }

                baseViewHolder.setText(R.id.tv_shop_name, item.getShopName())
                        .setText(R.id.tv_score, item.getPraiseRate() + "分")
                        .setText(R.id.tv_label, item.getSaleCount())
                        .setText(R.id.tv_distance, item.getDistance())
                        .setText(R.id.tv_avg_price, item.getAvgPrice());
                // Joins floor cost and delivery cost, each followed by two spaces: values 20 and 3
                // give "20  3  ". When both are empty the builder stays empty and the view is
                // hidden.
                StringBuilder priceInfo = new StringBuilder();
                if (!TextUtils.isEmpty(item.getFloorSendCost())) {
                    priceInfo.append(item.getFloorSendCost());
                    priceInfo.append("  ");
                }
                if (!TextUtils.isEmpty(item.getSendCost())) {
                    priceInfo.append(item.getSendCost());
                    priceInfo.append("  ");
                }
                if (TextUtils.isEmpty(priceInfo.toString())) {
                    // In this view holder, setGone(id, false) sets the view to GONE and true makes
                    // it visible, so the flag means shown.
                    baseViewHolder.setGone(R.id.tv_price_num, false);
                } else {
                    baseViewHolder.setGone(R.id.tv_price_num, true);
                    baseViewHolder.setText(R.id.tv_price_num, priceInfo.toString());
                }
                if (TextUtils.isEmpty(item.getAcceptReserve())) {
                    baseViewHolder.setGone(R.id.tv_reserve, false);
                } else {
                    baseViewHolder.setGone(R.id.tv_reserve, true);
                    baseViewHolder.setText(R.id.tv_reserve, item.getAcceptReserve());
                }
                // The rule list must be non-null, because isEmpty is called on it directly.
                if (item.getShopDiscountRule().isEmpty()) {
                    baseViewHolder.setGone(R.id.ll_rule, false);
                } else {
                    baseViewHolder.setGone(R.id.ll_rule, true);
                    LinearLayout ll_rule = baseViewHolder.getView(R.id.ll_rule);
                    // Holders are recycled, so without clearing, chips from an earlier shop would
                    // stay in the row.
                    ll_rule.removeAllViews();
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(0, 0, DensityUtils.dp2px(appContext, 4), 0);
                    // Caps the chips at three: five rules show three, and two rules show two. All
                    // chips share one LayoutParams with a 4 dp right margin.
                    int ruleSize = item.getShopDiscountRule().size() < 3 ? item.getShopDiscountRule().size() : 3;
                    for (int i = 0; i < ruleSize; i++) {
                        TextView ruleTv = createRuleView(item.getShopDiscountRule().get(i), params);
                        ll_rule.addView(ruleTv);
                    }
                }
                break;

            // The shop layout fills tv_attribute and tv_price instead of the takeout cost, reserve
            // and rule views.
            case TYPE_SHOP:
            case 0:
                if (TextUtils.isEmpty(item.getShopImg())) {
                    Glide.with(appContext).load(R.drawable.bg_mai).apply(options).into((ImageView) baseViewHolder.getView(R.id.iv_img));
                } else {
                    Glide.with(appContext).load(item.getShopImg()).apply(options).into((ImageView) baseViewHolder.getView(R.id.iv_img));
                }

                baseViewHolder.setText(R.id.tv_shop_name, item.getShopName())
                        .setText(R.id.tv_score, item.getPraiseRate() + "分")
                        .setText(R.id.tv_label, item.getSaleCount())
                        .setText(R.id.tv_attribute, item.getShopAttribute())
                        .setText(R.id.tv_price, item.getAvgPrice());
                break;
        }
    }

    /**
     * Builds one rule chip with 5 by 2 dp padding, 12 sp text, the cfd671c colour and a bordered
     * background, using the params passed in.
     */
    private TextView createRuleView(String ruleInfo, LinearLayout.LayoutParams params) {
        TextView ruleTv = new TextView(appContext);
        ruleTv.setPadding(DensityUtils.dp2px(appContext, 5), DensityUtils.dp2px(appContext, 2), DensityUtils.dp2px(appContext, 5), DensityUtils.dp2px(appContext, 2));
        ruleTv.setText(ruleInfo);
        ruleTv.setTextSize(12);
        ruleTv.setTextColor(appContext.getResources().getColor(R.color.cfd671c));
        ruleTv.setBackgroundResource(R.drawable.border_item_out_rule);
        ruleTv.setLayoutParams(params);
        return ruleTv;
    }
}
