/*
 * Builds a bottom sheet entirely in code: a white vertical column holding a ListView of the given
 * strings, with a fixed cancel label below it. Tapping an item first closes the sheet and then
 * passes the click to the listener, if there is one. The cancel label and a touch outside the
 * sheet only close it. The window's gravity and size are set after setContentView, once the
 * dialog's window holds the content.
 */
package app.common.core.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

/**
 * A sheet at the bottom of the screen: one row per item and a cancel row. Tapping an item
 * reports it to the listener and closes the sheet.
 */
public class ActionSheetDialog extends Dialog {

    public interface OnSheetItemClickListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }

    public ActionSheetDialog(Context context, int themeResId, OnSheetItemClickListener listener, List<String> items) {
        super(context, themeResId);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        ListView listView = new ListView(context);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items));
        // The position is the index into items, so the listener can look up the chosen string with
        // items.get(position).
        listView.setOnItemClickListener((parent, view, position, id) -> {
            dismiss();
            if (listener != null) {
                listener.onItemClick(parent, view, position, id);
            }
        });
        root.addView(listView);

        TextView cancel = new TextView(context);
        cancel.setText("取消");
        cancel.setGravity(Gravity.CENTER);
        // 14 dp converted to pixels by the screen density and truncated; for example, density 3.0
        // gives 42 px above and below the cancel text.
        int padding = (int) (14 * context.getResources().getDisplayMetrics().density);
        cancel.setPadding(0, padding, 0, padding);
        cancel.setOnClickListener(v -> dismiss());
        root.addView(cancel);

        setContentView(root);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Spans the full screen width along the bottom edge; the height wraps the list and the
        // cancel row.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
