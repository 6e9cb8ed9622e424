package com.prinotix.buyit.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import com.prinotix.buyit.Host;
import com.prinotix.buyit.MainActivity;
import com.prinotix.buyit.bean.ShopBean;
import com.youth.banner.Banner;

/** What the user's finger does on the browse screens, and what the screens asked the system to start. */
final class Browse {
    private Browse() {
    }

    /** The app opened on its home tab against the server stand-in. */
    static MainActivity home() {
        Host.pointAtServer();
        return Host.open(MainActivity.class);
    }

    /** Scrolls the refresh layout's list to its top and pulls down (refresh), or to its end and pulls up (load more). */
    static void pull(ViewGroup layout, boolean down) {
        if (layout.getChildAt(0) instanceof RecyclerView) {
            scroll((RecyclerView) layout.getChildAt(0), down ? -1 : 1);
        }
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        float y = down ? 10 : Math.max(layout.getHeight() - 10, 10);
        float step = down ? 20 : -20;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 15; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + step * i, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y + step * 15, 0));
        Host.settle();
    }

    /** Scrolls the list to its end (direction 1) or its top (-1). */
    static void scroll(RecyclerView list, int direction) {
        for (int i = 0; i < 50 && list.canScrollVertically(direction); i++) {
            list.scrollBy(0, 500 * direction);
        }
        Host.settle();
    }

    /** The row at position as laid out. */
    static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    static int rows(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    /** Taps the banner's page (the pages the banner built, in order). */
    @SuppressWarnings("unchecked")
    static void tapBanner(Banner banner, int page) {
        try {
            Field pages = Banner.class.getDeclaredField("pages");
            pages.setAccessible(true);
            Host.tap(((List<View>) pages.get(banner)).get(page));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static int bannerPages(Banner banner) {
        return ((ViewPager) banner.getChildAt(0)).getAdapter().getCount();
    }

    /** The popup window shown last. */
    static PopupWindow popup() {
        return shadowOf(Host.app()).getLatestPopupWindow();
    }

    static View inPopup(int id) {
        return popup().getContentView().findViewById(id);
    }

    /** Taps the choice reading text in the group of the popup shown last. */
    static void choose(int groupId, String text) {
        ViewGroup group = (ViewGroup) inPopup(groupId);
        for (int i = 0; i < group.getChildCount(); i++) {
            if (((TextView) group.getChildAt(i)).getText().toString().equals(text)) {
                Host.tap(group.getChildAt(i));
                return;
            }
        }
        throw new AssertionError("no choice " + text);
    }

    /** The shops' names, in the list's order. */
    static List<String> names(List<ShopBean> shops) {
        List<String> names = new ArrayList<>();
        for (ShopBean shop : shops) {
            names.add(shop.getShopName());
        }
        return names;
    }

    /** What the activity asked the system to start last; fails if that is not cls. */
    static Intent started(Activity from, Class<?> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(from.getClass().getSimpleName() + " started nothing", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
