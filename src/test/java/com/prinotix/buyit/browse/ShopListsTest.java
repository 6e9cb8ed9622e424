/*
 * Tests the in-store and takeout shop lists opened from the home tab's first-level slots. Each
 * test first ends paging with a pull. It then checks that every filter, sort, area, typed keyword
 * and hot word replaces the list from page 1 rather than appending to it. The search helper puts a
 * keyword in the search field and fires the keyboard's search action, as a user would.
 */
package com.prinotix.buyit.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.prinotix.buyit.Host;
import com.prinotix.buyit.MainActivity;
import com.prinotix.buyit.R;
import com.prinotix.buyit.ui.OutDetailActivity;
import com.prinotix.buyit.ui.RecommendActivity;
import com.prinotix.buyit.ui.ShopDetailActivity;
import com.prinotix.buyit.ui.TakeOutRecActivity;
import java.util.Arrays;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShopListsTest {

    /** B3: the in-store list of a trade reloads from page 1 on each filter, sort, area, keyword or hot word, also after paging ended. */
    @Test
    public void inStoreListReloadsFromPageOneOnEachChoice() {
        MainActivity main = Browse.home();
        Host.tap(main, R.id.rt_drink);
        RecommendActivity rec = Host.next(main);
        // The in-store trade shows two shops and four hot words.
        assertEquals(Arrays.asList("川味火锅", "樱花日料"), Browse.names(rec.shopList));
        assertEquals(4, rec.hotKeyRg.getChildCount());

        // Paging is ended before the choices below, so each later reload must also reset the ended
        // paging.
        Browse.pull(rec.refreshLayout, false);
        assertFalse(rec.hasMore);
        Host.tap(rec, R.id.rt_btn3);
        Browse.choose(R.id.rg_screen, "新店");
        // No shop of this trade matches "新店". The list is emptied, not left holding the earlier
        // shops.
        assertEquals(Collections.emptyList(), Browse.names(rec.shopList));
        Host.tap(rec, R.id.rt_btn3);
        Browse.choose(R.id.rg_screen, "全部");
        Host.tap(rec, R.id.rt_btn2);
        Browse.choose(R.id.rg_orderby, "评分最高");
        assertEquals(2, rec.shopList.size());
        assertTrue(rec.shopList.get(0).getPraiseRate() >= rec.shopList.get(1).getPraiseRate());

        Host.tap(rec, R.id.rt_btn1);
        // Child 1 on each side picks the trading area, and only one shop lies in it.
        Host.tap(((ViewGroup) Browse.inPopup(R.id.rg_left)).getChildAt(1));
        Host.tap(((ViewGroup) Browse.inPopup(R.id.rg_right)).getChildAt(1));
        assertEquals("海岸城", rec.rtBtn1.getText().toString());
        assertEquals(Arrays.asList("樱花日料"), Browse.names(rec.shopList));
        Host.tap(rec, R.id.rt_btn1);
        // Choosing the left group's first entry, without a trading area, brings back both shops.
        Host.tap(((ViewGroup) Browse.inPopup(R.id.rg_left)).getChildAt(0));
        assertEquals(2, rec.shopList.size());

        // Paging is ended again before the keyword, so the search must reload from page 1.
        Browse.pull(rec.refreshLayout, false);
        search(rec.etSearch, "火锅");
        assertEquals(Arrays.asList("川味火锅"), Browse.names(rec.shopList));
        Browse.pull(rec.refreshLayout, false);
        // A hot word fills the search field with its text and reloads by that keyword.
        Host.tap(rec.hotKeyRg.getChildAt(1));
        assertEquals("日料", rec.etSearch.getText().toString());
        assertEquals(Arrays.asList("樱花日料"), Browse.names(rec.shopList));
        Host.tap(Browse.row(rec.rvShop, 0));
        // This list opens the in-store ShopDetailActivity, not the takeout page, here for shop 6.
        assertEquals(6L, Browse.started(rec, ShopDetailActivity.class).getLongExtra("shopId", 0));
    }

    /** B4: the takeout list of the takeout trade searches and filters from page 1; a row opens the takeout page. */
    @Test
    public void takeoutListSearchesAndOpensTheTakeoutShop() {
        MainActivity main = Browse.home();
        Host.tap(main, R.id.rt_food);
        TakeOutRecActivity rec = Host.next(main);
        assertEquals(Arrays.asList("一点茶饮", "脆皮炸鸡", "老街米粉", "夜宵烧烤"), Browse.names(rec.shops));

        Browse.pull(rec.refreshLayout, false);
        assertFalse(rec.hasMore);
        Host.tap(rec, R.id.rt_btn3);
        // Only one of the four takeout shops passes the "免配送费" filter.
        Browse.choose(R.id.rg_screen, "免配送费");
        assertEquals(Arrays.asList("脆皮炸鸡"), Browse.names(rec.shops));
        Host.tap(rec, R.id.rt_btn3);
        Browse.choose(R.id.rg_screen, "全部");
        // After the reset, paging is ended once more, so the following sort must reload.
        Browse.pull(rec.refreshLayout, false);
        Host.tap(rec, R.id.rt_btn2);
        Browse.choose(R.id.rg_orderby, "评分最高");
        assertEquals(4, rec.shops.size());

        search(rec.etSearch, "米粉");
        assertEquals(Arrays.asList("老街米粉"), Browse.names(rec.shops));
        // Hot word 0 replaces the typed keyword's results with the single shop it matches.
        Host.tap(rec.hotKeyRg.getChildAt(0));
        assertEquals(Arrays.asList("一点茶饮"), Browse.names(rec.shops));
        Host.tap(Browse.row(rec.rvShop, 0));
        assertEquals(1L, Browse.started(rec, OutDetailActivity.class).getLongExtra("shopId", 0));
    }

    /** Types the keyword and presses the keyboard's search key. */
    private static void search(EditText field, String keyword) {
        // The text is set before the editor action fires, so the search runs with the new keyword.
        // The store's answer is awaited before any assertion reads the list.
        field.setText(keyword);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Host.settle();
    }
}
