/*
 * Hosts a takeout order list and an arrival order list as child fragments in fl_content, switches
 * between them with a radio group, and covers the screen with a login prompt when the user is
 * logged out. initView adds both children in one transaction with the arrival list hidden, or
 * takes back the ones the child manager restored. After that, each radio change hides one list
 * and shows the other, so both stay alive and keep their state. onStart checks login again after
 * the fragment has been paused, and the search button opens the search screen that matches the
 * checked tab.
 */
package com.prinotix.buyit.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.prinotix.buyit.R;
import com.prinotix.buyit.base.BaseFragment;
import com.prinotix.buyit.ui.LoginActivity;
import com.prinotix.buyit.ui.SearchOrderActivity;
import com.prinotix.buyit.ui.SearchOutOrderActivity;

import app.helper.DataStore;
import app.helper.ScreenUtil;
import app.helper.ClickThrottle;

public class MyOrderFragment extends BaseFragment {

    public static final String TAG = "MyOrderFragment";
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";

    /**
     * These views are assigned by MyOrderFragment_ViewBinding and set to null by its unbind.
     */
    @BindView(R.id.view_status_bar_place)
    public View view_status_bar_place;
    @BindView(R.id.rl_no_login)
    public RelativeLayout rlNoLogin;
    @BindView(R.id.rg_order)
    public RadioGroup rgOrder;
    @BindView(R.id.rb_takeout)
    public RadioButton rbTakeout;
    @BindView(R.id.rb_arrive)
    public RadioButton rbArrive;

    /**
     * Copied from the argument Bundle in onCreate; both stay null without arguments.
     */
    public String param1;
    public String param2;
    /**
     * The child manager and both child fragments are set once in initView and reused by the radio
     * listener.
     */
    public FragmentManager childFragmentManager;
    public OutOrderFragment outFragment;
    public ArrivalOrderFragment arrivalFragment;
    /**
     * Set in onPause and not cleared in this class, so onStart updates the prompt only after the
     * first pause.
     */
    public boolean paused = false;

    public MyOrderFragment() {
        // Required empty public constructor
    }

    @Override
    public void initData() {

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
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // On the first start, initView has already set the prompt, so it is checked again only on
        // later starts, for example after returning from LoginActivity.
        if (paused) {
            if (DataStore.isLoggedIn()) {
                rlNoLogin.setVisibility(View.GONE);
            } else {
                rlNoLogin.setVisibility(View.VISIBLE);
            }
        }
    }

    @OnClick({R.id.iv_to_login, R.id.iv_search})
    public void onViewClicked(View view) {
        if (ClickThrottle.isRapidClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_to_login://登录
                startActivity(new Intent(getActivity(), LoginActivity.class));
                break;
            case R.id.iv_search:
                if (DataStore.isLoggedIn()) {
                    // The checked tab chooses the search screen; with neither tab checked, nothing
                    // opens.
                    if (rbArrive.isChecked()) {
                        startActivity(new Intent(getActivity(), SearchOrderActivity.class));
                    } else if (rbTakeout.isChecked()) {
                        startActivity(new Intent(getActivity(), SearchOutOrderActivity.class));
                    }
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
        }
    }

    public static MyOrderFragment newInstance(String param1, String param2) {
        MyOrderFragment fragment = new MyOrderFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        ScreenUtil.setStatusBarHeight(getActivity(), view_status_bar_place);

        if (DataStore.isLoggedIn()) {
            rlNoLogin.setVisibility(View.GONE);
        } else {
            rlNoLogin.setVisibility(View.VISIBLE);
        }

        // Children go to the child fragment manager, so their lifecycle follows this fragment.
        childFragmentManager = getChildFragmentManager();
        // After a rotation or a restored process the child manager gives both lists back, shown or
        // hidden as they were, and the radio group gets its checked tab back; only a first start
        // creates them.
        outFragment = (OutOrderFragment) childFragmentManager.findFragmentByTag("out");
        arrivalFragment = (ArrivalOrderFragment) childFragmentManager.findFragmentByTag("arrival");
        if (outFragment == null || arrivalFragment == null) {
            // 创建添加两个fragment
            outFragment = OutOrderFragment.newInstance("", "");
            arrivalFragment = ArrivalOrderFragment.newInstance("", "");

            // 开启事务
            FragmentTransaction transaction = childFragmentManager.beginTransaction();
            // 向容器内添加两个fragment
            transaction.add(R.id.fl_content, outFragment, "out");
            transaction.add(R.id.fl_content, arrivalFragment, "arrival");
            // Checked before the listener is attached, so no change event fires. The same
            // transaction hides arrivalFragment to match the checked tab.
            rbTakeout.setChecked(true);//默认为外卖
            transaction.hide(arrivalFragment);
            transaction.commit();
        }

        rgOrder.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_arrive) {//到店
                    // Each isHidden check skips the transaction when the tapped tab's list is
                    // already showing.
                    if (arrivalFragment != null && arrivalFragment.isHidden()) {
                        childFragmentManager
                                .beginTransaction()
                                .hide(outFragment)
                                .show(arrivalFragment)
                                .commit();
                    }
                } else if (checkedId == R.id.rb_takeout) {//外卖
                    if (outFragment != null && outFragment.isHidden()) {
                        childFragmentManager
                                .beginTransaction()
                                .hide(arrivalFragment)
                                .show(outFragment)
                                .commit();
                    }
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_order;
    }
}
