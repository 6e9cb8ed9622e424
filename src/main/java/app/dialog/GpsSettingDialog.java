/*
 * Shows a fixed message with two text buttons aligned to the right beneath it. Each button closes
 * the dialog and then calls its own method on the listener, if one is set. The listener is a
 * public field, so it can be assigned directly or through setListener at any time before a tap;
 * with none set, the buttons only close the dialog.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tells the user that location services are off and offers the system's location settings.
 */
public class GpsSettingDialog extends Dialog {
    public GpsDialogListener listener;

    public interface GpsDialogListener {
        void onConfirm();

        void onCancel();
    }

    public GpsSettingDialog(Context context) {
        super(context);
        // 16 dp in pixels, used for the outer padding and for the space around each button.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(padding, padding, padding, padding);

        TextView message = new TextView(context);
        message.setText("定位服务未开启，请打开GPS以便获取当前位置");
        root.addView(message);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        TextView cancel = new TextView(context);
        cancel.setText("取消");
        // No bottom padding, so the buttons rest on the root's own bottom padding.
        cancel.setPadding(padding, padding, padding, 0);
        cancel.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onCancel();
            }
        });
        TextView confirm = new TextView(context);
        confirm.setText("去设置");
        // No right padding on the last button, so its text ends at the root's right padding, in
        // line with the message.
        confirm.setPadding(padding, padding, 0, 0);
        confirm.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onConfirm();
            }
        });
        buttons.addView(cancel);
        buttons.addView(confirm);
        root.addView(buttons);
        setContentView(root);
    }

    public void setListener(GpsDialogListener listener) {
        this.listener = listener;
    }
}
