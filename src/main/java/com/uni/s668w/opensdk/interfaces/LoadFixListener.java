/*
 * Single no-argument callback that carries no result or error value.
 */
package com.uni.s668w.opensdk.interfaces;

public interface LoadFixListener {
    void callBack();
}
