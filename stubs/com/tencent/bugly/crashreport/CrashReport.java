// Stand-in for Tencent Bugly's com.tencent.bugly.crashreport.CrashReport (crash reporting, a host service):
// plain, initCrashReport accepts the call and reports nothing. The real SDK, once started, ends the whole
// JVM (System.exit) when any worker thread throws, and tries to upload to Bugly's servers.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {
    public static void initCrashReport(Context context, String appId, boolean isDebug) {
    }
}
