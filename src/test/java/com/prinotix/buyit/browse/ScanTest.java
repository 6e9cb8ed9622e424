package com.prinotix.buyit.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import com.prinotix.buyit.Host;
import com.prinotix.buyit.MainActivity;
import com.prinotix.buyit.R;
import com.prinotix.buyit.ui.PayOnlineActivity;
import com.prinotix.buyit.ui.ScanActivity;
import com.prinotix.buyit.ui.ShopDetailActivity;
import com.prinotix.buyit.ui.WebviewActivity;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScanTest {

    /** B7: from the home menu, a scanned shop code opens the shop, a link the web page, and other text or an unreadable link is refused. */
    @Test
    public void scannedShopCodeOpensTheShopAndALinkTheWebPage() throws Exception {
        Host.login("13820000701");
        MainActivity main = Host.open(MainActivity.class);
        Host.tap(main, R.id.iv_show_pop);
        Host.tap(Browse.inPopup(R.id.tv_scan));
        ScanActivity scan = Host.next(main);

        scan(scan, "买了吧");
        assertEquals("扫描失败", Host.lastToast());
        assertFalse(scan.isFinishing());
        // a shop id that is not a number, and a bare percent sign, are unreadable codes too
        ShadowToast.reset();
        scan(scan, "https://www.shop.example/pay?shop_id=S0006");
        assertEquals("扫描失败", Host.lastToast());
        ShadowToast.reset();
        scan(scan, "https://www.shop.example/activity/50%off.html");
        assertEquals("扫描失败", Host.lastToast());
        assertFalse(scan.isFinishing());

        scan(scan, "https://www.shop.example/pay?shop_no=S0006");
        assertTrue(scan.isFinishing());
        ShopDetailActivity shop = Host.next(scan);
        assertEquals("樱花日料", shop.tvShopName.getText().toString());
        // the page works on that shop: its menu, and its bill paid
        assertEquals("三文鱼刺身", shop.goodsList.get(0).getName());
        Host.tap(shop, R.id.iv_pay);
        PayOnlineActivity pay = Host.next(shop);
        Host.type(pay, R.id.et_total_money, "50");
        Host.tap(pay, R.id.tv_buy);
        Host.settle();
        assertEquals(6L, Host.store().order(pay.orderNo).shopId);
        // a second shop page open beside it shows a nearby shop tapped there
        ShopDetailActivity other = Host.open(ShopDetailActivity.class, new Intent().putExtra("shopId", 5L));
        String nearby = other.shopList.get(0).getShopName();
        Host.tap(Browse.row(other.rvShop, 0));
        assertEquals(nearby, other.tvShopName.getText().toString());

        scan = Host.open(ScanActivity.class);
        scan(scan, "https://www.shop.example/activity/summer.html");
        WebviewActivity web = Host.next(scan);
        assertEquals("https://www.shop.example/activity/summer.html", shadowOf(web.webView).getLastLoadedUrl());
    }

    /** The camera's part: the code it read goes to the scanner view's delegate. */
    private static void scan(ScanActivity scan, String code) throws ReflectiveOperationException {
        Field delegate = QRCodeView.class.getDeclaredField("mDelegate");
        delegate.setAccessible(true);
        ((QRCodeView.Delegate) delegate.get(scan.mZXingView)).onScanQRCodeSuccess(code);
        Host.settle();
    }
}
