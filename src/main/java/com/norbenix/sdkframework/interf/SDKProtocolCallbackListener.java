/*
 * Single no-argument callback for the moment the user agrees to the protocol.
 */
package com.norbenix.sdkframework.interf;

public interface SDKProtocolCallbackListener {
    //同意协议
    void onAgree();
}
