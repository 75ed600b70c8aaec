// Stand-in for the ByteDance AppLog analytics SDK, which no registry serves: only the members that TouTiaoSdkHelper calls.
package com.bytedance.applog.convert.hume.readapk;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.bytedance.applog.convert.hume.readapk.signaturev1.V1SchemeUtil;

import java.io.File;

public class HumeSDK {
    // Reads the channel from the installed APK; null when there is no APK path.
    public static String getChannel(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        if (info == null || info.sourceDir == null) {
            return null;
        }
        return V1SchemeUtil.readChannel(new File(info.sourceDir));
    }
}
