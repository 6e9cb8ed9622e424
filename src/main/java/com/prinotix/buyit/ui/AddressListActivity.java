/*
 * Shows the signed-in user's saved addresses in a vertical list and lets the user pick, add or
 * delete one. onCreate sets the header, builds the RecyclerView with an AddrAdapter over the
 * shared addressList, then fetches the addresses. The adapter and every network callback work on
 * that same list object, so it is cleared and refilled in place rather than replaced. Picking an
 * entry returns it to the caller as the "selAddress" extra with RESULT_OK. Adding goes through
 * AddAddrActivity, and a RESULT_OK from it triggers a reload; deleting asks for confirmation, then
 * removes the row by position once the server answers.
 */
package com.prinotix.buyit.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prinotix.buyit.R;
import com.prinotix.buyit.adapter.AddrAdapter;
import com.prinotix.buyit.base.BaseActivity;
import com.prinotix.buyit.base.BaseApplication;
import com.prinotix.buyit.bean.AddressBean;
import com.prinotix.buyit.widget.RecycleViewDivider;

import net.ellazo.ResponseCallback;
import net.ellazo.RetrofitClient;
import app.callback.JsonCallback;
import app.helper.ClickThrottle;
import app.helper.DataStore;
import app.helper.DensityUtils;
import app.helper.GsonUtils;
import app.helper.LoadingDialog;
import app.helper.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddressListActivity extends BaseActivity {

    public static final String TAG = "AddressListActivity";

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_right)
    public TextView tvRight;
    @BindView(R.id.rv_address)
    public RecyclerView rvAddress;

    /**
     * Shared with addrAdapter, which is built over this instance; assigning a new list here
     * instead of mutating this one would leave the adapter on the old list.
     */
    public List<AddressBean> addressList = new ArrayList<>();

    public AddrAdapter addrAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_address_list;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (resultCode == RESULT_OK) {
            loadAddresses();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvTitle.setText("地址列表");
        tvRight.setText("添加");
        tvRight.setVisibility(View.VISIBLE);
        // initRecyclerView must run before loadAddresses, because the response handler calls
        // addrAdapter, which is null until initRecyclerView sets it.
        initRecyclerView();
        loadAddresses();
    }


    @OnClick({R.id.rl_left, R.id.tv_right})
    public void onViewClicked(View view) {
        // Returns at once when ClickThrottle.isRapidClick reports true, so that tap has no effect.
        if (ClickThrottle.isRapidClick())
            return;
        switch (view.getId()) {
            case R.id.rl_left:
                finish();
                break;
            case R.id.tv_right:
                startActivityForResult(new Intent(this, AddAddrActivity.class), 1);
                break;
        }
    }

    /**
     * 加载地址列表
     */
    private void loadAddresses(){
        // The user id is read from DataStore under "userId" with 0L passed as the default, and it
        // is cast to long before being sent with the request.
        long userId = (long) DataStore.getValue(BaseApplication.getAppContext(), "userId", 0L);
        RetrofitClient.createApiService().fetchAddressList(userId).enqueue(new ResponseCallback(new JsonCallback() {

            // An object response is ignored; only an array response refreshes the list.
            @Override
            public void onObject(JSONObject jsonObject) {

            }

            @Override
            public void onArray(JSONArray jsonArray) {
                try {
                    // The list is cleared only after parsing, so if GsonUtils throws, addressList
                    // keeps the rows shown and the exception is only printed.
                    List<AddressBean> list = GsonUtils.fromJsonList(jsonArray.toString(), AddressBean.class);
                    addressList.clear();
                    addressList.addAll(list);
                    addrAdapter.setNewData(addressList);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }));
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvAddress.setLayoutManager(layoutManager);
        RecycleViewDivider divider = new RecycleViewDivider(this, LinearLayoutManager.VERTICAL);
        // The divider height is DensityUtils.dp2px of 1.0 and the colour is cf0f0f0, drawn between
        // rows of the vertical list.
        divider.setDividerHeight(DensityUtils.dp2px(this, 1.0F));
        divider.setDividerColor(getResources().getColor(R.color.cf0f0f0));
        rvAddress.addItemDecoration(divider);
        addrAdapter = new AddrAdapter(addressList);
        rvAddress.setAdapter(addrAdapter);
        // The callback given here takes the address at the reported position in addressList,
        // returns it as the "selAddress" extra with RESULT_OK and closes the screen. The position
        // indexes addressList directly, so the list must match what the adapter shows.
        addrAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                intent.putExtra("selAddress", addressList.get(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        // This callback opens the delete confirmation for the reported position and returns false.
        addrAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                showDeleteDialog(position);
                return false;
            }
        });
    }

    /**
     * The id is read before the request starts, but the captured position is reused when the
     * response arrives, so addressList must not have shifted in between.
     */
    private void deleteAddress(final int position){
        final int id = addressList.get(position).getId();
        LoadingDialog.postShow(this, "加载中...");
        RetrofitClient.createApiService().deleteAddress(id).enqueue(new ResponseCallback(new JsonCallback() {

            @Override
            public void onObject(JSONObject jsonObject) {
                // On an object response only the local entry is removed and notifyItemRemoved
                // updates that single row; nothing is reloaded from the server.
                addressList.remove(position);
                addrAdapter.notifyItemRemoved(position);
                ToastUtils.showCustomToast("删除成功");
            }

            @Override
            public void onArray(JSONArray jsonArray) {
            }
        }));
    }

    private void showDeleteDialog(final int position){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Confirming dismisses the dialog and then starts deleteAddress for the captured position;
        // cancelling only dismisses.
        builder.setTitle("提示：").setMessage("确认删除地址？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                deleteAddress(position);
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
        // AlertDialog creates its buttons during show, so the colour changes must come after
        // dialog.show() or getButton would return null.
        Button btnPositive = dialog.getButton(DialogInterface.BUTTON_POSITIVE);//获取确定按钮
        Button btnNegative = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);//获取取消按钮
        btnPositive.setTextColor(getResources().getColor(R.color.c303133));//设置按钮显示的文字的颜色
        btnNegative.setTextColor(getResources().getColor(R.color.c303133));
    }
}
