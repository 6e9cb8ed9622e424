/*
 * Modal two-button dialog that shows a message and passes button taps to a ConfirmListener. When
 * type is 0 the buttons read confirm and cancel; any other value gives go-to-settings and refuse.
 * The constructor depends on initViews having already bound the three TextViews, because it calls
 * updateText and setClickListeners straight after super(context). Each button dismisses the dialog
 * only after its listener method has been called.
 */
package app.helper;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.prinotix.buyit.R;

import app.helper.permission.ConfirmListener;
import app.shop.client.widget.BaseDialog;

public class CommonDialog extends BaseDialog {
    public String message;
    public TextView titleView;
    public TextView confirmView;
    public TextView cancelView;

    /**
     * Read only in updateText, so a change takes effect only when updateText is called again.
     */
    public int type = 0;

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    /**
     * While this is null, neither button does anything, and because the dialog is not cancelable
     * it stays on screen.
     */
    public ConfirmListener listener;

    public CommonDialog(Context context, int type, String msg) {
        super(context);

        this.type = type;
        this.message = msg;
        // The back key and touches outside the dialog cannot close it, so it can only be closed
        // from code or by a button once a listener is set.
        setCancelable(false);
        // Needs titleView, confirmView and cancelView to be non-null already; if initViews had not
        // run, this line throws a NullPointerException.
        updateText();
        setClickListeners();
    }

    public void updateText(){
        titleView.setText(message);
        if(type == 0){
            confirmView.setText(context.getString(R.string.button_confirm));
            cancelView.setText(context.getString(R.string.button_cancel));
        }else{
            confirmView.setText(context.getString(R.string.button_goto_setting));
            cancelView.setText(context.getString(R.string.button_refuse));
        }
    }

    public void setClickListeners(){
        confirmView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    @Override
    public void initViews() {
        Window dialogWindow = this.getWindow();
        // requestFeature must come before setContentView below, otherwise Android throws when the
        // window feature is requested.
        dialogWindow.requestFeature(Window.FEATURE_NO_TITLE); //去掉系统默认的标题栏

        // 设置对话框背景为透明
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.setContentView(R.layout.dialog_common);

        WindowManager.LayoutParams params = dialogWindow.getAttributes(); //获取对话框当前的参数值
        params.gravity = Gravity.CENTER;
        titleView = (TextView) findView(R.id.tv_dialog_title);
        titleView.setGravity(Gravity.LEFT);
        confirmView = (TextView) findView(R.id.tv_dialog_confirmg);
        cancelView = (TextView) findView(R.id.tv_dialog_cancel);
    }

    @Override
    public void onViewClick(View v){
        // The cancel button maps to onCancel and the confirm button to onConfirm, and each closes
        // the dialog only when a listener is present.
        switch (v.getId()) {
            case R.id.tv_dialog_cancel:
                if(listener != null){
                    listener.onCancel();
                    this.dismiss();
                }
                break;
            case R.id.tv_dialog_confirmg:
                if(listener != null) {
                    // Confirm (type 0) and go-to-setting (other types) both call onConfirm.
                    listener.onConfirm();
                    this.dismiss();
                }
                break;
        }
    }
}
