/*
 * Hosts the order screen: a spacer sized to the status bar, a tab strip over a ViewPager of four
 * OrderListFragment pages, and a not-logged-in overlay layout. initView builds the pages and shows
 * or hides the overlay from DataStore.isLoggedIn(). onPause sets a flag, and every later onStart
 * re-checks login and updates the overlay, because login may change while another screen is in
 * front. Clicks on the bound login and search views go through onViewClicked, which drops rapid
 * repeats and opens the login or order-search screen.
 */
package com.prinotix.buyit.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.prinotix.buyit.R;
import com.prinotix.buyit.adapter.VpAdapter;
import com.prinotix.buyit.base.BaseFragment;
import com.prinotix.buyit.base.LazyLoadBaseFragment;
import com.prinotix.buyit.ui.LoginActivity;
import com.prinotix.buyit.ui.SearchOrderActivity;

import app.helper.ClickThrottle;
import app.helper.DataStore;
import app.helper.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class OrderFragment extends BaseFragment{

    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";

    /**
     * Copied from the arguments in onCreate; nothing else in this class reads them.
     */
    public String mParam1;
    public String mParam2;
    public View statusBarPlace;
    @BindView(R.id.tab_layout)
    public TabLayout tabLayout;
    @BindView(R.id.viewpager)
    public ViewPager viewpager;
    /**
     * Filled in initView in tab order and passed to VpAdapter together with titles, so the order
     * of titles should match the order of the pages added there.
     */
    public List<LazyLoadBaseFragment> fragments = new ArrayList<>();
    public String[] titles = {"全部","待付款","待使用","已完成"};
    /**
     * Stays false until the first onPause, so onStart re-checks login only after the fragment has
     * been paused at least once.
     */
    public boolean paused = false;
    @BindView(R.id.rl_no_login)
    public RelativeLayout rlNoLogin;
    @BindView(R.id.rg_order)
    public RadioGroup rgOrder;
    @BindView(R.id.rb_arrive)
    public RadioButton rbArrive;
    @BindView(R.id.rb_takeout)
    public RadioButton rbTakeout;

    /**
     * Both strings are stored in the arguments Bundle, which Android keeps when it re-creates the
     * fragment, and onCreate reads them back.
     */
    public static OrderFragment newInstance(String param1, String param2) {
        OrderFragment fragment = new OrderFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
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
        // On the first start this is skipped, and the overlay stays as initView set it.
        if(paused){
            // 根据登录与否 显示   订单页  登录页
            if(DataStore.isLoggedIn()){
                rlNoLogin.setVisibility(View.GONE);
            } else {
                rlNoLogin.setVisibility(View.VISIBLE);
            }
        }
    }

    @OnClick({R.id.iv_to_login, R.id.rl_search, R.id.iv_search})
    public void onViewClicked(View view) {
        // When ClickThrottle reports a rapid click, the click is ignored before any screen is
        // opened.
        if (ClickThrottle.isRapidClick()){
            return;
        }
        switch (view.getId()) {
            case R.id.iv_to_login:
                startActivity(new Intent(getActivity(), LoginActivity.class));
                break;
            case R.id.iv_search:
                // to search order
                if (DataStore.isLoggedIn()) {
                    startActivity(new Intent(getActivity(), SearchOrderActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
        }
    }

    @Override
    public void initData() {
    }
    
    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // Sets the spacer's height to the status bar height that ScreenUtil reports, which
        // reserves that space at the top of the layout.
        statusBarPlace = view.findViewById(R.id.view_status_bar_place);
        ViewGroup.LayoutParams lp = statusBarPlace.getLayoutParams();
        lp.height = ScreenUtil.getStatusBarHeight(getContext());
        statusBarPlace.setLayoutParams(lp);
        
        // The second argument is the status code that each list sends to the server, 0 to 3, one
        // per tab; OrderListFragment parses it as an int, so it must stay numeric text.
        fragments.add(OrderListFragment.newInstance("全部", "0"));
        fragments.add(OrderListFragment.newInstance("待付款", "1"));
        fragments.add(OrderListFragment.newInstance("待使用", "2"));
        fragments.add(OrderListFragment.newInstance("已完成", "3"));
        viewpager.setAdapter(new VpAdapter(getChildFragmentManager(), fragments, titles));
      
        // Must come after setAdapter, because setupWithViewPager builds the tabs from the adapter
        // that is already attached.
        tabLayout.setupWithViewPager(viewpager);

        if(DataStore.isLoggedIn()){
            rlNoLogin.setVisibility(View.GONE);
        } else {
            rlNoLogin.setVisibility(View.VISIBLE);
        }
        // Selects the first radio button by default; nothing in this class listens to the group's
        // selection.
        rbArrive.setChecked(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_order;
    }
}
