// Stand-in for the JsBridge library's callback interface, which no registry serves: only what GameJavascriptInterface uses.
package com.github.lzyzsd.jsbridge;

public interface OnBridgeCallback {
    void onCallBack(String data);
}
