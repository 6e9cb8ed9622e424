// Stand-in for the Baidu map SDK's com.baidu.mapapi.SDKInitializer, which is not served (native code, a key
// and Baidu's servers): plain, initialize accepts the call; the stand-in needs no set-up.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    public static void initialize(Context context) {
    }
}
