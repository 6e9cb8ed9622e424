/*
 * Shows category names in a list and marks one row as selected by its position. The selected index
 * lives in selectedPosition, which starts at 0, so the first row is highlighted until a caller
 * sets another; getView compares each row's position against it. Rows are recycled through a
 * CategoryViewHolder stored in the view tag, so the TextView is found once per inflated row.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prinotix.buyit.R;
import com.prinotix.buyit.bean.CategoryBean;

import java.util.List;

public class CategoryAdapter extends BaseAdapter {


    public Context context;
    public LayoutInflater inflater;
    public List<CategoryBean> categories;
    public int selectedPosition = 0;
    /**
     * Only stores the index; rows already on screen change only when the adapter's views are
     * rebuilt, for example after notifyDataSetChanged.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    public CategoryAdapter(Context context, List<CategoryBean> categories) {
        this.context = context;
        this.categories = categories;
        this.inflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public Object getItem(int position) {
        return categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CategoryViewHolder viewHolder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_goodsmenu2, null);
            viewHolder = new CategoryViewHolder();
            viewHolder.categoryView = convertView.findViewById(R.id.item_goodsmenu2);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CategoryViewHolder) convertView.getTag();
        }

        viewHolder.categoryView.setText(categories.get(position).getCategoryName());

        // Both branches set the colors, so a recycled row never keeps another row's highlight. The
        // text color is the same in each branch; only the background marks the selection.
        if (selectedPosition == position) {
            viewHolder.categoryView.setTextColor(context.getResources().getColor(R.color.c303133));
            viewHolder.categoryView.setBackgroundColor(context.getResources().getColor(R.color.cebebec));
        }else{
            viewHolder.categoryView.setTextColor(context.getResources().getColor(R.color.c303133));
            viewHolder.categoryView.setBackgroundColor(context.getResources().getColor(R.color.cf5f5f5));
        }

        return convertView;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public static class CategoryViewHolder {
        public TextView categoryView;
    }
}
