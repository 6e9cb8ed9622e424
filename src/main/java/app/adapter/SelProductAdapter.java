/*
 * Renders selected products as rows, using the same item_order_goods layout and view ids as the
 * order goods list: a rounded image, name, spec names, a price-times-quantity line and a line
 * total. The rounded-corner Glide options are built once in the constructor and shared by every
 * row. Each row's TextViews and image are cached in a SelProductViewHolder kept as the view tag.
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
import com.prinotix.buyit.bean.SelProductBean;

import app.banner.PartialRoundTransform;
import app.helper.DensityUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.math.BigDecimal;
import java.util.List;

public class SelProductAdapter extends BaseAdapter {
    public Context context;
    public List<SelProductBean> products;
    /**
     * Shared request options: a 5dp corner radius on all four corners, with only the transformed
     * resource cached on disk.
     */
    public RequestOptions opt;

    public SelProductAdapter(Context context, List<SelProductBean> products) {
        this.context = context;
        this.products = products;
        PartialRoundTransform transform = new PartialRoundTransform(context, DensityUtils.dp2px(context, 5.0F));
        transform.setCorners(true, true, true, true);
        opt = new RequestOptions()
                .transform(transform)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
    }


    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public Object getItem(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SelProductViewHolder viewHolder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order_goods, null);
            viewHolder = new SelProductViewHolder();
            viewHolder.image = convertView.findViewById(R.id.iv_img);
            viewHolder.name = convertView.findViewById(R.id.tv_name);
            viewHolder.spec = convertView.findViewById(R.id.tv_spec);
            viewHolder.count = convertView.findViewById(R.id.tv_count);
            viewHolder.price = convertView.findViewById(R.id.tv_price);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SelProductViewHolder) convertView.getTag();
        }

        // A null or empty image falls back to the bundled bg_mai drawable.
        if (TextUtils.isEmpty(products.get(position).getImage())) {
            Glide.with(context).load(R.drawable.bg_mai).apply(opt).into(viewHolder.image);
        } else {
            Glide.with(context).load(products.get(position).getImage()).apply(opt).into(viewHolder.image);
        }
        viewHolder.name.setText(products.get(position).getName());
        // Set unconditionally, so a recycled row always takes this product's spec text; a null
        // value shows as empty.
        viewHolder.spec.setText(products.get(position).getSpecNames());
        String countText = "¥ " + products.get(position).getSellPrice() + " x " + products.get(position).getQuantity();
        viewHolder.count.setText(countText);
        // The sell price is already a BigDecimal and is multiplied directly, so a null price
        // throws here. For example, 12.50 times quantity 3 gives 37.50, keeping the price's two
        // decimal places.
        String total = "¥ " + products.get(position).getSellPrice().multiply(new BigDecimal(products.get(position).getQuantity()));
        viewHolder.price.setText(total);
        return convertView;
    }

    public static class SelProductViewHolder {
        public AppCompatImageView image;
        public TextView name;
        public TextView spec;
        public TextView price;
        public TextView count;
    }
}
