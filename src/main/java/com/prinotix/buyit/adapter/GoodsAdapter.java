/*
 * Lists products grouped by category, with a category heading on the first row of each run, price
 * text, and a cart control on each row. The data field holds the list given to the constructor;
 * the category helpers and updateSpecBadge index it by position. convert picks one of three cart
 * states from isHaveSpec and getSelectedNum. Taps on the spec icon and on the minus and plus views
 * go to the item-child click listener.
 */
package com.prinotix.buyit.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinotix.buyit.R;
import com.prinotix.buyit.bean.ProductBean;
import com.prinotix.buyit.widget.PointImageView;

import app.banner.PartialRoundTransform;
import app.helper.DensityUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class GoodsAdapter extends BaseQuickAdapter<ProductBean, BaseViewHolder> {
    public Context context;
    public static String TAG = "GoodsAdapter";
    public List<ProductBean> data;

    public GoodsAdapter(@Nullable List<ProductBean> data, Context context) {
        super(R.layout.item_goods_content, data);
        this.context = context;
        this.data = data;
    }

    public long getCategoryIdAt(int position) {

        return data.get(position).getCategoryId();
    }

    public String getCategoryNameAt(int position) {
        return data.get(position).getCategoryName();
    }

    /**
     * Compares the category id with the row above. For ids [3, 3, 5], positions 0 and 2 start a
     * category and position 1 does not; position 0 always starts one.
     */
    public boolean isFirstInCategory(int position) {
        if (position == 0) {
            return true;
        }
        return data.get(position - 1).getCategoryId() != data.get(position).getCategoryId();
    }

    @Override
    public void convert(BaseViewHolder holder, ProductBean item) {

        PartialRoundTransform roundedTransform = new PartialRoundTransform(context, DensityUtils.dp2px(context, 5.0F));
        roundedTransform.setCorners(true, true, true, true);
        RequestOptions options = new RequestOptions().transform(roundedTransform)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE);
        if (TextUtils.isEmpty(item.getImage())) {
            Glide.with(context).load(R.drawable.bg_mai).apply(options).into((ImageView) holder.getView(R.id.iv_img));
        } else {
            Glide.with(context).load(item.getImage()).apply(options).into((ImageView) holder.getView(R.id.iv_img));
        }

        // The layout position serves as the data index here, so rows and list entries must line up
        // one to one for the heading to land on the right row.
        if (isFirstInCategory(holder.getLayoutPosition())) {

            holder.setGone(R.id.tv_cate, true);
            holder.setText(R.id.tv_cate, item.getCategoryName());
        } else {
            holder.setGone(R.id.tv_cate, false);
        }

        holder.setText(R.id.tv_name, item.getProductName())
                .setText(R.id.tv_descp, item.getDescp())
                .setText(R.id.tv_sale, item.getMonthSales() + "  " + item.getPraiseRate())
                .setText(R.id.tv_several, item.getSeveral())
        ;

        // The currency sign is drawn at 80% size before the price: a sell price of 18 shows as
        // "¥18" with a smaller "¥".
        SpannableString moneySS = new SpannableString("¥" + item.getSellPrice());
        moneySS.setSpan(new RelativeSizeSpan(0.8f), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        holder.setText(R.id.tv_price, moneySS);

        if (TextUtils.isEmpty(item.getOriginPrice())) {
            holder.setGone(R.id.tv_old_price, false);
        } else {
            holder.setGone(R.id.tv_old_price, true);
            String oldPriceStr = "¥" + item.getOriginPrice();
            TextView oldPriceTv = holder.getView(R.id.tv_old_price);
            oldPriceTv.setText(oldPriceStr);
            // OR-ing STRIKE_THRU_TEXT_FLAG into the current flags adds the strike line and keeps
            // the paint's other flags.
            oldPriceTv.setPaintFlags(oldPriceTv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }

        PointImageView pivSelSpec = holder.getView(R.id.piv_sel_spec);

        // There are three cart states. A spec product always shows the spec icon with its selected
        // count. A plain product with nothing selected shows the add-to-cart icon. A plain product
        // with a count hides the icon and shows the layout holding the minus view, the count and
        // the plus view.
        if (item.isHaveSpec()) {
            holder.setGone(R.id.piv_sel_spec, true);
            holder.setGone(R.id.ll_count_layout, false);
            pivSelSpec.setImageDrawable(context.getResources().getDrawable(R.drawable.specifications));

            int selectedNum = item.getSelectedNum();
            if (selectedNum == 0) {
                pivSelSpec.setHaveMesage(false);
            } else {
                pivSelSpec.setHaveMesage(true);
                pivSelSpec.setMessageNum(selectedNum);
            }
        } else if (item.getSelectedNum() == 0) {
            holder.setGone(R.id.piv_sel_spec, true);
            holder.setGone(R.id.ll_count_layout, false);
            pivSelSpec.setImageDrawable(context.getResources().getDrawable(R.drawable.btn_addtocart));
            pivSelSpec.setHaveMesage(false);

        } else {
            holder.setGone(R.id.piv_sel_spec, false);
            holder.setGone(R.id.ll_count_layout, true);
            holder.setText(R.id.tv_count, String.valueOf(item.getSelectedNum()));
        }

        holder.addOnClickListener(R.id.piv_sel_spec)
                .addOnClickListener(R.id.iv_sub)
                .addOnClickListener(R.id.iv_add);
    }

    /**
     * Refreshes only the spec icon's count for one row, without a full rebind. getViewByPosition
     * returns null when that row is not laid out, and then nothing changes. The count is read from
     * data before that check, so pos must be a valid index.
     */
    public void updateSpecBadge(RecyclerView recyclerView, int pos) {

        PointImageView pivSelSpec = (PointImageView) getViewByPosition(recyclerView, pos, R.id.piv_sel_spec);

        int selectedNum = data.get(pos).getSelectedNum();
        if (pivSelSpec != null) {
            if (selectedNum == 0) {
                pivSelSpec.setHaveMesage(false);
            } else {
                pivSelSpec.setHaveMesage(true);
                pivSelSpec.setMessageNum(selectedNum);
            }
        }

    }

}
