/*
 * Lists delivery options, each with a name, a time text and a round indicator drawn to the left of
 * the name. Selection is tracked by send-type value, not by row position: selectedType starts at
 * 1, every row whose getSendType equals it gets the selected circle, and all others get the normal
 * one.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prinotix.buyit.R;
import com.prinotix.buyit.bean.SendTypeBean;
import com.prinotix.buyit.widget.RichText;

import java.util.List;

public class SendTypeAdapter extends BaseAdapter {

    public int selectedType=1;

    /**
     * Only stores the value; visible rows change after the adapter's views are rebuilt, such as
     * after notifyDataSetChanged.
     */
    public void setSelectedType(int selectedType) {
        this.selectedType = selectedType;
    }

    public Context context;
    public List<SendTypeBean> sendTypes;

    public SendTypeAdapter(Context context, List<SendTypeBean> sendTypes) {
        this.context = context;
        this.sendTypes = sendTypes;
    }


    @Override
    public int getCount() {
        return sendTypes.size();
    }

    @Override
    public Object getItem(int position) {
        return sendTypes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SendTypeViewHolder viewHolder;
        if (convertView == null) {
            // Inflated with a null parent, so the root layout parameters from item_send_type are
            // not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_send_type, null);
            viewHolder = new SendTypeViewHolder();
            viewHolder.richText = convertView.findViewById(R.id.rt_send);
            viewHolder.timeView = convertView.findViewById(R.id.tv_time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SendTypeViewHolder) convertView.getTag();
        }

        viewHolder.richText.setText(sendTypes.get(position).getTypeName());
        viewHolder.timeView.setText(sendTypes.get(position).getSendTime());
        int type = sendTypes.get(position).getSendType();
        // Both branches set the left drawable, so a recycled row drops a stale selected mark.
        // Intrinsic bounds size the circle from the drawable itself.
        if (selectedType == type){
            viewHolder.richText.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.btn_circle_selected),null,null,null);
        }else {
            viewHolder.richText.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.btn_circle_normat),null,null,null);
        }
        return convertView;
    }

    public int getSelectedType() {
        return selectedType;
    }

    public static class SendTypeViewHolder {
        public RichText richText;
        public TextView timeView;
    }
}
