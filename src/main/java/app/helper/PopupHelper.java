/*
 * Builds the screen's popups and dialogs: the home menu, the filter and sort lists, a coupon list,
 * and the location and update prompts. The filter and sort builders are instance methods because
 * their options report the chosen SortBean through the SortListener given to the constructor; the
 * other builders are static. Several actions read the stored token or login state from DataStore
 * and open LoginActivity instead of the target screen when the user is signed out. Popups shown
 * over the page dim the Activity window through setWindowAlpha.
 */
package app.helper;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;

import com.prinotix.buyit.MainActivity;
import com.prinotix.buyit.R;
import com.prinotix.buyit.bean.SortBean;
import com.prinotix.buyit.bean.TicketDataBean;
import com.prinotix.buyit.ui.LoginActivity;
import com.prinotix.buyit.ui.RecommendActivity;
import com.prinotix.buyit.ui.ScanActivity;
import com.prinotix.buyit.ui.SelCouponActivity;
import com.prinotix.buyit.ui.TakeOutRecActivity;

import java.util.List;

public class PopupHelper {
    /**
     * Receives filter and sort choices. It is null when the no-argument constructor is used, and
     * then a choice only closes the popup.
     */
    public SortListener listener;

    public PopupHelper(SortListener listener) {
        this.listener = listener;
    }

    public PopupHelper() {}

    // 显示首页菜单
    public static void showHomeMenu(final Context context,View v) {
        View view = LayoutInflater.from(context).inflate(R.layout.popup_home, null, false);
        // The final true makes the popup focusable, so touching outside it or pressing back closes
        // it.
        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        TextView tvScan = view.findViewById(R.id.tv_scan);
        TextView tvCoupon = view.findViewById(R.id.tv_coupon);
        // Without a stored token, scanning opens LoginActivity instead of ScanActivity. The menu
        // closes in both cases.
        tvScan.setOnClickListener(clicked -> {
            if(TextUtils.isEmpty(DataStore.getToken())){
                context.startActivity(new Intent(context, LoginActivity.class));
            }else{
                context.startActivity(new Intent(context, ScanActivity.class));
            }
            popupWindow.dismiss();
        });
        // Same token check as scanning, with a toast shown before the login screen opens.
        tvCoupon.setOnClickListener(clicked -> {
            if(TextUtils.isEmpty(DataStore.getToken())){
                ToastUtils.showCustomToast("请登录");
                context.startActivity(new Intent(context, LoginActivity.class));
            }else{
                // These extras open the coupon list for browsing: isSelCoupon false, and zero
                // shop, product and type.
                context.startActivity(new Intent(context, SelCouponActivity.class).putExtra("isSelCoupon",false).putExtra("shopId",0).putExtra("productId",0).putExtra("type",0));
            }
            popupWindow.dismiss();
        });
        popupWindow.showAsDropDown(v);
    }

    /**
     * Receives the chosen SortBean's field id and name. onScreenSelected is called from
     * createScreenPopup and onOrderSelected from createOrderByPopup.
     */
    public interface SortListener {
        void onScreenSelected(int sort, String des);
        void onOrderSelected(int sort, String des);
    }

    /**
     * Adds one RadioButton per SortBean and returns the popup without showing it;
     * showPopupDropDown shows it. An empty list gives a popup with no options. The view argument
     * is hidden again when the popup closes.
     */
    public  PopupWindow createScreenPopup(final Context context, final List<SortBean> sortBeans, View view){
        View vPopWindow = LayoutInflater.from(context).inflate(R.layout.pop_screen, null);
        PopupWindow popupWindow = new PopupWindow(vPopWindow,  ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,false);
        RadioGroup mRgScreen = vPopWindow.findViewById(R.id.rg_screen);
        for (int i = 0; i < sortBeans.size(); i++) {
            RadioButton radioButton = new RadioButton(context);
            // The id is the list index, so ids run from 0 to size-1 within the group. The click
            // listener looks up the bean through the captured copy index.
            radioButton.setId(i);
            radioButton.setPadding(DensityUtils.dp2px(context,10),DensityUtils.dp2px(context,10),DensityUtils.dp2px(context,10),DensityUtils.dp2px(context,10));
            // No radio circle is drawn, so the selected state shows only through the rb_color text
            // colours.
            radioButton.setButtonDrawable(null);
            ColorStateList colorStateList = context.getResources().getColorStateList(R.color.rb_color);
            radioButton.setTextColor(colorStateList);
            radioButton.setText(sortBeans.get(i).getFieldName());
            final int index = i;
            radioButton.setOnClickListener(v -> {
                if (null != listener) {
                    listener.onScreenSelected(sortBeans.get(index).getFieldId(),sortBeans.get(index).getFieldName());
                }
                popupWindow.dismiss();
            });

            // 创建 LayoutParams 并设置 margin
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            // The left margin is converted from dp, so the indent keeps its physical size across
            // screen densities.
            params.setMargins(DensityUtils.dp2px(context,30), 0, 0, 0); // 设置左边距为 30dp

            // 添加到 RadioGroup
            mRgScreen.addView(radioButton, params);
        }

        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        // On close, hides the view passed in and tells the calling screen to reset its filter
        // buttons or tabs, if it is one of the three screens handled here. Any other Context only
        // gets the hide. For MainActivity the reset is skipped while getFindFragment returns null.
        popupWindow.setOnDismissListener(() -> {
            view.setVisibility(View.GONE);
            if (context instanceof RecommendActivity) {
                ((RecommendActivity) context).resetFilterButtons();
            } else if (context instanceof MainActivity) {
                MainActivity mainActivity = (MainActivity) context;
                if (mainActivity.getFindFragment() != null) {
                    mainActivity.getFindFragment().resetTabColors();
                }
            }else if(context instanceof TakeOutRecActivity){
                ((TakeOutRecActivity) context).resetTabColors();
            }
        });

        return popupWindow;
    }

