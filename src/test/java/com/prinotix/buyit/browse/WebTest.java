/*
 * Three entry points each open WebviewActivity with their own title and URL, read back through the
 * shadow WebView's last loaded URL: a home banner, the about page's agreement link and the takeout
 * page's food safety link. The test then calls the JavaScript bridge object that the banner page
 * registered, from a separate thread. It checks that the banner activity starts a share intent to
 * the sharing app, with the link and title in its extras.
 */
package com.prinotix.buyit.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;

import app.helper.JsBridge;
import com.prinotix.buyit.Host;
import com.prinotix.buyit.MainActivity;
import com.prinotix.buyit.R;
import com.prinotix.buyit.ui.AboutUsActivity;
import com.prinotix.buyit.ui.OutDetailActivity;
import com.prinotix.buyit.ui.WebviewActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebTest {

    /** B6: a banner, the agreement and the food safety link load their page with its title; the page's script shares. */
    @Test
    public void webPagesLoadWithTheirTitleAndThePageShares() throws Exception {
        MainActivity main = Browse.home();
        Browse.tapBanner(main.homeFragment.banner, 0);
        WebviewActivity banner = Host.next(main);
        assertEquals("夏日狂欢节", banner.tvTitle.getText().toString());
        assertEquals("https://www.shop.example/activity/summer.html", shadowOf(banner.webView).getLastLoadedUrl());

        AboutUsActivity about = Host.open(AboutUsActivity.class);
        Host.tap(about, R.id.tv_agreement);
        WebviewActivity agreement = Host.next(about);
        assertEquals("用户服务协议", agreement.tvTitle.getText().toString());
        // The agreement page loads exactly the URL held in the store's aboutUs map under
        // "agreement".
        assertEquals(Host.store().aboutUs.get("agreement"), shadowOf(agreement.webView).getLastLoadedUrl());

        OutDetailActivity out = Host.open(OutDetailActivity.class, new Intent().putExtra("shopId", 1L));
        // The safety link lives on the pager's third page, which is shown before the tap.
        out.viewPager.setCurrentItem(2);
        Host.settle();
        Host.tap(out, R.id.rl_safe);
        WebviewActivity safety = Host.next(out);
        assertEquals("查看食品安全档案", safety.tvTitle.getText().toString());
        // Only the path ending of the URL is checked.
        assertTrue(shadowOf(safety.webView).getLastLoadedUrl().endsWith("/files/img/license1.png"));

        // the page's script shares through the bridge (on the script's thread) to WeChat on the device (the host's part)
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Registering a package with this name in the shadow package manager makes the sharing app
        // appear installed.
        shadowOf(Host.app().getPackageManager()).installPackage(wechat);
        // The bridge is the object registered on the banner's WebView under
        // JsBridge.INTERFACE_NAME, so its intent is started from the banner activity.
        JsBridge bridge = (JsBridge) shadowOf(banner.webView).getJavascriptInterface(JsBridge.INTERFACE_NAME);
        Thread script = new Thread(() -> bridge.shareToWx("夏日狂欢节", "满减", "https://www.shop.example/s", ""));
        script.start();
        // Joining the thread makes sure the bridge call has returned before the started activity
        // is read. The settle afterwards lets the posted work finish.
        script.join();
        Host.settle();
        // The intent is expected to name the sharing app's package and to carry the page URL and
        // title under that app's extra keys.
        Intent wx = shadowOf(banner).getNextStartedActivity();
        assertEquals("com.tencent.mm", wx.getComponent().getPackageName());
        assertEquals("https://www.shop.example/s", wx.getStringExtra("_wxwebpageobject_webpageUrl"));
        assertEquals("夏日狂欢节", wx.getStringExtra("_wxobject_title"));
    }
}
