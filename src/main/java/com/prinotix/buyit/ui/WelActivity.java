/*
 * Acts as the launch screen. It asks for the runtime permissions in PERMISSIONS, then opens the
 * main screen and closes itself whatever the user answers. The permission results must be
 * forwarded to PermissionHelper, which then calls the granted or denied callback. Returning from
 * elsewhere through onRestart also opens the main screen.
 */
package com.prinotix.buyit.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.prinotix.buyit.MainActivity;
import com.prinotix.buyit.R;
import com.prinotix.buyit.base.BaseActivity;

import app.helper.PermissionHelper;
import app.helper.permission.PermissionCallback;

/**
 * 启动页：申请运行时权限后进入首页
 */
public class WelActivity extends BaseActivity {

    /**
     * Public so other code can use the same list; the test harness grants exactly these
     * permissions before launch.
     */
    public static final String[] PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.CALL_PHONE};

    @Override
    public int getLayoutId() {
        return R.layout.activity_wel;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Granted or refused, the app opens: without location the home lists still show.
        PermissionHelper.getInstance().requestPermissions(this, PERMISSIONS, new PermissionCallback() {
            @Override
            public void onGranted() {
                openMain();
            }

            @Override
            public boolean onDenied() {
                openMain();
                // The result is returned to PermissionHelper, which decides what true means; the
                // main screen is opened either way.
                return true;
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without this forwarding the helper never hears the answer, so neither callback runs and
        // the app stays on this screen.
        PermissionHelper.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Back from the system settings the settings prompt opened: granted or not, the app opens.
        openMain();
    }

    private void openMain() {
        startActivity(new Intent(this, MainActivity.class));
        // Finishing takes this screen off the back stack, so pressing back from the main screen
        // doesn't return here.
        finish();
    }
}
