/*
 * Robolectric tests that drive the takeout shop page (OutDetailActivity, shop 1) through taps on
 * its menu list, spec popup, cart popup and tabs, then check totals, badge counts, toasts and
 * started intents. Each test calls Host.pointAtServer before opening any page. Takeout.row scrolls
 * a row into view and returns its current view, so the tests fetch a row again after each tap
 * instead of holding an old view. The cart outlives the page through OutSelDbUtils, so reopening
 * the shop restores it. The last test reaches the cart screen from MainActivity instead.
 */
package com.prinotix.buyit.takeout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prinotix.buyit.Host;
import com.prinotix.buyit.MainActivity;
import com.prinotix.buyit.R;
import com.prinotix.buyit.base.BaseApplication;
import com.prinotix.buyit.bean.OutSelBean;
import com.prinotix.buyit.fragment.GoodsFragment;
import com.prinotix.buyit.ui.OutDetailActivity;
import com.prinotix.buyit.ui.ShopCarActivity;
import com.prinotix.buyit.ui.WebviewActivity;
import com.prinotix.buyit.widget.PointImageView;
import app.helper.OutSelDbUtils;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ShopPageTest {

    /**
     * Puts the shop id under "shopId" as a long extra; every call here passes 1L.
     */
    private static OutDetailActivity openShop(long shopId) {
        return Host.open(OutDetailActivity.class, new Intent().putExtra("shopId", shopId));
    }

    /** T1: a cart of plain and spec products, with its totals, kept in the database and restored. */
    @Test
    public void cartIsBuiltFromTheMenuAndRestoredWhenTheShopOpensAgain() {
        Host.pointAtServer();
        OutDetailActivity shop = openShop(1L);
        assertEquals("一点茶饮", Host.text(shop, R.id.tv_shop_name));
        assertEquals("配送费 ¥ 3", Host.text(shop, R.id.tv_send_cost));
        assertEquals("¥20起送", Host.text(shop, R.id.tv_start_send));
        GoodsFragment goods = shop.goodsFragment;

        // The category list and the product list follow each other.
        goods.lvMenu.performItemClick(goods.lvMenu.getChildAt(1), 1, 1);
        // Lets the scroll that the category click started finish before the first visible product
        // is read.
        Host.settle();
        LinearLayoutManager layout = (LinearLayoutManager) goods.rvGoods.getLayoutManager();
        assertEquals("果茶", goods.products.get(layout.findFirstVisibleItemPosition()).getCategoryName());
        // Scrolls the products the other way, to row 7, so the category list's selection can be
        // checked to follow the list, here to position 2.
        Takeout.row(goods.rvGoods, 7);
        assertEquals(2, goods.categoryAdapter.getSelectedPosition());

        // A plain product within its purchase limit of 2.
        View mango = Takeout.row(goods.rvGoods, 3);
        assertEquals("杨枝甘露", Takeout.text(mango, R.id.tv_name));
        // On a plain product the first tap on piv_sel_spec adds one unit, so the two iv_add taps
        // try for 2 and then 3, and the third unit is refused by the limit of 2.
        Host.tap(mango.findViewById(R.id.piv_sel_spec));
        Host.tap(Takeout.row(goods.rvGoods, 3).findViewById(R.id.iv_add));
        Host.tap(Takeout.row(goods.rvGoods, 3).findViewById(R.id.iv_add));
        assertEquals("超出限购数量", Host.lastToast());
        assertEquals("2", Takeout.text(Takeout.row(goods.rvGoods, 3), R.id.tv_count));

        // A product with specs: the popup's chips choose 大杯 (+3) and 少糖.
        Host.tap(Takeout.row(goods.rvGoods, 0).findViewById(R.id.piv_sel_spec));
        // The spec popup is a separate window; its root is reached through the fragment's
        // countText field so chips can be found by their text.
        View popup = goods.countText.getRootView();
        // Before any tap the popup shows the first option of each group.
        assertEquals("中杯、标准糖", goods.selAttrText.getText().toString());
        Host.tap(Takeout.find(popup, "大杯"));
        Host.tap(Takeout.find(popup, "少糖"));
        assertEquals("大杯、少糖", goods.selAttrText.getText().toString());
        assertEquals("¥15", goods.totalMoneyText.getText().toString());
        Host.tap(popup.findViewById(R.id.iv_add));
        assertEquals("1", goods.countText.getText().toString());
        Host.tap(popup.findViewById(R.id.iv_close));

        // 18 x 2 + 15, packing 3, delivery 3.
        assertEquals("总：¥ 57", Host.text(shop, R.id.tv_total_money));
        assertEquals("去结算", Host.text(shop, R.id.tv_start_send));
        // The badge counts units, not rows: 2 of 杨枝甘露 plus 1 spec product gives 3.
        assertEquals(3, shop.pivShopCar.getNumber());
        // Scrolling down, a row that showed the spec product's count shows none for the products not in the cart.
        for (int i = 1; i < 8; i++) {
            // Rows are recycled as the list scrolls, so a view that showed a count must show no
            // badge when it is bound to a product that is not in the cart.
            PointImageView add = Takeout.row(goods.rvGoods, i).findViewById(R.id.piv_sel_spec);
            assertFalse(add.isShown() && add.haveMessage);
        }
        // One database row per cart entry, not per unit: the plain product and the spec product
        // make 2.
        List<OutSelBean> rows = OutSelDbUtils.queryByShop(1L);
        assertEquals(2, rows.size());

        shop.finish();
        // A new activity has no cart in memory, so the badge, total and row count below can come
        // only from the stored rows.
        OutDetailActivity again = openShop(1L);
        assertEquals(3, again.pivShopCar.getNumber());
        assertEquals("总：¥ 57", Host.text(again, R.id.tv_total_money));
        assertEquals("2", Takeout.text(Takeout.row(again.goodsFragment.rvGoods, 3), R.id.tv_count));
    }

    /** T1: stock and the minimum order hold in the list and the cart popup, whose changes are kept; a spec choice survives a rebind. */
    @Test
    public void cartKeepsToStockAndMinimumAndSpecChoiceSurvivesARebind() {
        Host.pointAtServer();
        OutDetailActivity shop = openShop(1L);
        GoodsFragment goods = shop.goodsFragment;
        Host.tap(shop, R.id.tv_start_send);
        assertEquals("请添加商品", Host.lastToast());

        // The loop bound comes from the store's product 1002, which the test expects at menu row
        // 1, so the test follows the served stock.
        int stock = Host.store().product(1002).stock;
        // This tap adds the first unit, and the loop then taps add stock times, stock + 1 tries in
        // all, so only the last one is refused.
        Host.tap(Takeout.row(goods.rvGoods, 1).findViewById(R.id.piv_sel_spec));
        for (int i = 1; i <= stock; i++) {
            Host.tap(Takeout.row(goods.rvGoods, 1).findViewById(R.id.iv_add));
        }
        assertEquals("库存不足，无法添加", Host.lastToast());
        assertEquals(String.valueOf(stock), Takeout.text(Takeout.row(goods.rvGoods, 1), R.id.tv_count));

        Host.tap(shop, R.id.piv_shop_car);
        assertTrue(shop.popupWindow.isShowing());
        View cart = shop.popupWindow.getContentView();
        // The packing fee equals the unit count, so this product packs at ¥1 a unit: stock units
        // give ¥stock.
        assertEquals("产品包装费（¥" + stock + ")", Takeout.text(cart, R.id.tv_package));
        RecyclerView rows = cart.findViewById(R.id.rv_sel_goods);
        Host.tap(Takeout.row(rows, 0).findViewById(R.id.iv_add));
        // At the stock limit, add in the cart popup leaves the badge at stock.
        assertEquals(stock, shop.pivShopCar.getNumber());
        Host.tap(Takeout.row(rows, 0).findViewById(R.id.iv_sub));
        assertEquals(stock - 1, shop.pivShopCar.getNumber());
        // A minus in the cart popup shows on the menu row as well, so both views read one cart.
        assertEquals(String.valueOf(stock - 1), Takeout.text(Takeout.row(goods.rvGoods, 1), R.id.tv_count));

        Host.tap(Takeout.row(goods.rvGoods, 0).findViewById(R.id.piv_sel_spec));
        View popup = goods.countText.getRootView();
        Host.tap(Takeout.find(popup, "大杯"));
        RecyclerView groups = popup.findViewById(R.id.rv_spec);
        // Forces every spec group to rebind, as scrolling would, to check that the chosen 大杯 is
        // not reset to the default.
        groups.getAdapter().notifyDataSetChanged();
        Host.settle();
        assertEquals(2, ((ViewGroup) Takeout.row(groups, 0).findViewById(R.id.vg_skuItem)).getChildCount());
        assertEquals("大杯、标准糖", goods.selAttrText.getText().toString());
        assertEquals("¥15", goods.totalMoneyText.getText().toString());

        // The cart popup's change was written too: the app started afresh restores it.
        BaseApplication.daoSession.clear();
        assertEquals(stock - 1, openShop(1L).pivShopCar.getNumber());
    }

    /** T1: checkout waits for goods and packing to reach the minimum, whatever delivery adds; the cart popup follows the cart the menu reports. */
    @Test
    public void checkoutWaitsForTheMinimumAndTheCartPopupFollowsTheMenusCart() {
        Host.pointAtServer();
        OutDetailActivity shop = openShop(1L);
        // 杨枝甘露 18 and packing 1 stay under the minimum of 20; delivery 3 makes the total 22.
        Host.tap(Takeout.row(shop.goodsFragment.rvGoods, 3).findViewById(R.id.piv_sel_spec));
        // 18 for the product, 1 packing and 3 delivery give 22.
        assertEquals("总：¥ 22", Host.text(shop, R.id.tv_total_money));
        // Goods and packing make 19, under the 20 minimum, so the button keeps the minimum text
        // although the total is 22.
        assertEquals("¥20起送", Host.text(shop, R.id.tv_start_send));
        Host.tap(shop, R.id.tv_start_send);
        assertEquals("请添加商品", Host.lastToast());
        // No order screen is started while under the minimum.
        assertNull(shadowOf(shop).getNextStartedActivity());

        Host.tap(shop, R.id.piv_shop_car);
        RecyclerView rows = shop.popupWindow.getContentView().findViewById(R.id.rv_sel_goods);
        assertEquals(1, rows.getChildCount());
        shop.goodsFragment.selectedItems.clear();
        // The menu's list is emptied and then reported to the activity, so the cart popup must
        // rebuild from that report, leaving no rows.
        shop.onCartChanged(shop.goodsFragment.selectedItems);
        Host.settle();
        assertEquals(0, rows.getChildCount());
    }

    /** T1: turned, the shop page's cart popup changes the menu on screen, for a plain and a spec product. */
    @Test
    public void turnedShopPageCartPopupChangesTheMenuShown() {
        Host.pointAtServer();
        // Built through a controller rather than Host.open so the test can recreate the activity,
        // as turning the device does.
        ActivityController<OutDetailActivity> page = Robolectric.buildActivity(OutDetailActivity.class,
                new Intent(Host.app(), OutDetailActivity.class).putExtra("shopId", 1L)).setup();
        Host.settle();
        GoodsFragment goods = page.get().goodsFragment;
        Host.tap(Takeout.row(goods.rvGoods, 3).findViewById(R.id.piv_sel_spec));
        Host.tap(Takeout.row(goods.rvGoods, 0).findViewById(R.id.piv_sel_spec));
        Host.tap(goods.countText.getRootView().findViewById(R.id.iv_add));
        Host.tap(goods.countText.getRootView().findViewById(R.id.iv_close));

        // recreate returns a new activity instance, so its cart state is read again.
        OutDetailActivity shop = page.recreate().get();
        Host.settle();
        Host.tap(shop, R.id.piv_shop_car);
        RecyclerView rows = shop.popupWindow.getContentView().findViewById(R.id.rv_sel_goods);
        Host.tap(Takeout.row(rows, 0).findViewById(R.id.iv_add));
        Host.tap(Takeout.row(rows, 1).findViewById(R.id.iv_add));
        // The fragment is taken from the fragment manager, the one actually shown after
        // recreation.
        GoodsFragment shown = (GoodsFragment) shop.getSupportFragmentManager().getFragments().get(0);
        // 杨枝甘露 had 1 unit and the popup's add makes 2; with the spec product at 1 + 1 the badge
        // reads 4.
        assertEquals("2", Takeout.text(Takeout.row(shown.rvGoods, 3), R.id.tv_count));
        assertEquals(4, shop.pivShopCar.getNumber());
    }

    /** T1: the reviews tab shows the praise rate; the shop tab shows the shop, dials it and opens its food safety file. */
    @Test
    public void reviewAndShopTabsShowTheShopAndItsLinks() {
        Host.pointAtServer();
        OutDetailActivity shop = openShop(1L);
        Host.tap(shop.tabLayout.getTabAt(1).view);
        // The bottom cart bar is hidden on the reviews tab.
        assertEquals(View.GONE, shop.rlBottom.getVisibility());
        View reviews = shop.fragments.get(1).getView();
        assertEquals("4.8", Takeout.text(reviews, R.id.tv_score));
        assertEquals(4.8f, ((RatingBar) reviews.findViewById(R.id.rat_bar)).getRating(), 0.01f);

        Host.tap(shop.tabLayout.getTabAt(2).view);
        View info = shop.fragments.get(2).getView();
        assertEquals("深圳市南山区科技园科苑路8号", Takeout.text(info, R.id.rt_location));
        assertEquals("商家配送", Takeout.text(info, R.id.rt_send_mode));
        assertEquals("09:00-22:00", Takeout.text(info, R.id.rt_time));

        // The permission is granted first so tapping contact starts the dial intent.
        shadowOf(Host.app()).grantPermissions(Manifest.permission.CALL_PHONE);
        Host.tap(info.findViewById(R.id.rt_contact));
        Intent dial = shadowOf(shop).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0755-86000001", dial.getDataString());

        Host.tap(info.findViewById(R.id.rl_safe));
        WebviewActivity safety = Host.next(shop);
        assertEquals("查看食品安全档案", Host.text(safety, R.id.tv_title));
        // Only the end of the URL is checked, so the test does not depend on the server address.
        assertTrue(safety.getIntent().getStringExtra("loadUrl").endsWith("img/license1.png"));
    }

    /** T2: the cart screen opens from the Find tab with its title and goes back. */
    @Test
    public void cartScreenOpensFromTheFindTabAndGoesBack() {
        Host.pointAtServer();
        MainActivity main = Host.open(MainActivity.class);
        // tv_nav2 switches MainActivity to the tab holding findFragment, whose iv_to_car opens the
        // cart screen.
        Host.tap(main, R.id.tv_nav2);
        Host.tap(main.findFragment.getView().findViewById(R.id.iv_to_car));
        ShopCarActivity car = Host.next(main);
        assertEquals("购物车", Host.text(car, R.id.tv_title));
        Host.tap(car, R.id.rl_left);
        // rl_left acts as back and finishes the cart screen.
        assertTrue(car.isFinishing());
    }
}
