/*
 * Hosts the takeout-order screen: four tabs of order lists in a ViewPager, with a badge on the
 * second tab counting orders that are waiting to be received. initView creates one
 * OutOrderListFragment per title, passing the tab index as a status string and this fragment as
 * the count listener. The list for status 1 reports its loaded size through onCountChanged.
 * initData separately asks the server for the receiving count and sets the same badge, so
 * whichever result arrives last is what shows. onStart reruns initData when the static
 * AppConfig.needRefresh flag is set, or after a pause while a token is stored.
 */
package com.prinotix.buyit.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.prinotix.buyit.R;
import com.prinotix.buyit.adapter.VpAdapter;
import com.prinotix.buyit.base.BaseApplication;
import com.prinotix.buyit.base.BaseFragment;
import com.prinotix.buyit.base.LazyLoadBaseFragment;

import app.config2.AppConfig;
import net.ellazo.RetrofitClient;
import app.helper.DataStore;
import app.helper.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 外卖订单
 */
public class OutOrderFragment extends BaseFragment implements OutOrderListFragment.OnCountChangedListener {

    public static final String TAG = "OutOrderFragment";

    @BindView(R.id.slide_tab_layout)
    public SlidingTabLayout slidingTabLayout;
    @BindView(R.id.viewpager)
    public ViewPager viewpager;
    //存储fragment
    public List<LazyLoadBaseFragment> fragments = new ArrayList<>();
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";
    public String mParam1;
    public String mParam2;
    /**
     * The order of these labels fixes the status string each list gets (index 0 to 3), and makes
     * index 1 the tab whose badge both count sources update.
     */
    public String[] titles = {"全部", "待收货", "已完成", "退款/售后"};

    public OutOrderFragment() {
        // Required empty public constructor
    }



    /**
     * Both values go into the argument bundle rather than fields, so onCreate can read them back,
     * including when the system recreates the fragment.
     */
    public static OutOrderFragment newInstance(String param1, String param2) {
        OutOrderFragment fragment = new OutOrderFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_out_order;
    }

    @Override
    public void initData() {


        // The saved user id falls back to 0 when none is stored, and the request is still sent
        // with that value.
        long userId = (Long) DataStore.getValue(BaseApplication.getAppContext(), "userId", 0L);
        // The call is asynchronous, so the badge changes only when the response arrives, on
        // Retrofit's Android callback thread.
        Call<String> call = RetrofitClient.createApiService().fetchReceivingCount(userId);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    // HTTP 200 only means the transport succeeded. The body carries its own code
                    // field, and the count in data is read only when that is also 200.
                    if (response.code() == 200) {
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        if (jsonObject.getInt("code") == 200) {
                            int nums = jsonObject.getInt("data");
                            // For example, data 0 hides the badge on tab 1, while data 3 shows 3
                            // on that tab with a 12 by 8 margin.
                            if (nums == 0) {
                                slidingTabLayout.hideMsg(1);
                            } else {
                                slidingTabLayout.showMsg(1, nums);
                                slidingTabLayout.setMsgMargin(1, 12f, 8f);
                            }

                        }
                    } else if (response.code() >= 400 && response.code() < 500) {
                        // For 4xx replies the error body is parsed as JSON and its message field
                        // is shown. Any parse failure drops into the catch below, which only
                        // prints the trace.
                        String errorBody = response.errorBody().string();
                        if (!TextUtils.isEmpty(errorBody)) {
                            JSONObject jsonObject = new JSONObject(errorBody);
                            ToastUtils.showCustomToast(jsonObject.getString("message"));
                        }
                    } else if (response.code() >= 500) {
                        ToastUtils.showCustomToast(BaseApplication.getAppContext().getResources().getString(R.string.bad_service));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null when the fragment was built with the empty constructor instead of
        // newInstance.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }


    /**
     * isPaused becomes true at the first onPause and is not reset in this class, so every later
     * onStart with a token reloads the count.
     */
    public boolean isPaused = false;
    public boolean isLoaded = false;

    @Override
    public void onPause() {
        super.onPause();
        isPaused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        //如果是刷新过了，直接去加载，无需登陆
        if (AppConfig.needRefresh) {
            // The flag is cleared right after loading, so it is already false at the next check; a
            // paused fragment with a token therefore runs initData there as well.
            initData();
            AppConfig.needRefresh = false;
        }

        if (isPaused && !TextUtils.isEmpty(DataStore.getToken()) && !AppConfig.needRefresh) {
            initData();
        }
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // The status strings "0" to "3" match the titles indices. The list fragment parses them as
        // integers for its request and treats 1 as the badge source.
        fragments.add(OutOrderListFragment.newInstance(titles[0], "0", this));
        fragments.add(OutOrderListFragment.newInstance(titles[1], "1", this));
        fragments.add(OutOrderListFragment.newInstance(titles[2], "2", this));
        fragments.add(OutOrderListFragment.newInstance(titles[3], "3", this));

        // Using the child fragment manager nests the lists under this fragment, so their
        // getParentFragment returns this and their onAttach can restore the listener.
        viewpager.setAdapter(new VpAdapter(getChildFragmentManager(), fragments, titles));

        slidingTabLayout.setViewPager(viewpager);
    }

    /**
     * Applies the same show/hide rule as initData, but fed by the size the status-1 list has
     * loaded so far rather than by the server's count.
     */
    @Override
    public void onCountChanged(int itemCount) {
        //没有数目就隐藏，有数目就显示
        if (itemCount == 0) {
            slidingTabLayout.hideMsg(1);
        } else {
            slidingTabLayout.showMsg(1, itemCount);
            slidingTabLayout.setMsgMargin(1, 12f, 8f);
        }
    }

}
