package com.prinotix.buyit.purchase;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.prinotix.buyit.Host;
import com.prinotix.buyit.R;
import com.prinotix.buyit.ui.SearchOrderActivity;
import com.prinotix.buyit.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import java.util.function.BooleanSupplier;

import app.helper.DataStore;
import net.ellazo.RetrofitClient;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import shop.server.Store;

/** The purchase tests' part of the host: coupons, results between screens, WeChat's answers. */
final class Purchase {
    private Purchase() {
    }

    /** The logged-in user claims a coupon batch through the endpoint the app calls; its ticketNo. */
    static long claim(long batchId) throws Exception {
        String body = RetrofitClient.createApiService().receiveTicket(DataStore.getUserId(), batchId).execute().body();
        return new JSONObject(body).getJSONObject("data").getLong("ticketNo");
    }

    /** Runs the main looper until cond holds: Alipay answers from a worker thread. */
    static void await(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 10000;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        Host.settle();
    }

    /** Hands what the picker set as its result back to the screen that started it for a result. */
    static void returnResult(Activity caller, Activity picker) {
        shadowOf(caller).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        Host.settle();
    }

    /** The row view with id in the first row of a list. */
    static View row(Activity activity, int listId, int id) {
        RecyclerView list = activity.findViewById(listId);
        if (list.getChildCount() == 0) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
        }
        return list.getChildAt(0).findViewById(id);
    }

    static Store.Order order(String orderNo) {
        return Host.store().order(orderNo);
    }

    /** The in-store order search, as the user searches for an order number. */
    static SearchOrderActivity searchOrders(String orderNo) {
        SearchOrderActivity search = Host.open(SearchOrderActivity.class);
        EditText et = search.findViewById(R.id.et_search);
        et.setText(orderNo);
        et.onEditorAction(3);
        Host.settle();
        return search;
    }

    /** What the WeChat app sends back to WXPayEntryActivity after a request of this app. */
    static WXPayEntryActivity wechatAnswers(BaseResp resp) {
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = Host.app().getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        args.bundle = bundle;
        Context wechat = new ContextWrapper(Host.app()) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        };
        MMessageActV2.send(wechat, args);
        Intent intent = shadowOf(Host.app()).getNextStartedActivity();
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup().get();
        Host.settle();
        return entry;
    }
}
