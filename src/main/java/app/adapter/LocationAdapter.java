/*
 * Lists located places, each with an optional block name above its address, and highlights the row
 * whose position equals selectedPosition, which is 0 unless set. The list can be swapped through
 * setLocations. getCount treats a null list as empty, so an AdapterView requests no rows then,
 * while getItem and getView read the list without a check. Row views keep their two TextViews in a
 * LocationViewHolder set as the tag.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prinotix.buyit.R;
import com.prinotix.buyit.bean.LocationGpsBean;

import java.util.List;

public class LocationAdapter extends BaseAdapter {
    public Context context;
    public List<LocationGpsBean> locations;

    public int selectedPosition;

    /**
     * Stores the index only; on-screen rows repaint after the adapter's views are rebuilt.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    public LocationAdapter(Context context, List<LocationGpsBean> locations) {
        this.context = context;
        this.locations = locations;
    }


    @Override
    public int getCount() {
        return locations == null ? 0 : locations.size();
    }

    @Override
    public Object getItem(int position) {
        return locations.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LocationViewHolder viewHolder;
        if (convertView == null) {
            // Inflated against the parent without attaching to it, so the row's XML layout
            // parameters apply.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_usercenter_edit_add_address_name_item, parent, false);
            viewHolder = new LocationViewHolder();
            viewHolder.nameView = convertView.findViewById(R.id.tv_usercenter_edit_add_address_blockname);
            viewHolder.addressView = convertView.findViewById(R.id.tv_usercenter_edit_add_address_address);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (LocationViewHolder) convertView.getTag();
        }

        // Visibility is set in both cases, so a recycled row that hid its name shows it again when
        // the next location has one.
        if (locations.get(position).blackName == null) {
            viewHolder.nameView.setVisibility(View.GONE);
        } else {
            viewHolder.nameView.setVisibility(View.VISIBLE);
        }
        if (selectedPosition == position) {
            convertView.setBackgroundResource(R.color.item_line_cover);
        } else {
            convertView.setBackgroundResource(R.color.white);
        }

        viewHolder.nameView.setText(locations.get(position).blackName);
        viewHolder.addressView.setText(locations.get(position).address);
        return convertView;
    }

    /**
     * Replaces the reference without refreshing; a null list is allowed and counts as zero rows.
     */
    public void setLocations(List<LocationGpsBean> locations) {
        this.locations = locations;
    }


    public class LocationViewHolder {
        public TextView nameView;
        public TextView addressView;
    }
}
