/*
 * The server's current app version: its version code, the APK address and whether the
 * upgrade is forced.
 */
package com.prinotix.buyit.bean;

public class AppVersion {

    public int versionCode;
    public String appUrl;
    public boolean forceUpgrade;

    public int getVersionCode() {
        return versionCode;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public boolean isForceUpgrade() {
        return forceUpgrade;
    }
}
