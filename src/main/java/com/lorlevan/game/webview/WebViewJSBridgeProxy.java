package com.lorlevan.game.webview;

import com.lorlevan.game.main.GameActivity;

public class WebViewJSBridgeProxy {
    /**
     * Hands the message, as JSON, to the page's JS function onJSBridgeMessage.
     */
    public static void sendJSBridgeMessageToJS(JSBridgeMessage msg) {
        // This needs GameActivity to have run onCreate, because instance is null before that.
        GameActivity.instance.getWebView().sendResponse(msg.toJsonStr(), "onJSBridgeMessage");
    }
}
