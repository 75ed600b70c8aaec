/*
 * Logs through android.util.Log under tag only after checkOpenLog has found a file named
 * CommStatus.LOG_FILE_OPEN at the external storage root, and nothing here turns logging off again.
 * The i, d, v, w and e methods all funnel into print, which drops messages while OPEN_LOG is
 * false. Otherwise print prefixes each message with caller details taken from a lazily created
 * instance. checkDeviceUUID separately writes a one-time random UUID file.
 */
package com.norbenix.sdkframework.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.UUID;

public class LogUtil {

    private static boolean OPEN_LOG = false;
    private static LogUtil log;
    public static final String tag = "s668Unisdk";
    private String mClassName;

    public static boolean isLogOpen() {
        return OPEN_LOG;
    }

    private LogUtil(String name) {
        mClassName = name;
    }

    /**
     * Writes a random UUID into DeviceUUID in the config folder under the app's external files
     * directory, only when that file is missing, so the same value stays until the file is
     * deleted.
     */
    public static void checkDeviceUUID(Context context) {
        // getExternalFilesDir returns null when storage is unavailable; no UUID is written then.
        File dir = context.getExternalFilesDir("config");
        if (dir == null) {
            return;
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }

        File uuidFile = new File(dir, "DeviceUUID");
        if (uuidFile.exists()) {
            return;
        }

        FileOutputStream fos = null;
        try {
            // If mkdirs failed, opening the stream throws FileNotFoundException, which is an
            // IOException, so the catch below handles it.
            fos = new FileOutputStream(uuidFile);
            BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(fos));

            String uuid = UUID.randomUUID().toString();
            bw.write(uuid);
            // Closing bw flushes and closes fos as well; the close in finally covers the case
            // where write throws first.
            bw.close();
        } catch (IOException e) {
            // A partly written file would be kept for good, so it goes and a later start tries again.
            uuidFile.delete();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
            }
        }
    }

    /**
     * The early return makes repeated calls cheap once logging is on; while it is off, each call
     * checks for the switch file again and logs "use def log".
     */
    public static void checkOpenLog() {
        if (OPEN_LOG) {
            return;
        }

        // 外部存储根目录存在开关文件时打开日志
        String status = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(status)) {
            try {
                File sd = Environment.getExternalStorageDirectory();
                if (sd != null && sd.exists() && sd.canRead() && new File(sd, CommStatus.LOG_FILE_OPEN).exists()) {
                    OPEN_LOG = true;
                    Log.e(LogUtil.tag, "open log...");
                    return;
                }
            } catch (Exception e) {
                Log.e(LogUtil.tag, "checkOpenLog", e);
            }
        }

        Log.i(LogUtil.tag, "use def log");
    }

    private String getFunctionName() {
        StackTraceElement[] sts = Thread.currentThread().getStackTrace();

        if (sts == null) {
            return null;
        }

        for (StackTraceElement st : sts) {
            if (st.isNativeMethod()) {
                continue;
            }

            if (st.getClassName().equals(Thread.class.getName())) {
                continue;
            }

            if (st.getClassName().equals(this.getClass().getName())) {
                continue;
            }

            return mClassName + "[ " + Thread.currentThread().getName() + ": "
                    + st.getFileName() + ":" + st.getLineNumber() + " " + st.getMethodName()
                    + " ]";
        }

        // Returned when every frame was skipped; print then logs the message without a prefix.
        return null;
    }

    public static void i(Object str) {
        print(Log.INFO, str);
    }

    public static void d(Object str) {
        print(Log.DEBUG, str);
    }

    public static void v(Object str) {
        print(Log.VERBOSE, str);
    }

    public static void w(Object str) {
        print(Log.WARN, str);
    }

    public static void w(Object str, Throwable e) {
        print(Log.WARN, str, e);
    }

    public static void e(Object str) {
        print(Log.ERROR, str);
    }

    public static void e(Object str, Throwable e) {
        print(Log.ERROR, str, e);
    }

    private static void print(int priority, Object msg) {
        print(priority, msg, null);
    }

    private static void print(int priority, Object msg, Throwable tr) {
        if (!OPEN_LOG) {
            return;
        }

        if (log == null) {
            log = new LogUtil("@ma602@");
        }

        String fn = log.getFunctionName();
        if (fn != null) {
            msg = fn + " - " + msg;
        }

        // The public methods pass only these five priorities; tr is null for the one-argument
        // forms, which android.util.Log accepts.
        switch (priority) {
            case Log.DEBUG:
                Log.d(LogUtil.tag, msg.toString(), tr);
                break;
            case Log.ERROR:
                Log.e(LogUtil.tag, msg.toString(), tr);
                break;
            case Log.INFO:
                Log.i(LogUtil.tag, msg.toString(), tr);
                break;
            case Log.VERBOSE:
                Log.v(LogUtil.tag, msg.toString(), tr);
                break;
            case Log.WARN:
                Log.w(LogUtil.tag, msg.toString(), tr);
                break;
        }
    }
}
