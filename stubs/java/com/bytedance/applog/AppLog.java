// Stand-in for the ByteDance AppLog analytics SDK, which no registry serves: only the members that TouTiaoSdkHelper calls.
package com.bytedance.applog;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class AppLog {
    private static final String TAG = "AppLog";
    private static Context appContext;
    private static String appId;
    private static String channel;
    private static String userUniqueId;
    private static String did = "";

    /**
     * Empty body here; AppLog applies this setting to reported data.
     */
    public static void setEncryptAndCompress(boolean enable) {
    }

    public static void init(Context context, InitConfig config, Activity activity) {
        appContext = context;
        appId = config.getAppId();
        channel = config.getChannel();
        String androidId = androidId();
        did = androidId == null ? "" : androidId;
        Log.i(TAG, "init " + appId + " " + channel + " did " + did);
    }

    // The OAID is a name-based UUID of the device's ANDROID_ID, or null when there is none.
    public static void setOaidObserver(IOaidObserver observer) {
        String androidId = androidId();
        String oaid = androidId == null ? null
                : UUID.nameUUIDFromBytes(androidId.getBytes(StandardCharsets.UTF_8)).toString();
        Log.i(TAG, "oaid " + oaid);
        observer.onOaidLoaded(new IOaidObserver.Oaid(oaid));
    }

    public static void setUserUniqueID(String id) {
        userUniqueId = id;
        Log.i(TAG, "setUserUniqueID " + id);
    }

    public static String getDid() {
        return did;
    }

    public static String getSsid() {
        return "";
    }

    public static String getIid() {
        return "";
    }

    private static String androidId() {
        if (appContext == null) {
            return null;
        }
        String id = Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        return TextUtils.isEmpty(id) ? null : id;
    }
}
