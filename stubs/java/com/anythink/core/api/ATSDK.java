// Stand-in for the TopOn (AnyThink) ad SDK, which no registry serves: only the members that PlatformAdHelper calls.
package com.anythink.core.api;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.util.Map;

public class ATSDK {
    private static final String TAG = "ATSDK";

    public static void setNetworkLogDebug(boolean debug) {
    }

    public static String getSDKVersionName() {
        // Fixed text here; the real SDK returns its version name.
        return "stub-1.0";
    }

    public static void setPersonalizedAdStatus(int status) {
    }

    public static void init(Context context, String appId, String appKey) {
        Log.i(TAG, "init " + appId + " " + appKey);
    }

    public static void testModeDeviceInfo(Context context, DeviceInfoCallback callback) {
        callback.deviceInfo(Build.MODEL + " " + Build.VERSION.RELEASE);
    }

    public static void initCustomMap(Map<String, Object> customMap) {
        Log.i(TAG, "initCustomMap " + customMap);
    }
}
