package com.lorlevan.game.webview;

import android.content.Context;

import com.github.lzyzsd.jsbridge.BridgeWebView;

import org.json.JSONObject;

public class GameWebView extends BridgeWebView {
    public GameWebView(Context context) {
        super(context);
    }

    /**
     * Calls the page's JS function callbackName with data as a JS string, on the UI thread.
     */
    public void sendResponse(String data, String callbackName) {
        // quote turns data into a JS string literal, so a quote or newline in it can't break the
        // call: a"b gives cb("a\"b").
        final String script = callbackName + "(" + JSONObject.quote(data) + ")";
        // The script is posted because the WebView must be called on the UI thread.
        post(new Runnable() {
            @Override
            public void run() {
                evaluateJavascript(script, null);
            }
        });
    }
}
