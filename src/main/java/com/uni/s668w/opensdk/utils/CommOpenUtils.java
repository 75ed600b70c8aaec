package com.uni.s668w.opensdk.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.uni.s668w.opensdk.app.S668UniSdkApplication;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Resource look-ups by name in the app's package, and the device facts that the SDK's pages and
 * reports carry.
 */
public class CommOpenUtils {

    /**
     * getIdentifier gives 0 when no resource has that name and type, and the callers pass that 0
     * on unchanged.
     */
    private static int getId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getLyoutId(Context context, String name) {
        return getId(context, name, "layout");
    }

    public static int getVId(Context context, String name) {
        return getId(context, name, "id");
    }

    public static int getStyleId(Context context, String name) {
        return getId(context, name, "style");
    }

    public static Drawable getDrawable(Context context, String name) {
        // An id of 0 makes getDrawable throw Resources.NotFoundException.
        return context.getDrawable(getId(context, name, "drawable"));
    }

    /**
     * The text of the string resource of that name.
     */
    public static String getStringId(Context context, String name) {
        // An id of 0 makes getString throw Resources.NotFoundException.
        return context.getString(getId(context, name, "string"));
    }

    public static void copytText(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * "" where the system refuses the device id, as it does for apps from Android 10 on.
     */
    public static String getIMEI(Context context) {
        try {
            String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getWifiMACAddress(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // From Android 6 on, the system returns a fixed placeholder address here, not the real
        // MAC.
        return wifiManager.getConnectionInfo().getMacAddress();
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * {width, height} in px.
     */
    public static int[] getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The size follows the current orientation, so width and height swap on rotation.
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    public static int getScreenDpi(Context context) {
        return context.getResources().getDisplayMetrics().densityDpi;
    }

    public static String getGameAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /**
     * The channel id from assets/s668uniconfig.json, as the Application loaded it at start.
     */
    public static String getChannelByFile(Context context) {
        return S668UniSdkApplication.s668UniConfigBean.getChannelId();
    }

    /**
     * The map as a URL-encoded query string: a=1&b=2.
     */
    public static String getPostData(Map<String, String> map) {
        // The pairs come out in the map's iteration order.
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                // '&' goes only between pairs, so an empty map gives "".
                if (sb.length() > 0) {
                    sb.append('&');
                }
                // String.valueOf turns a null value into "null". encode turns a space into '+', so
                // {a: "x y"} gives a=x+y.
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }
}
