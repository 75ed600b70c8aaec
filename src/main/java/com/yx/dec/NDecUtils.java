/*
 * Static synchronized wrappers that fetch the two key strings from one shared native library
 * instance.
 */
package com.yx.dec;

public class NDecUtils {
    private static NativeLib mLib = new NativeLib();

    public synchronized static String cth1() {
        return mLib._mt3HK();
    }

    public synchronized static String cth2() {
        return mLib._mt4Sec();
    }
}
