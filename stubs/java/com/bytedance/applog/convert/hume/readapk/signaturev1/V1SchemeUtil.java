// Stand-in for the ByteDance AppLog analytics SDK, which no registry serves: only the members that TouTiaoSdkHelper calls.
package com.bytedance.applog.convert.hume.readapk.signaturev1;

import java.io.File;
import java.util.zip.ZipFile;

public class V1SchemeUtil {
    // The channel is the APK zip's comment; null when the file is missing, unreadable or has no comment.
    public static String readChannel(File apk) {
        try {
            if (apk == null || apk.getPath() == null) {
                return null;
            }
            try (ZipFile zip = new ZipFile(apk)) {
                String comment = zip.getComment();
                return comment == null || comment.isEmpty() ? null : comment;
            }
        } catch (Throwable e) {
            return null;
        }
    }
}
