/*
 * Runs a camera QR scanner and routes each decoded code. onStart starts the camera and the
 * detection overlay, onStop stops the camera, and onDestroy releases the scanner view. Results
 * arrive in onScanQRCodeSuccess through the delegate set in onCreate. A URL is percent-decoded and
 * parsed. A URL with no query parameters, or without a shop parameter, opens WebviewActivity,
 * while shop_no or shop_id opens ShopDetailActivity. Non-URL text and unreadable URLs only show
 * the failure toast.
 */
package com.prinotix.buyit.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.prinotix.buyit.R;
import com.prinotix.buyit.base.BaseActivity;
import com.prinotix.buyit.bean.UrlEntity;

import app.helper.PhoneUtils;
import app.helper.ToastUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;

public class ScanActivity extends BaseActivity implements QRCodeView.Delegate {
  public static final String TAG = "ScanActivity";
  @BindView(R.id.zxingview)
  public ZXingView mZXingView;

  @BindView(R.id.tv_title)
  public TextView tvTitle;

  private void vibrate() {
    // Vibrates for 200 ms as feedback that a code was read.
    Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
    vibrator.vibrate(200);
  }

  @Override
  public void onScanQRCodeSuccess(String result) {
    // The vibration happens before any check, so a code that then fails to parse still vibrates.
    vibrate();

    if (PhoneUtils.isUrl(result)) {
      try {
        // Decodes percent escapes and turns "+" into a space, so "a%20b+c" becomes "a b c". The
        // query parameters are then parsed from the decoded text.
        result = URLDecoder.decode(result, "utf-8");
        UrlEntity urlEntity = PhoneUtils.parseUrl(result);
        // A URL without parameters cannot name a shop, so it goes straight to the web view with an
        // empty title.
        if (urlEntity.getParams() == null || urlEntity.getParams().isEmpty()) {
          startActivity(
              new Intent(ScanActivity.this, WebviewActivity.class)
                  .putExtra("loadUrl", result)
                  .putExtra("title", ""));
          // Finishing after navigating keeps the scanner out of the back stack.
          this.finish();
        } else {
          // A shop code carries shop_no and/or shop_id; any other link opens in the web view
          String shopNo = "";
          // 0 stands for "no shop_id", and the check below relies on that.
          long shopId = 0;
          for (Map.Entry<String, String> entry : urlEntity.getParams().entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if (key.equals("shop_no")) {
              shopNo = value;
            }
            if (key.equals("shop_id")) {
              // A shop_id that is not a number throws NumberFormatException, caught below as a
              // failed scan.
              shopId = Long.valueOf(value);
            }
          }
          // "?shop_no=A1" reaches ShopDetailActivity with shopId 0 and shop_no "A1", while
          // "?foo=1" leaves both defaults in place and opens the web view.
          if (TextUtils.isEmpty(shopNo) && shopId == 0) {
            startActivity(
                new Intent(ScanActivity.this, WebviewActivity.class)
                    .putExtra("loadUrl", result)
                    .putExtra("title", ""));
          } else {
            startActivity(
                new Intent(ScanActivity.this, ShopDetailActivity.class)
                    .putExtra("shopId", shopId)
                    .putExtra("shop_no", shopNo));
          }
          this.finish();
        }
      } catch (UnsupportedEncodingException | IllegalArgumentException e) {
        // A bad percent escape or a shop_id that is not a number makes the code unreadable.
        e.printStackTrace();
        ToastUtils.showCustomToast("扫描失败");
      }

    } else {
      // Text that is not a URL is rejected with a toast. The activity stays open.
      ToastUtils.showCustomToast("扫描失败");
    }
  }

  @Override
  public void onScanQRCodeOpenCameraError() {

  }

  @OnClick(R.id.rl_left)
  public void onViewClicked() {
    finish();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    tvTitle.setText("扫一扫");
    mZXingView.setDelegate(this);
  }

  @Override
  public void onDestroy() {
    // The scanner view is released before the activity's own teardown.
    mZXingView.onDestroy();
    super.onDestroy();
  }

  @Override
  public void onStart() {
    super.onStart();
    // The camera must be running before detection starts. onStop stops it again, so the camera is
    // held only while the screen is visible.
    mZXingView.startCamera();
    mZXingView.startSpotAndShowRect();
  }

  @Override
  public void onStop() {
    mZXingView.stopCamera();
    super.onStop();
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_scan;
  }
}
