/*
 * Shows the signed-in user's name and avatar, sends taps on the menu rows to other screens, and
 * offers a share sheet for a link fetched from the server. refreshUserInfo runs from initView,
 * from onStart, and when the fragment is unhidden after a pause, so the header follows login
 * changes made on other screens. loadShareInfo fills shareBean once per fragment instance, and the
 * share row will not open until that field is set. The share popup is built on first use and
 * reused afterwards. While the popup is visible, the host window is dimmed to half opacity, and
 * the popup's dismiss listener restores it.
 */
package com.prinotix.buyit.fragment;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prinotix.buyit.R;
import com.prinotix.buyit.base.BaseFragment;
import com.prinotix.buyit.bean.UserInfoBean;
import com.prinotix.buyit.bean.WxShareBean;
import com.prinotix.buyit.ui.AboutUsActivity;
import com.prinotix.buyit.ui.CityAgentActivity;
import com.prinotix.buyit.ui.ComplainActivity;
import com.prinotix.buyit.ui.LoginActivity;
import com.prinotix.buyit.ui.MsgCenterActivity;
import com.prinotix.buyit.ui.SelCouponActivity;
import com.prinotix.buyit.ui.SettingActivity;
import com.prinotix.buyit.ui.SuggestionActivity;
import com.prinotix.buyit.widget.RichText;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import net.ellazo.ResponseCallback;
import net.ellazo.RetrofitClient;
import app.callback.JsonCallback;
import app.helper.DataStore;
import app.helper.ToastUtils;
import app.helper.ShareUtils;
import app.helper.ClickThrottle;
import app.helper.GsonUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Menu rows need a login first; when the user is logged out, a tap opens LoginActivity instead.
 * The exceptions are about-us, the shop row (toast only) and the share row (needs share data).
 */
public class MyFragment extends BaseFragment {
    public static final String TAG = "MyFragment";
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";

