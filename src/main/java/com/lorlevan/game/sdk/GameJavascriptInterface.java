/*
 * Lets page JavaScript call native code through the jsbridge BridgeWebView interface. callRCSDK
 * turns a JSON string into a JSBridgeMessage and hands it to RCSDK.onJSBridgeMessage for
 * reflective dispatch. It then returns the resulting string to the JavaScript callback named by
 * callbackName through GameWebView.sendResponse.
 */
package com.lorlevan.game.sdk;

import android.util.Log;
import android.webkit.JavascriptInterface;

import com.lorlevan.game.webview.GameWebView;
import com.lorlevan.game.webview.JSBridgeMessage;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.OnBridgeCallback;

import java.util.Map;

public class GameJavascriptInterface  extends BridgeWebView.BaseJavascriptInterface{
    private static String TAG = "GameJavascriptInterface";
    private GameWebView mWebView;
    public GameJavascriptInterface(Map<String, OnBridgeCallback> callbacks, GameWebView webView) {
        super(callbacks);
        mWebView = webView;
    }

    public GameJavascriptInterface(Map<String, OnBridgeCallback> callbacks) {
        super(callbacks);
    }

    /**
     * Only logs the data; each call returns the same fixed string.
     */
    @Override
    public String send(String data){
        Log.d(TAG, data);
        return "default send result";
    }

    /**
     * Called on the WebView's JavaScript thread, not the UI thread, which is why RCSDK handlers
     * post UI work themselves; the handler's result or error text is sent to callbackName.
     */
    @JavascriptInterface
    public void callRCSDK(String msgStr, String callbackName){
        Log.d(TAG, msgStr);
        JSBridgeMessage msg = JSBridgeMessage.convertFromJsonStr(msgStr);
        String ret = RCSDK.onJSBridgeMessage(msg);
        mWebView.sendResponse(ret, callbackName);
    }

    /**
     * Logs the calling thread's name to show where bridge calls arrive, then answers with a fixed
     * string.
     */
    @JavascriptInterface
    public void submitFromWeb(String str, String callbackName){
        Log.d(TAG, str + ", callbackId: " + callbackName + " " + Thread.currentThread().getName());
        mWebView.sendResponse("submitFromWeb response", callbackName);
    }
}
