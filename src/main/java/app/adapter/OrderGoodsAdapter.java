/*
 * Renders the goods of an order as rows, each with a rounded image, name, spec text, a
 * unit-price-times-quantity line and a line total. Each getView call builds a fresh rounded-corner
 * Glide request, loads either the item's image or a bundled placeholder, and fills the text views
 * held in an OrderGoodsViewHolder stored as the row tag. The total is computed with BigDecimal
 * from the price and quantity rather than with floating point.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.prinotix.buyit.R;
import com.prinotix.buyit.bean.OutSelBean;

import app.banner.PartialRoundTransform;
import app.helper.DensityUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.math.BigDecimal;
import java.util.List;

public class OrderGoodsAdapter extends BaseAdapter {
    public Context context;
    public List<OutSelBean> goods;

    public OrderGoodsAdapter(Context context, List<OutSelBean> goods) {
        this.context = context;
        this.goods = goods;
    }


    @Override
    public int getCount() {
        return goods.size();
    }

    @Override
    public Object getItem(int position) {
        return goods.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderGoodsViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order_goods, null);
            viewHolder = new OrderGoodsViewHolder();
            viewHolder.image = convertView.findViewById(R.id.iv_img);
            viewHolder.name = convertView.findViewById(R.id.tv_name);
            viewHolder.spec = convertView.findViewById(R.id.tv_spec);
            viewHolder.count = convertView.findViewById(R.id.tv_count);
            viewHolder.price = convertView.findViewById(R.id.tv_price);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (OrderGoodsViewHolder) convertView.getTag();
        }
        // The radius is 5dp converted to pixels for the current screen density, and all four
        // corners are rounded. These options are rebuilt for every row that is bound.
        PartialRoundTransform transform = new PartialRoundTransform(context, DensityUtils.dp2px(context, 5.0F));
        transform.setCorners(true, true, true, true);
        RequestOptions opt = new RequestOptions()
                .transform(transform)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        // TextUtils.isEmpty is true for null as well as for an empty string, so both cases fall
        // back to the bg_mai drawable.
        if (TextUtils.isEmpty(goods.get(position).getImage())) {
            Glide.with(context).load(R.drawable.bg_mai).apply(opt).into(viewHolder.image);
        } else {
            Glide.with(context).load(goods.get(position).getImage()).apply(opt).into(viewHolder.image);
        }
        viewHolder.name.setText(goods.get(position).getName());
        // Built by string concatenation, so the price appears in whatever form its string
        // conversion gives; a price of 12.50 and quantity 2 read "¥ 12.50 x 2".
        String countText = "¥ " + goods.get(position).getSellPrice() + " x " + goods.get(position).getQuantity();
        viewHolder.count.setText(countText);
        BigDecimal sellPrice = new BigDecimal(goods.get(position).getSellPrice());
        BigDecimal quantity = new BigDecimal(goods.get(position).getQuantity());
        // BigDecimal.multiply adds the two scales, so 12.50 times 2 gives 25.00 and the row shows
        // "¥ 25.00".
        String total = "¥ " + sellPrice.multiply(quantity);
        viewHolder.price.setText(total);

        // A line without spec IDs shows no spec text, also in a recycled row.
        if (!TextUtils.isEmpty(goods.get(position).getSpecIds())) {
            viewHolder.spec.setText(goods.get(position).getSpecNames());
        } else {
            viewHolder.spec.setText("");
        }
        return convertView;
    }

    public static class OrderGoodsViewHolder {
        public AppCompatImageView image;
        public TextView name;
        public TextView spec;
        public TextView price;
        public TextView count;
    }
}
