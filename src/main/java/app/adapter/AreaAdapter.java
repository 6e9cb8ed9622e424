/*
 * Feeds a list of area strings to an AdapterView, one row per string, where each row's id is its
 * position and its only content is the area text placed in tv_area.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prinotix.buyit.R;

import java.util.List;

public class AreaAdapter extends BaseAdapter {

    public List<String> areas;
    public Context context;
    public LayoutInflater inflater;

    public AreaAdapter(Context context,List<String> areas) {
        this.areas = areas;
        this.context=context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return areas.size();
    }

    @Override
    public Object getItem(int position) {
        return areas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The row is inflated without a parent, so the root layout attributes in item_addr are
            // not applied. A recycled row is reused with only its text replaced, and tv_area is
            // looked up again on every call because no holder is cached.
            convertView = inflater.inflate(R.layout.item_addr, null);
        }


        TextView area = convertView.findViewById(R.id.tv_area);

        area.setText(areas.get(position));

        return convertView;
    }
}
