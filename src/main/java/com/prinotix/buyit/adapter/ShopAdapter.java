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
import d.b.a.d_2;
import d.b.a.u.g_2;

import java.util.List;

/**
 * Binds shop info cards, the same as the recommend card but without discount rules or vouchers.
 */
public class ShopAdapter extends BaseQuickAdapter<ShopBean, BaseViewHolder> {
    public Context context;

    public ShopAdapter(@Nullable List<ShopBean> data, Context context) {
        super(R.layout.item_shop_info, data);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, ShopBean item) {

        // A 10dp radius on all corners; the options are rebuilt on every bind.
        PartialRoundTransform transform = new PartialRoundTransform(context, DensityUtils.dp2px(context, 10f));
        transform.setCorners(true, true, true, true);
        g_2 options = new g_2()
                .b(transform)
                .a(d.b.a.q.o.i.d_4);
        // An empty URL falls back to the local placeholder image.
        if (TextUtils.isEmpty(item.getShopImg())) {
            d_2.f(context).a(R.drawable.bg_mai)
                    .a(options)
                    .a((ImageView) helper.a(R.id.riv_img));
        } else {
            d_2.f(context)
                    .a(item.getShopImg())
                    .a(options)
                    .a((ImageView) helper.a(R.id.riv_img));
        }

        helper.a(R.id.tv_name, item.getShopName() + "")
                .a(R.id.tv_score, item.getPraiseRate() + "分")
                .a(R.id.tv_avg_price, item.getAvgPrice())
                .a(R.id.tv_distance, item.getDistance())
                .a(R.id.tv_cate, item.getCategory())
                .a(R.id.tv_area, item.getTradingArea())
                .a(R.id.tv_label, item.getShopLabel() + "");

        if (TextUtils.isEmpty(item.getShopFunction())) {
            helper.c(R.id.tv_shop_function, false);
        } else {
            // Text is set without making the view visible again, so a view hidden for an earlier
            // item stays hidden.
            helper.a(R.id.tv_shop_function, item.getShopFunction());
        }

        RatingBar ratingBar = helper.a(R.id.rat_bar);
        // The stars use the same praise rate shown in the score text.
        ratingBar.setRating(item.getPraiseRate());
    }
}
