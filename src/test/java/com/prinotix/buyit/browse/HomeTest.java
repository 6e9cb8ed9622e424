package com.prinotix.buyit.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import app.banner.PartialRoundTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import com.prinotix.buyit.Host;
import com.prinotix.buyit.MainActivity;
import com.prinotix.buyit.R;
import com.prinotix.buyit.fragment.FoodFragment;
import com.prinotix.buyit.bean.ShopBean;
import com.prinotix.buyit.fragment.Home2Fragment;
import com.prinotix.buyit.ui.LoginActivity;
import com.prinotix.buyit.ui.OutDetailActivity;
import com.prinotix.buyit.ui.RecommendActivity;
import com.prinotix.buyit.ui.ShopDetailActivity;
import com.prinotix.buyit.ui.TakeOutRecActivity;
import com.prinotix.buyit.ui.WebviewActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /** B1: the home tab's sections come from the server and each opens its list, shop or page. */
    @Test
    public void homeSectionsOpenTheirListsShopsAndPages() {
        MainActivity main = Browse.home();
        Home2Fragment home = main.homeFragment;
        assertEquals(3, Browse.bannerPages(home.banner));
        assertEquals("外卖", home.rtFood.getText().toString());
        assertEquals("美食", home.rtDrink.getText().toString());
        assertEquals("奶茶", home.rtFood1.getText().toString());

        // a first-level slot opens the list of its shop type, a second-level one the takeout list
        Host.tap(main, R.id.rt_food);
        assertEquals("外卖", Browse.started(main, TakeOutRecActivity.class).getStringExtra("trade"));
        Host.tap(main, R.id.rt_drink);
        assertEquals("美食", Browse.started(main, RecommendActivity.class).getStringExtra("trade"));
        Host.tap(main, R.id.rt_food1);
        Intent second = Browse.started(main, TakeOutRecActivity.class);
        assertEquals("外卖", second.getStringExtra("trade"));
        assertEquals("奶茶", second.getStringExtra("keyWord"));
        Host.tap(main, R.id.rt_search);
        assertTrue(Browse.started(main, TakeOutRecActivity.class).getBooleanExtra("search", false));

        // mid banner: a web page, a takeout shop, a takeout list
        Browse.tapBanner(home.midBanner, 0);
        assertEquals("会员日", Browse.started(main, WebviewActivity.class).getStringExtra("title"));
        Browse.tapBanner(home.midBanner, 2);
        assertEquals(1L, Browse.started(main, OutDetailActivity.class).getLongExtra("shopId", 0));
        Browse.tapBanner(home.midBanner, 3);
        assertEquals("奶茶", Browse.started(main, TakeOutRecActivity.class).getStringExtra("keyWord"));

        // featured shops: a takeout one and an in-store one
        Host.tap(home.llFeatured.getChildAt(0));
        assertEquals(1L, Browse.started(main, OutDetailActivity.class).getLongExtra("shopId", 0));
        Host.tap(home.llFeatured.getChildAt(1));
        assertEquals(5L, Browse.started(main, ShopDetailActivity.class).getLongExtra("shopId", 0));

        // the menu asks a logged-out user to log in
        Host.tap(main, R.id.iv_show_pop);
        Host.tap(Browse.inPopup(R.id.tv_coupon));
        Browse.started(main, LoginActivity.class);
        assertEquals("请登录", Host.lastToast());
    }

    /** B1: the nearby shops grid pages on until a page is empty, and a pull down then reloads page 1. */
    @Test
    public void nearbyShopsGridLoadsMoreThenRefreshes() {
        MainActivity main = Browse.home();
        FoodFragment food = (FoodFragment) main.homeFragment.fragments.get(0);
        assertEquals(8, Browse.rows(food.rvShop));
        Host.tap(Browse.row(food.rvShop, 0));
        assertOpens(main, food.shops.get(0));

        Browse.pull(food.refreshLayout, false);
        assertEquals(2, food.page);
        assertFalse(food.hasMore);
        assertEquals(8, Browse.rows(food.rvShop));
        Host.tap(Browse.row(food.rvShop, 7));
        assertOpens(main, food.shops.get(7));

        // the load-more has ended, so the next pull down refreshes
        Browse.pull(food.refreshLayout, true);
        assertEquals(1, food.page);
        assertEquals(8, Browse.rows(food.rvShop));
    }

    /** The rounded images: a square slot takes a centred square of a tall image; one transform keeps its radius from row to row. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void roundedImagesCropToTheSlotAndKeepTheirRadius() {
        PartialRoundTransform transform = new PartialRoundTransform(Host.app(), 10);
        transform.setCorners(true, true, true, true);
        BitmapPool pool = Glide.get(Host.app()).getBitmapPool();
        Bitmap tall = Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888);
        tall.eraseColor(Color.RED);
        Bitmap square = transform.transform(Host.app(), BitmapResource.obtain(tall, pool), 50, 50).get();
        assertEquals(100, square.getWidth());
        assertEquals(100, square.getHeight());
        assertEquals(Color.RED, square.getPixel(99, 50));

        // a 400px image in a 100px slot: a 40px radius, for each row the transform draws
        for (int row = 0; row < 2; row++) {
            Bitmap image = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
            image.eraseColor(Color.RED);
            Bitmap rounded = transform.transform(Host.app(), BitmapResource.obtain(image, pool), 100, 100).get();
            assertEquals(0, Color.alpha(rounded.getPixel(2, 2)));
            assertEquals(Color.RED, rounded.getPixel(40, 40));
        }
    }

    /** A takeout shop opens the takeout page, an in-store one the shop page. */
    private static void assertOpens(MainActivity main, ShopBean shop) {
        Class<?> page = shop.getShopType() == 1 ? OutDetailActivity.class : ShopDetailActivity.class;
        assertEquals(shop.getShopId(), Browse.started(main, page).getLongExtra("shopId", 0));
    }
}
