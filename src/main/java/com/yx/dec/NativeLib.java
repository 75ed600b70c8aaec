/*
 * Loads a native library on class load; its two native methods return strings.
 */
package com.yx.dec;

public class NativeLib {
    static {
        System.loadLibrary("");
    }

    public native String _mt3HK();

    public native String _mt4Sec();
}
