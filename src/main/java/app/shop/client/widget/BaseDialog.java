package app.shop.client.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * Dialog base: the constructor runs initViews, so a subclass's views exist as soon as super()
 * returns; clicks on views given this as listener go to onViewClick.
 */
public abstract class BaseDialog extends Dialog implements View.OnClickListener {
    public Context context;

    public BaseDialog(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public abstract void initViews();

    public abstract void onViewClick(View v);

    public View findView(int id) {
        return findViewById(id);
    }

    @Override
    public void onClick(View v) {
        onViewClick(v);
    }
}