    /**
     * Both views are assigned by MyFragment_ViewBinding when the layout is bound and set back to
     * null by its unbind, so they can only be used between those two calls.
     */
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.civ_head)
    public CircleImageView civHead;

    /**
     * Copied from the argument Bundle in onCreate; both stay null when the fragment was created
     * without arguments.
     */
    public String param1;
    public String param2;
    /**
     * Set in onPause and not cleared anywhere in this class, so after the first pause every unhide
     * in onHiddenChanged refreshes the header.
     */
    public boolean paused = false;
    /**
     * Null until the first tap on the share row; after that the same popup is shown again on each
     * tap.
     */
    public PopupWindow sharePopup;
    /**
     * Null until loadShareInfo parses a reply; while it is null, the share row only shows a toast.
     */
    public WxShareBean shareBean;
    /**
     * Created and registered with the app id string in initView.
     */
    public IWXAPI wxApi;

    public MyFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment MyFragment.
     */
    public static MyFragment newInstance(String param1, String param2) {
        // Arguments go into a Bundle so they survive the system recreating the fragment, which
        // only uses the empty constructor.
        MyFragment fragment = new MyFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        loadShareInfo();
    }

    /**
     * Requests share info only when a token exists and nothing is cached yet. The calls from
     * initData and from every onStart therefore stop once one parse succeeds, and logged-out users
     * never send a request.
     */
    private void loadShareInfo() {
        if (TextUtils.isEmpty(DataStore.getToken())) {
            return;
        }
        if (shareBean != null) {
            return;
        }
        RetrofitClient.createApiService().fetchCustomerConfig()
                .enqueue(new ResponseCallback(new JsonCallback() {
                    @Override
                    public void onObject(JSONObject json) {
                        // A null object or a parse exception leaves shareBean null, so the next
                        // onStart sends the request again.
                        if (json != null) {
                            try {
                                shareBean = GsonUtils.fromJsonObject(json.toString(), WxShareBean.class);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // Array replies are ignored and never set shareBean.
                    @Override
                    public void onArray(JSONArray jsonArray) {

                    }
                }));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            param1 = getArguments().getString(ARG_PARAM1);
            param2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Unhiding refreshes the header only after at least one pause; the first display relies on
        // the refreshes in initView and onStart.
        if (paused && !hidden) {
            refreshUserInfo();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Refreshing on every start picks up login or profile changes made in the activities this
        // fragment launches.
        refreshUserInfo();
        loadShareInfo();
    }

    @OnClick({R.id.rt_city, R.id.rt_complain, R.id.rt_coupon, R.id.rt_recommend
            , R.id.rt_suggest, R.id.rt_msg_center, R.id.rt_setting, R.id.rt_about_us, R.id.rl_my_info, R.id.rt_shop})
    public void onViewClicked(View view) {
        // Drops taps that ClickThrottle counts as too fast; the binding's listeners also debounce,
        // so a tap must pass both checks.
        if (ClickThrottle.isRapidClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.rt_shop://切换商家版
                ToastUtils.showCustomToast("请使用商家版");
                break;
            case R.id.rl_my_info://我的信息界面
                // A logged-in user tapping this row gets no reaction.
                if (!DataStore.isLoggedIn()) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.rt_city://城市代理
                if (DataStore.isLoggedIn()) {
                    startActivity(new Intent(getActivity(), CityAgentActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.rt_complain://我的投诉
                if (DataStore.isLoggedIn()) {
                    startActivity(new Intent(getActivity(), ComplainActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.rt_coupon://我的优惠券
                if (DataStore.isLoggedIn()) {
                    // Opens the coupon list with isSelCoupon false and with shopId, productId and
                    // type all set to 0.
                    startActivity(new Intent(getActivity(), SelCouponActivity.class).putExtra("isSelCoupon", false)
                            .putExtra("shopId", 0L).putExtra("productId", 0).putExtra("type", 0));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.rt_recommend://推荐给朋友
                // Without fetched share data, no popup is built or shown.
                if (shareBean == null) {
                    ToastUtils.showCustomToast("暂无分享信息");
                    return;
                }
                // The first tap builds the popup, and building it also dims the window and shows
                // it. The show code below this branch runs only on later taps.
                if (sharePopup == null) {
                    showSharePopup();
                    return;
                }
                // Dims the window again before reshowing, because the dismiss listener set alpha
                // back to 1 the last time the popup closed.
                setBackgroundAlpha(0.5f);
                sharePopup.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
                break;
            case R.id.rt_suggest://意见反馈
                if (DataStore.isLoggedIn()) {
                    startActivity(new Intent(getActivity(), SuggestionActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.rt_msg_center://消息中心
                if (DataStore.isLoggedIn()) {
                    startActivity(new Intent(getActivity(), MsgCenterActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.rt_setting://设置
                if (DataStore.isLoggedIn()) {
                    startActivity(new Intent(getActivity(), SettingActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.rt_about_us://关于我们
                startActivity(new Intent(getActivity(), AboutUsActivity.class));
                break;
        }
    }

    /**
     * Builds the share popup from popup_share. The friend and timeline buttons pass the current
     * shareBean to ShareUtils.shareWebpage with the matching WeChat scene and then dismiss the
     * popup; cancel only dismisses it.
     */
    private void showSharePopup() {
        View popView = LayoutInflater.from(getActivity()).inflate(R.layout.popup_share, null);
        sharePopup = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        setBackgroundAlpha(0.5f);

        // Setting a background drawable on a focusable PopupWindow lets outside touches and the
        // back key dismiss it; the dismiss listener then restores the window alpha.
        sharePopup.setBackgroundDrawable(new BitmapDrawable());
        sharePopup.setFocusable(true);

        final RichText btnFriend = popView.findViewById(R.id.rt_friend);
        RichText btnPyq = popView.findViewById(R.id.rt_pyq);
        TextView btnCancel = popView.findViewById(R.id.tv_cancel);
        btnFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // shareBean is read at click time, not when the popup was built, so a later reload
                // is what gets shared.
                ShareUtils.shareWebpage(getActivity(), shareBean, SendMessageToWX.Req.WXSceneSession);
                sharePopup.dismiss();
            }
        });
        btnPyq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtils.shareWebpage(getActivity(), shareBean, SendMessageToWX.Req.WXSceneTimeline);
                sharePopup.dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePopup.dismiss();
            }
        });

        // 关闭时恢复背景透明度
        sharePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });

        // Shown at the bottom edge, at full width and wrapped height, as set in the PopupWindow
        // constructor; the fragment's own view in the window is the anchor.
        sharePopup.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * For a logged-in user, the name shown is realName, or userName when realName is empty. The
     * face photo and an options object built around default_head are passed through the Glide chain
     * that ends at civHead.
     */
    private void refreshUserInfo() {
        if (DataStore.isLoggedIn()) {
            UserInfoBean info = DataStore.getUserInfo("userInfo");
            // With no stored userInfo for a logged-in user, the header is left as it was.
            if (info != null) {
                if (TextUtils.isEmpty(info.getRealName())) {
                    tvName.setText(info.getUserName());
                } else {
                    tvName.setText(info.getRealName());
                }
                RequestOptions options = new RequestOptions()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .placeholder(R.drawable.default_head)
                        .error(R.drawable.default_head)
                        .fitCenter();

                Glide.with(getActivity())
                        .load(info.getFacePhoto())
                        .apply(options)
                        .into(civHead);
            }
        } else {
            // When logged out, the label invites login or sign-up and default_head goes to
            // civHead, which clears any avatar from an earlier session.
            tvName.setText("登录/注册");

            Glide.with(getActivity())
                    .load(R.drawable.default_head)
                    .into(civHead);
        }
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // The client is created and registered with the same id string. The header is then filled
        // right after binding, so it is correct before onStart refreshes it again.
        wxApi = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID", false);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");

        refreshUserInfo();
    }

    /**
     * 设置背景透明度
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getActivity().getWindow().setAttributes(lp);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my;
    }
}
