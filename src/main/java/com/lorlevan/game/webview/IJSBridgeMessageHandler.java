package com.lorlevan.game.webview;

/**
 * Marks a class that answers the page's JSBridgeMessages (RCSDK).
 */
public interface IJSBridgeMessageHandler {
}
