/*
 * Tests the find tab's takeout shop list under Robolectric, against the host's shared Store. The
 * first test checks the four seeded shops, the banner and row navigation, and that an empty second
 * page ends paging. It also checks that each filter, sort and area choice still replaces the list
 * after paging has ended. The second test adds seven copies of a shop so the first page fills and
 * one more shop arrives on a second page. It removes those copies in a finally block so other
 * tests see only the seeded shops.
 */
package com.prinotix.buyit.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.prinotix.buyit.Host;
import com.prinotix.buyit.MainActivity;
import com.prinotix.buyit.R;
import com.prinotix.buyit.fragment.FindFragment;
import com.prinotix.buyit.ui.OutDetailActivity;
import com.prinotix.buyit.ui.ShopCarActivity;
import com.prinotix.buyit.ui.TakeOutRecActivity;
import com.prinotix.buyit.ui.WebviewActivity;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import shop.server.Store;

@RunWith(RobolectricTestRunner.class)
public class FindTest {

    /** B2: the find tab lists the takeout shops; each area, sort or filter choice reloads from page 1. */
    @Test
    public void findTabListsTakeoutShopsAndEachChoiceReloadsFromPageOne() {
        MainActivity main = Browse.home();
        Host.tap(main, R.id.tv_nav2);
        FindFragment find = main.findFragment;
        assertEquals(3, Browse.bannerPages(find.banner));
        assertEquals(4, Browse.rows(find.rvFineGoods));
        assertEquals(Arrays.asList("一点茶饮", "脆皮炸鸡", "老街米粉", "夜宵烧烤"), Browse.names(find.shopList));
        Browse.tapBanner(find.banner, 0);
        assertEquals("美食节", Browse.started(main, WebviewActivity.class).getStringExtra("title"));
        Host.tap(Browse.row(find.rvShop, 1));
        // Row 1 is the second seeded shop, so the takeout page must receive shopId 2.
        assertEquals(2L, Browse.started(main, OutDetailActivity.class).getLongExtra("shopId", 0));

        // the second page is empty: paging ends
        Browse.pull(find.refreshLayout, false);
        assertFalse(find.hasMore);
        assertEquals(4, Browse.rows(find.rvShop));

        Host.tap(main, R.id.rt_btn3);
        // Paging has already ended, yet this filter still reloads. Only one shop matches, and the
        // button takes the chosen label.
        Browse.choose(R.id.rg_screen, "新店");
        assertEquals(Arrays.asList("老街米粉"), Browse.names(find.shopList));
        assertEquals("新店", find.rtBtn3.getText().toString());
        Host.tap(main, R.id.rt_btn3);
        // The filter is reset to "全部" first, so the sort below works on all four shops.
        Browse.choose(R.id.rg_screen, "全部");
        Host.tap(main, R.id.rt_btn2);
        Browse.choose(R.id.rg_orderby, "评分最高");
        assertEquals(4, find.shopList.size());
        // Checks each neighbouring pair for a non-increasing praise rate. With four shops that
        // makes three comparisons.
        for (int i = 1; i < find.shopList.size(); i++) {
            assertTrue(find.shopList.get(i - 1).getPraiseRate() >= find.shopList.get(i).getPraiseRate());
        }

        // area: 南山区, then its trading area 海岸城
        Host.tap(main, R.id.rt_btn1);
        // Child 1 of the left group, then child 1 of the right group. The button then shows the
        // trading area's name, and the list narrows to a single row.
        Host.tap(((ViewGroup) Browse.inPopup(R.id.rg_left)).getChildAt(1));
        Host.tap(((ViewGroup) Browse.inPopup(R.id.rg_right)).getChildAt(1));
        assertEquals("海岸城", find.rtBtn1.getText().toString());
        assertEquals(Arrays.asList("脆皮炸鸡"), Browse.names(find.shopList));
        assertEquals(1, Browse.rows(find.rvShop));

        Host.tap(main, R.id.iv_to_car);
        Browse.started(main, ShopCarActivity.class);
        Host.tap(main, R.id.rl_search);
        Intent search = Browse.started(main, TakeOutRecActivity.class);
        // The search entry opens the takeout list in search mode for the "外卖" trade.
        assertTrue(search.getBooleanExtra("search", false));
        assertEquals("外卖", search.getStringExtra("trade"));
    }

    /** B2: a further page of takeout shops is appended below the first, each row opening its own shop. */
    @Test
    public void findTabAppendsAFurtherPageOfShops() {
        Store store = Host.store();
        List<Store.Shop> branches = new ArrayList<>();
        synchronized (store) {
            for (int i = 0; i < 7; i++) {
                // A round trip through Gson gives each branch its own copy of shop 1, so changing
                // its id and name leaves the stored shop 1 as it was.
                Store.Shop branch = new Gson().fromJson(new Gson().toJson(store.shop(1)), Store.Shop.class);
                // Ids run from 901 to 907, and names end in 0 to 6, so no branch collides with a
                // seeded shop.
                branch.shopId = 901 + i;
                branch.shopName = "一点茶饮分店" + i;
                branches.add(branch);
            }
            store.shops.addAll(branches);
        }
        try {
            MainActivity main = Browse.home();
            Host.tap(main, R.id.tv_nav2);
            FindFragment find = main.findFragment;
            // Four seeded shops plus seven branches make eleven. The first page holds ten, leaving
            // one for the next page.
            assertEquals(10, Browse.rows(find.rvShop));
            // After the pull, the recorded inserts are expected to be exactly [10, 1]: one shop
            // added after the ten existing rows, not a reload of the whole list.
            List<Integer> inserted = Host.inserts(find.rvShop);
            Browse.pull(find.refreshLayout, false);
            assertEquals(Arrays.asList(10, 1), inserted);
            // Scrolling brings row 10 into view so it can be tapped.
            Browse.scroll(find.rvShop, 1);
            Host.tap(Browse.row(find.rvShop, 10));
            // The expected id comes from shopList itself, because the eleventh shop's id depends
            // on the store's ordering.
            assertEquals(find.shopList.get(10).getShopId(), Browse.started(main, OutDetailActivity.class).getLongExtra("shopId", 0));
        } finally {
            synchronized (store) {
                store.shops.removeAll(branches);
            }
        }
    }
}
