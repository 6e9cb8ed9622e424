/*
 * Binds each OutOrderItem to an item_out_order row. The row shows the shop avatar, name and
 * status, the paid amount with the amount coloured, one inflated sub-row per product, and pay and
 * refund buttons that appear according to status. convert fills the row and registers child
 * clicks. onBindViewHolder calls convert through super, then attaches a whole-row click that
 * reports the position to the OrderItemClickListener stored by setItemClickListener. Rows read the
 * listener at bind time, while the goods list reads it when tapped.
 */
package com.prinotix.buyit.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinotix.buyit.R;
import com.prinotix.buyit.bean.OutOrderItem;
import com.prinotix.buyit.widget.RoundImageView;

import app.banner.PartialRoundTransform;
import app.helper.DensityUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class OutOrderListAdapter extends BaseQuickAdapter<OutOrderItem, BaseViewHolder> {
    public Context context;
    /**
     * Rows bound before this listener is set get no whole-row click until they are bound again.
     */
    public OutOrderListAdapter.OrderItemClickListener itemClickListener;

    public OutOrderListAdapter(@Nullable List<OutOrderItem> data, Context context) {
        super(R.layout.item_out_order, data);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, OutOrderItem item) {

        // These rounded-corner options are applied only to product images. The shop avatar below
        // loads without them.
        PartialRoundTransform transform = new PartialRoundTransform(context, DensityUtils.dp2px(context, 5f));
        transform.setCorners(true, true, true, true);
        RequestOptions options = new RequestOptions()
                .transform(transform)
                .error(R.drawable.bg_mai)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE);

        // An empty shop image URL falls back to the bg_mai drawable.
        if (TextUtils.isEmpty(item.getShopImage())) {
            Glide.with(context).load(R.drawable.bg_mai)
                    .into((CircleImageView) helper.getView(R.id.riv_img));
        } else {
            Glide.with(context)
                    .load(item.getShopImage())
                    .into((CircleImageView) helper.getView(R.id.riv_img));
        }

        helper.setText(R.id.tv_shop_name, item.getShopName())
                .setText(R.id.tv_status_txt, item.getStatusStr() + "");
        // The colour span starts at index 3, just after the three-character label, so it covers
        // the ¥ sign and the amount. Example: pay money 25.5 gives an 8-character string, and
        // indices 3 to 7, "¥25.5", are coloured.
        SpannableString spannableString = new SpannableString("实付：¥" + item.getPayMoney());
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.cfd671c)), 3, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        helper.setText(R.id.tv_all_money, spannableString);

        LinearLayout ll_layout = helper.getView(R.id.ll_goods_layout);
        // Recycled rows keep their old product views, so they are cleared before this order's
        // products are added.
        ll_layout.removeAllViews();//清楚所有的子视图
        // One LayoutParams with a 10dp right margin is shared by each product sub-row.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0,
                0,
                DensityUtils.dp2px(context, 10f), 0);

        for (OutOrderItem.Product product : item.getProductList()) {
            // The sub-row is inflated with no parent, and the shared params are set on it before
            // it is added.
            View view = LayoutInflater.from(context).inflate(R.layout.item_out_order_goods, null);
            RoundImageView roundImageView = view.findViewById(R.id.riv_img);
            TextView name = view.findViewById(R.id.tv_name);
            TextView count = view.findViewById(R.id.tv_count);
            Glide.with(context).load(product.getImage())
                    .apply(options)
                    .into(roundImageView);
            name.setText(product.getName());
            // Example: price 12.5 and quantity 2 show "¥ 12.5 x 2".
            count.setText("¥ " + product.getSellPrice() + " x " + product.getQuantity());
            view.setLayoutParams(params);
            ll_layout.addView(view);
        }

        // Only status 1 shows the pay button. A refundStatus of 0 hides the refund button, and any
        // other value shows it.
        if (item.getStatus() == 1) {
            helper.setGone(R.id.tv_to_pay, true);
        } else {
            helper.setGone(R.id.tv_to_pay, false);
        }

        if (item.getRefundStatus() == 0) {
            helper.setGone(R.id.tv_refund, false);
        } else {
            helper.setGone(R.id.tv_refund, true);
        }
        //点击事件
        helper.addOnClickListener(R.id.riv_img);
        helper.addOnClickListener(R.id.tv_to_pay); //去付款
        helper.addOnClickListener(R.id.tv_refund);//退款
        // the goods list forwards its clicks to the item listener
        helper.getView(R.id.ll_goods_layout).setOnClickListener((view) -> itemClickListener.onItemClick(helper.getAdapterPosition()));
    }


    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // super runs convert first, so the row listener is attached after the content is filled.
        // The position captured here is the one at bind time.
        super.onBindViewHolder(holder, position);
        if (this.itemClickListener != null) {
            holder.itemView.setOnClickListener(v -> itemClickListener.onItemClick(position));
        }
    }

    public void setItemClickListener(OutOrderListAdapter.OrderItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
    /**
     * Receives the adapter position of a tapped order row or goods list.
     */
    public interface OrderItemClickListener {
        void onItemClick(int position);
    }
}
