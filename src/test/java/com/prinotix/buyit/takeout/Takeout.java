package com.prinotix.buyit.takeout;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prinotix.buyit.Host;
import com.prinotix.buyit.R;
import com.prinotix.buyit.ui.OutDetailActivity;
import com.prinotix.buyit.ui.SubmitOrderActivity;

import java.util.function.BooleanSupplier;

/** What the takeout tests share: rows of a list, views by their text, and results handed back. */
final class Takeout {

    private Takeout() {
    }

    /** The row at position, scrolled into view as the user would. */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            throw new AssertionError("no row at " + position);
        }
        return holder.itemView;
    }

    /** The shown TextView under root that reads text. */
    static TextView find(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text) && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Hands the result that from set back to the activity that started it, as the system would. */
    static void returnResult(Activity from, Activity to) {
        if (!from.isFinishing()) {
            throw new AssertionError(from.getClass().getSimpleName() + " did not finish");
        }
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        Host.settle();
    }

    /** Opens the shop, puts times x the plain product at position in the cart, and checks out. */
    static SubmitOrderActivity checkout(long shopId, int position, int times) {
        OutDetailActivity shop = Host.open(OutDetailActivity.class, new Intent().putExtra("shopId", shopId));
        RecyclerView goods = shop.goodsFragment.rvGoods;
        Host.tap(row(goods, position).findViewById(R.id.piv_sel_spec));
        for (int i = 1; i < times; i++) {
            Host.tap(row(goods, position).findViewById(R.id.iv_add));
        }
        Host.tap(shop, R.id.tv_start_send);
        return Host.next(shop);
    }

    /** Runs the main looper until done holds (work on other threads posts back to it), at most 10 s. */
    static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Host.settle();
        }
    }
}
