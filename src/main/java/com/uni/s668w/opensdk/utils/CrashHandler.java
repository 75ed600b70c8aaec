package com.uni.s668w.opensdk.utils;

import android.content.Context;
import android.content.Intent;

import com.uni.s668w.opensdk.activity.ErrorLogActivity;

/**
 * On an uncaught exception opens ErrorLogActivity with the Throwable (extra "log"), then hands the
 * crash on to the handler that was there before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static CrashHandler crashHandler;
    private Context context;
    private Thread.UncaughtExceptionHandler defaultHandler;

    private CrashHandler() {}

    public static CrashHandler getInstence() {
        if (crashHandler == null) {
            crashHandler = new CrashHandler();
        }
        return crashHandler;
    }

    public void init(Context context) {
        this.context = context;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // A second init does not replace the saved handler, so the handler never chains to itself
        // and loops.
        if (current != this) {
            defaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Intent intent = new Intent(context, ErrorLogActivity.class);
        // The flag lets startActivity work from a Context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Throwable is Serializable, so it can travel as an extra.
        intent.putExtra("log", throwable);
        context.startActivity(intent);
        // Handing the crash on lets the previous handler, normally the system's, end the process.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, throwable);
        }
    }
}