    /**
     * Shows the popup under view with no offset and the pop_animation style, then makes anchor
     * visible. A null popup does nothing.
     */
    public  void showPopupDropDown(PopupWindow popupWindow,View view, View anchor, int config) {
        if (popupWindow != null) {
            popupWindow.setAnimationStyle(R.style.pop_animation);
            popupWindow.showAsDropDown(view, 0, 0);
            anchor.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Lists one coupon row per TicketDataBean, dims the window to half opacity and shows the popup
     * centred over view. context must be an Activity for setWindowAlpha, and a claim tapped while
     * logged in also needs it to be a MainActivity.
     */
    public static void showRedEnvelope(Context context, View view,List<TicketDataBean> dataBeans){
        View vPopWindow = LayoutInflater.from(context).inflate(R.layout.pop_red_envelope, null);

        PopupWindow popupWindow = new PopupWindow(vPopWindow, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        final NestedScrollView nScrollView = vPopWindow.findViewById(R.id.n_scrollView);
        LinearLayout mllRedList = vPopWindow.findViewById(R.id.ll_red_list);
        ImageView ivClose = vPopWindow.findViewById(R.id.iv_close);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) nScrollView.getLayoutParams();
        // More than three rows fix the scroll area at 300dp, and the rest are reached by
        // scrolling. For example, 4 coupons give a 300dp list, while 3 give a list sized to its
        // rows.
        if(dataBeans.size()>3){
            layoutParams.height = DensityUtils.dp2px(context,300);
        }else{
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        nScrollView.setLayoutParams(layoutParams);
        for (final TicketDataBean dataBean:dataBeans){
            View itemView = layoutInflater.inflate(R.layout.item_red_envolope, null);

            TextView tvTitle = itemView.findViewById(R.id.tv_title);
            TextView tvTime = itemView.findViewById(R.id.tv_time);
            TextView tvMoney = itemView.findViewById(R.id.tv_money);
            TextView tvRule = itemView.findViewById(R.id.tv_rule);
            TextView tvToUse = itemView.findViewById(R.id.tv_to_use);

            tvTitle.setText(dataBean.getTitle());
            tvTime.setText(dataBean.getValidityDate());
            tvMoney.setText(dataBean.getMoney());
            tvRule.setText(dataBean.getUseRule());

            tvToUse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When logged in (nonzero user id plus a token), the coupon is claimed by its
                    // batch id through MainActivity; otherwise the login screen opens. The popup
                    // closes either way, and the dismiss listener restores the alpha.
                    if (DataStore.isLoggedIn()){
                        ((MainActivity)context).receiveCoupon(dataBean.getBatchId());
                    }else{
                        context.startActivity(new Intent(context,LoginActivity.class));
                    }
                    popupWindow.dismiss();
                }
            });

            mllRedList.addView(itemView);
        }

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                setWindowAlpha(context,1);
            }
        });

        // Every way of closing the popup resets the window to full opacity, which undoes the
        // dimming applied before showing.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(context,1);
            }
        });
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        // Dims the window before the popup appears.
        setWindowAlpha(context,0.5f);

        popupWindow.showAtLocation(view, Gravity.CENTER,0,0);
    }

    // 提示开启定位服务
    public static void showLocationDialog(final Context context) {
        // Tells the user to turn on location services. The only button has no listener, so it just
        // closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("提示：").setMessage("检测到您的定位服务没有开启，请手动开启")
                .setPositiveButton("确定", null);
        AlertDialog dx = builder.create();
        dx.show();
        // getButton returns a button only after show(), so the colour is set after dx.show().
        dx.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.c303133));
    }

    /**
     * Built the same way as createScreenPopup but from the pop_orderby layout, and choices are
     * reported through onOrderSelected. The dismiss listener likewise hides view and resets the
     * calling screen's tabs.
     */
    public PopupWindow createOrderByPopup(Context context, List<SortBean> sortBeans, View view) {
        View vPopWindow = LayoutInflater.from(context).inflate(R.layout.pop_orderby, null);
        PopupWindow popupWindow = new PopupWindow(vPopWindow,  ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        RadioGroup mRgOrderBy = vPopWindow.findViewById(R.id.rg_orderby);
        for (int i = 0; i < sortBeans.size(); i++) {
            RadioButton radioButton = new RadioButton(context);
            radioButton.setId(i);
            radioButton.setPadding(DensityUtils.dp2px(context,10),DensityUtils.dp2px(context,10),DensityUtils.dp2px(context,10),DensityUtils.dp2px(context,10));
            radioButton.setButtonDrawable(null);
            ColorStateList colorStateList = context.getResources().getColorStateList(R.color.rb_color);
            radioButton.setTextColor(colorStateList);
            radioButton.setText(sortBeans.get(i).getFieldName());
            final int index = i;
            // index is the captured loop position, so each button reports its own bean's id and
            // name.
            radioButton.setOnClickListener(v -> {
                if (null != listener) {
                    listener.onOrderSelected(sortBeans.get(index).getFieldId(),sortBeans.get(index).getFieldName());
                }
                popupWindow.dismiss();
            });

            // 创建 LayoutParams 并设置 margin
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            params.setMargins(DensityUtils.dp2px(context,30), 0, 0, 0); // 设置左边距为 30dp

            // 添加到 RadioGroup
            mRgOrderBy.addView(radioButton,params);
        }

        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        popupWindow.setOnDismissListener(() -> {
            view.setVisibility(View.GONE);
            if (context instanceof RecommendActivity) {
                ((RecommendActivity) context).resetFilterButtons();
            } else if (context instanceof MainActivity) {
                MainActivity mainActivity = (MainActivity) context;
                if (mainActivity.getFindFragment() != null) {
                    mainActivity.getFindFragment().resetTabColors();
                }
            }else if(context instanceof TakeOutRecActivity){
                ((TakeOutRecActivity) context).resetTabColors();
            }
        });

        return popupWindow;
    }

    /**
     * Dims the window to half opacity and centres the popup over anchor. Nothing here restores the
     * alpha; that is left to the popup's dismiss listener or to the caller. A null popup changes
     * nothing.
     */
    public void showPopupAtCenter(Context context, PopupWindow popupWindow, View anchor) {
        if (popupWindow != null) {
            setWindowAlpha(context, 0.5f);
            popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Casts context to Activity, so a non-Activity Context throws ClassCastException. An alpha of
     * 1 is fully opaque, and 0.5 lets the content behind show through at half strength.
     */
    public static void setWindowAlpha(Context context, float alpha) {
        Activity activity = (Activity) context;
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    // 更新
    public void showUpdateDialog(final Context context, final boolean isForce, final String downloadUrl) {
        // The positive button starts downloading downloadUrl through AppUpdater. With isForce true
        // there is no cancel button, and back presses and outside touches are blocked, so that
        // button is the only way to close the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("发现新版本，请升级")
                .setPositiveButton("确定", (dialog, which) -> AppUpdater.getInstance().download(context, downloadUrl));
        if (!isForce) {
            builder.setNegativeButton("取消", (dialog, which) -> dialog.dismiss());
        }
        AlertDialog dx = builder.create();
        if (isForce) {
            dx.setCanceledOnTouchOutside(false);
            dx.setCancelable(false);
        }
        dx.show();
        // The listener fires on a later dismissal. On a MainActivity host, closing the update
        // prompt then loads the ticket dialogs.
        dx.setOnDismissListener(dialog -> {
            if (context instanceof MainActivity) {
                ((MainActivity) context).loadTicketDialogs();
            }
        });
        // Buttons exist only after show(), so their colours are applied here, after dx.show().
        Button positiveButton = dx.getButton(DialogInterface.BUTTON_POSITIVE);
        Button negativeButton = dx.getButton(DialogInterface.BUTTON_NEGATIVE);
        positiveButton.setTextColor(context.getResources().getColor(R.color.c303133));
        negativeButton.setTextColor(context.getResources().getColor(R.color.c303133));
    }
}
