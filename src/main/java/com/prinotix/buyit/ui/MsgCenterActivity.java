/*
 * Shows the user's messages in a vertical list with thin dividers and an empty-state view, loading
 * them once from fetchMessageCenter when the activity is created. The adapter is built around
 * msgList, which the network callback empties and refills in place before notifying the adapter.
 * Tapping the rl_left view closes the screen.
 */
package com.prinotix.buyit.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prinotix.buyit.R;
import com.prinotix.buyit.adapter.MsgAdapter;
import com.prinotix.buyit.base.BaseActivity;
import com.prinotix.buyit.bean.MsgBean;
import com.prinotix.buyit.widget.RecycleViewDivider;

import net.ellazo.ResponseCallback;
import net.ellazo.RetrofitClient;
import app.callback.JsonCallback;
import app.helper.DataStore;
import app.helper.DensityUtils;
import app.helper.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;

public class MsgCenterActivity extends BaseActivity {

    public static final String TAG = "MsgCenterActivity";
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.rv_msg)
    public RecyclerView rvMsg;
    public MsgAdapter adapter;
    public List<MsgBean> msgList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_msg_center;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run first so the adapter exists when the fetch callback calls
        // notifyDataSetChanged on it.
        initViews();
        fetchMessages();
    }

    private void initViews() {
        tvTitle.setText("消息中心");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvMsg.setLayoutManager(layoutManager);
        // Dividers are 2dp converted to pixels for this screen and are drawn in the globalColor
        // resource.
        RecycleViewDivider divider = new RecycleViewDivider(this,
                LinearLayoutManager.VERTICAL,
                DensityUtils.dp2px(this, 2f),
                getResources().getColor(R.color.globalColor));
        rvMsg.addItemDecoration(divider);

        adapter = new MsgAdapter(msgList, this);
        rvMsg.setAdapter(adapter);
        // Inflated with no parent; the adapter receives it as its empty view.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.layout_no_data, null, false);
        adapter.setEmptyView(emptyView);
    }

    private void fetchMessages() {
        String token = DataStore.getToken();
        Call<String> call = RetrofitClient.createApiService().fetchMessageCenter(token);
        ResponseCallback callback = new ResponseCallback(new JsonCallback() {
            // Only array responses are used; an object response leaves the list as it is.
            @Override
            public void onObject(JSONObject jsonObject) {

            }

            @Override
            public void onArray(JSONArray jsonArray) {
                if (null != jsonArray) {
                    try {
                        // The list is the adapter's own backing list, so it is cleared and
                        // refilled rather than replaced, and the whole data set is then redrawn.
                        msgList.clear();
                        List<MsgBean> newMsgs = GsonUtils.fromJsonList(jsonArray.toString(), MsgBean.class);
                        msgList.addAll(newMsgs);
                        adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        call.enqueue(callback);
    }

    @OnClick(R.id.rl_left)
    public void onViewClicked() {
        finish();
    }
}
