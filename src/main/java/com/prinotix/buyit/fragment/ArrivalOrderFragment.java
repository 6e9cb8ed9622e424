/*
 * Hosts a tabbed order list: a ViewPager of four OrderListFragment pages, one per order status,
 * with a TabLayout linked to it. The pages are built in initView and handed to VpAdapter together
 * with tabTitles, so the i-th title labels the i-th page.
 */
package com.prinotix.buyit.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.prinotix.buyit.R;
import com.prinotix.buyit.adapter.VpAdapter;
import com.prinotix.buyit.base.BaseFragment;
import com.prinotix.buyit.base.LazyLoadBaseFragment;

import java.util.ArrayList;
import java.util.List;

public class ArrivalOrderFragment extends BaseFragment {
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";
    @BindView(R.id.tab_layout) public TabLayout tabLayout;
    @BindView(R.id.viewpager) public ViewPager viewpager;
    public String param1;
    public String param2;

    public List<LazyLoadBaseFragment> fragments = new ArrayList<>();

    /**
     * Titles are matched to pages by index, so adding or reordering a page in initView needs the
     * same change here.
     */
    public String[] tabTitles = {"全部", "待付款", "待使用", "已完成"};

    public static ArrivalOrderFragment newInstance(String param1, String param2) {
        ArrivalOrderFragment fragment = new ArrivalOrderFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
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
    public int getLayoutId() {
        return R.layout.fragment_arrival_order;
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        // Each page is given its title and a status code from "0" to "3", in tab order.
        fragments.add(OrderListFragment.newInstance("全部", "0"));
        fragments.add(OrderListFragment.newInstance("待付款", "1"));
        fragments.add(OrderListFragment.newInstance("待使用", "2"));
        fragments.add(OrderListFragment.newInstance("已完成", "3"));
        // The child fragment manager is used because the pages are nested inside this fragment.
        VpAdapter vpAdapter = new VpAdapter(getChildFragmentManager(),
                fragments,  tabTitles);
        viewpager.setAdapter(vpAdapter);
        // setupWithViewPager creates the tabs from the adapter's page titles and keeps tab
        // selection and swipes in step.
        tabLayout.setupWithViewPager(viewpager);
    }

    @Override
    public void initData() {

    }
}
