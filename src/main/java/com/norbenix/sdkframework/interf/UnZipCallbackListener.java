/*
 * Reports an unzip outcome as plain success or error, with no error detail.
 */
package com.norbenix.sdkframework.interf;

public interface UnZipCallbackListener {
    void callBackOk();
    void callBackError();
}
