// Stand-in for the MSA OAID SDK, which no registry serves: only the members that XtyOaidHelper calls.
package com.bun.miitmdid.core;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.bun.miitmdid.interfaces.IIdentifierListener;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class MdidSdkHelper {
    private static final String TAG = "MdidSdkHelper";
    public static final int SDK_VERSION_CODE = 1;
    private static boolean certInit;

    /**
     * Any non-empty pem is accepted here; the MSA SDK checks the certificate.
     */
    public static boolean InitCert(Context context, String pem) {
        boolean accepted = !TextUtils.isEmpty(pem);
        if (accepted) {
            certInit = true;
        }
        Log.i(TAG, "InitCert " + accepted);
        return accepted;
    }

    // The OAID is a name-based UUID of the device's ANDROID_ID, or null when there is none.
    public static int InitSdk(Context context, boolean a, boolean b, boolean c, boolean d, IIdentifierListener listener) {
        if (!certInit) {
            return 1008616;
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String oaid = TextUtils.isEmpty(androidId) ? null
                : UUID.nameUUIDFromBytes(androidId.getBytes(StandardCharsets.UTF_8)).toString();
        Log.i(TAG, "InitSdk oaid " + oaid);
        if (listener != null) {
            listener.onSupport(() -> oaid);
        }
        return 1008610;
    }
}
