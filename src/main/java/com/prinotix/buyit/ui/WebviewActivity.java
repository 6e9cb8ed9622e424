/*
 * Shows the web page named by the "loadUrl" extra, titled by the "title" extra, with JavaScript
 * on. Images from the network load only when "showImage" is true. A bridge object is exposed to
 * page scripts, and its share callback is moved onto the UI thread before building the share. The
 * back button and the title bar's back area both step back through the page history first and
 * close the screen only when there is none.
 */
package com.prinotix.buyit.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.prinotix.buyit.R;
import com.prinotix.buyit.base.BaseActivity;
import com.prinotix.buyit.bean.WxShareBean;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import app.helper.JsBridge;
import app.helper.ShareUtils;

/**
 * 网页：extras "loadUrl"、"title"，"showImage" 为 false 时不加载网络图片；
 * 页面脚本通过 jsBridge.shareToWx 分享到微信
 */
public class WebviewActivity extends BaseActivity {
    public TextView tvTitle;
    public WebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_webview;
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvTitle = findViewById(R.id.tv_title);
        webView = findViewById(R.id.web_view);
        tvTitle.setText(getIntent().getStringExtra("title"));
        findViewById(R.id.rl_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routed through onBackPressed so the title bar's back area follows the same
                // history-first rule.
                onBackPressed();
            }
        });
        webView.getSettings().setJavaScriptEnabled(true);
        // The flag is inverted, so a missing "showImage" extra defaults to false and network
        // images are blocked.
        webView.getSettings().setBlockNetworkImage(!getIntent().getBooleanExtra("showImage", false));
        // Setting a plain WebViewClient keeps link navigation inside this WebView instead of
        // handing it to an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.addJavascriptInterface(new JsBridge(this, new JsBridge.ShareListener() {
            @Override
            public void onShare(final String title, final String content, final String shareUrl, String iconUrl) {
                // Script calls arrive on a background thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only the title, content and link are copied into the share; the icon URL
                        // is not passed on.
                        WxShareBean bean = new WxShareBean();
                        bean.title = title;
                        bean.content = content;
                        bean.shareUrl = shareUrl;
                        // WXSceneSession shares into a single WeChat chat rather than a public
                        // feed.
                        ShareUtils.shareWebpage(WebviewActivity.this, bean, SendMessageToWX.Req.WXSceneSession);
                    }
                });
            }
        }), JsBridge.INTERFACE_NAME);
        // Loaded after the bridge is added, since an added JavaScript interface becomes visible to
        // scripts only from the next page load.
        webView.loadUrl(getIntent().getStringExtra("loadUrl"));
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
