package com.lorlevan.game.main;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.lorlevan.game.sdk.GameJavascriptInterface;
import com.lorlevan.game.sdk.PublishSDK;
import com.lorlevan.game.sdk.RCSDK;
import com.lorlevan.game.webview.GameWebView;

import java.util.HashMap;

/**
 * The launcher: shows the H5 game named by game_url in assets/game_config.properties and forwards
 * the activity's callbacks to the SDK.
 */
public class GameActivity extends Activity {
    /**
     * This is the activity created most recently. WebViewJSBridgeProxy reaches the page through
     * it, so it stays null until onCreate has run.
     */
    public static GameActivity instance;
    private GameWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        webView = new GameWebView(this);
        setContentView(webView);
        // JavaScript must be on for the page's bridge calls and for the scripts that
        // GameWebView.sendResponse runs.
        webView.getSettings().setJavaScriptEnabled(true);
        // The interface is added before loadUrl because an added interface only shows up in pages
        // loaded after it.
        webView.addJavascriptInterface(new GameJavascriptInterface(new HashMap<>(), webView), "GameJavascriptInterface");
        PublishSDK.getInstance().onCreate();
        // When the property is missing, the WebView gets no usable URL to load.
        webView.loadUrl(RCSDK.getProperty("game_url"));
    }

    public GameWebView getWebView() {
        return webView;
    }

    /**
     * clearCache(true) removes the disk files as well as the memory cache, and clearHistory
     * empties the back stack.
     */
    public void clearUpWebViewCache() {
        webView.clearCache(true);
        webView.clearHistory();
    }

    /**
     * Each lifecycle callback runs super first and then forwards to PublishSDK in the same order.
     */
    @Override
    protected void onStart() {
        super.onStart();
        PublishSDK.getInstance().onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        PublishSDK.getInstance().onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        PublishSDK.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        PublishSDK.getInstance().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        PublishSDK.getInstance().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PublishSDK.getInstance().onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        PublishSDK.getInstance().onWindowFocusChanged(hasFocus);
    }

    /**
     * super is not called here, so Back never finishes the activity on its own and PublishSDK
     * decides what Back does.
     */
    @Override
    public void onBackPressed() {
        PublishSDK.getInstance().onBackPressed();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        PublishSDK.getInstance().onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        PublishSDK.getInstance().onRestoreInstanceState(savedInstanceState, null);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        PublishSDK.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PublishSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        PublishSDK.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PublishSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
