/*
 * Tests the in-store shop page and its menu list, following each button to the activity it starts
 * and checking the extras passed along. The first test opens shop 5 as a logged-in user and covers
 * its vouchers, packages, navigation, dial and nearby shops. The second test checks that liking a
 * dish needs a login, counts one like, and accepts no second tap. It then pages the menu until no
 * further rows arrive. assertBuys holds the extras every buy screen opened here must carry, with
 * the shop fixed at 5.
 */
package com.prinotix.buyit.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.prinotix.buyit.Host;
import com.prinotix.buyit.R;
import com.prinotix.buyit.ui.BuyActivity;
import com.prinotix.buyit.ui.GoodsListActivity;
import com.prinotix.buyit.ui.LoginActivity;
import com.prinotix.buyit.ui.ShopDetailActivity;
import com.prinotix.buyit.ui.TaocanActivity;
import com.prinotix.buyit.ui.WebviewActivity;
import com.prinotix.buyit.ui.WelActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShopDetailTest {

    /** B5: the shop page shows its vouchers and packages, opens the buying screens, navigation, the call and a nearby shop. */
    @Test
    public void shopPageOpensItsOffersNavigationCallAndNearbyShops() {
        Host.login("13820000501");
        ShopDetailActivity shop = Host.open(ShopDetailActivity.class, new Intent().putExtra("shopId", 5L));
        assertEquals("川味火锅", shop.tvShopName.getText().toString());
        // Two vouchers are shown. Only two of the three packages are shown at first, and the link
        // text counts the one hidden package. Tapping the link expands the list to all three.
        assertEquals(2, shop.llCoupon.getChildCount());
        assertEquals(2, shop.llTaocan.getChildCount());
        assertEquals("查看其他1个套餐", shop.tvOtherTaocan.getText().toString());
        Host.tap(shop, R.id.tv_other_taocan);
        assertEquals(3, shop.llTaocan.getChildCount());

        // The second voucher's buy button should start BuyActivity with type 2 and product 2. A
        // package bought later gives type 1 and product 1.
        Host.tap(shop.llCoupon.getChildAt(1).findViewById(R.id.rt_buy));
        assertBuys(Browse.started(shop, BuyActivity.class), 2, 2L);

        Host.tap(shop.llTaocan.getChildAt(0));
        TaocanActivity taocan = Host.next(shop);
        assertEquals("双人火锅套餐", ((TextView) Browse.row(taocan.findViewById(R.id.rv_taocan), 0)
                .findViewById(R.id.tv_coupon_name)).getText().toString());
        Host.tap(taocan, R.id.tv_buy);
        assertBuys(Browse.started(taocan, BuyActivity.class), 1, 1L);

        Host.tap(shop, R.id.tv_distance);
        Intent nav = Browse.started(shop, WebviewActivity.class);
        assertEquals("导航", nav.getStringExtra("title"));
        // The navigation page's loadUrl carries the shop name in its "t" query parameter.
        // Uri.parse and getQueryParameter decode it, so the comparison is with plain text.
        assertEquals("川味火锅", Uri.parse(nav.getStringExtra("loadUrl")).getQueryParameter("t"));

        // granted when the launcher asked for them
        shadowOf(Host.app()).grantPermissions(WelActivity.PERMISSIONS);
        // The permissions are already granted, so the tap is expected to start the dial intent
        // directly.
        Host.tap(shop, R.id.rt_contact);
        Intent dial = shadowOf(shop).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial intent's data is "tel:" followed by the phone number held in the page's
        // shopInfo.
        assertEquals("tel:" + shop.shopInfo.getShopPhone(), dial.getDataString());

        assertEquals(3, Browse.rows(shop.rvShop));
        String nearby = shop.shopList.get(0).getShopName();
        Host.tap(Browse.row(shop.rvShop, 0));
        // The nearby shop opens in this same activity. The header of the existing instance now
        // shows the tapped shop's name.
        assertEquals(nearby, shop.tvShopName.getText().toString());
    }

    /** B5: the menu pages on to its end; a like needs a login and counts once. */
    @Test
    public void menuPagesOnAndALikeCountsOnce() {
        Host.pointAtServer();
        Intent menu = new Intent().putExtra("shopId", 5L);
        GoodsListActivity goods = Host.open(GoodsListActivity.class, menu);
        // While logged out, a like only leads to the login screen.
        Host.tap(Browse.row(goods.rvGoods, 0).findViewById(R.id.rt_like));
        Browse.started(goods, LoginActivity.class);

        Host.login("13820000502");
        // The same intent is used again after login, giving a fresh activity for the logged-in
        // user.
        goods = Host.open(GoodsListActivity.class, menu);
        assertEquals(10, Browse.rows(goods.rvGoods));
        TextView like = Browse.row(goods.rvGoods, 0).findViewById(R.id.rt_like);
        // The like count is read from the button text, so a successful like must show exactly one
        // more.
        int before = Integer.parseInt(like.getText().toString());
        Host.tap(like);
        assertEquals("点赞成功", Host.lastToast());
        // The row is looked up again, so the check reads the view as it stands after the like.
        like = Browse.row(goods.rvGoods, 0).findViewById(R.id.rt_like);
        assertEquals(String.valueOf(before + 1), like.getText().toString());
        // performClick returns false when no click listener is attached, so a liked dish offers no
        // second like.
        assertFalse(like.performClick());

        // The first scroll brings a second page of two dishes, for twelve in all. The next scroll
        // adds nothing, which marks the menu's end.
        Browse.scroll(goods.rvGoods, 1);
        assertEquals(12, Browse.rows(goods.rvGoods));
        Browse.scroll(goods.rvGoods, 1);
        assertEquals(12, Browse.rows(goods.rvGoods));
    }

    /**
     * getIntExtra and getLongExtra default to 0, so a missing extra fails every check except one
     * that expects 0.
     */
    private static void assertBuys(Intent buy, int type, long productId) {
        assertEquals(type, buy.getIntExtra("type", 0));
        assertEquals(productId, buy.getLongExtra("productId", 0));
        assertEquals(5L, buy.getLongExtra("shopId", 0));
    }
}
