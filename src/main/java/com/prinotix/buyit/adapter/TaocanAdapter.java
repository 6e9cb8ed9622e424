/*
 * Binds package-deal cards from ShopFunction items into item_taocan: a rounded image, the title
 * and use rules, the sell price with an enlarged number, and the origin price struck through.
 */
package com.prinotix.buyit.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinotix.buyit.R;
import com.prinotix.buyit.bean.ShopFunction;

import app.banner.PartialRoundTransform;
import app.helper.DensityUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class TaocanAdapter extends BaseQuickAdapter<ShopFunction, BaseViewHolder> {
    public static final String TAG = "TaocanAdapter";
    public Context appContext;

    public TaocanAdapter(@Nullable List<ShopFunction> data, Context appContext) {
        super(R.layout.item_taocan, data);
        this.appContext = appContext;
    }


    @Override
    public void convert(BaseViewHolder baseViewHolder, ShopFunction item) {
        //圆角变换器
        PartialRoundTransform roundTransform = new PartialRoundTransform(appContext, DensityUtils.dp2px(appContext, 10));
        // All four corner flags are on. skipMemoryCache makes each bind load from disk or network
        // rather than memory, and no placeholder is set.
        roundTransform.setCorners(true, true, true, true);
        RequestOptions options = new RequestOptions()
                .transform(roundTransform)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE)
                .skipMemoryCache(true);
        //加载优惠券图片
        if(TextUtils.isEmpty(item.getImage())) {
            Glide.with(appContext).load(R.drawable.bg_mai).apply(options).into((ImageView) baseViewHolder.getView(R.id.riv_img));
        }else{
            ImageView imageView=baseViewHolder.getView(R.id.riv_img);
            Glide.with(appContext).load(item.getImage()).apply(options).into(imageView);
        }
        //优惠券名称
        baseViewHolder.setText(R.id.tv_coupon_name, item.getTitle())
                .setText(R.id.tv_rule, item.getUseRules());
        //设置现价
        SpannableString spannableString = new SpannableString("¥" + item.getSellPrice());
        // The span starts at index 1, so the ¥ sign keeps its normal size and only the number is
        // scaled 1.6 times: in "¥29.9", 29.9 is enlarged.
        spannableString.setSpan(new RelativeSizeSpan(1.6f), 1, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        baseViewHolder.setText(R.id.tv_now_price, spannableString);
        //设置原价
        baseViewHolder.setText(R.id.tv_old_price, "¥" + item.getOriginPrice());
        TextView tv_old_price = baseViewHolder.getView(R.id.tv_old_price);
        TextPaint textPaint = tv_old_price.getPaint();
        // setFlags replaces the paint's flags with strike-through alone rather than adding it, and
        // since it runs on every bind, a recycled view gets the same look.
        textPaint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        baseViewHolder.setText(R.id.rt_buy, item.getSaleCount());
    }
}
