package com.lorlevan.game;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evvorio.platformad.PlatformAdHelper;
import com.lorlevan.game.main.GameActivity;
import com.lorlevan.game.sdk.GameJavascriptInterface;
import com.lorlevan.game.sdk.PublishSDK;
import com.uni.s668w.opensdk.S668UniSdk;
import com.uni.s668w.opensdk.activity.WebViewDialog;
import com.uni.s668w.opensdk.adapter.ChannelAdapterProxy;
import com.uni.s668w.privatesdk.utils.CSdk;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the game as Android would and reads what its page is told. The SDK's singletons live for
 * the whole test run, so each test starts them afresh.
 */
public final class GameTestSupport {
    private GameTestSupport() {}

    public static void resetSdk() throws Exception {
        // The fields are found by name through reflection, so renaming any of them makes every
        // test fail here with NoSuchFieldException.
        for (Object[] field : new Object[][]{{PublishSDK.class, "instance"}, {S668UniSdk.class, "game668Sdk"},
                {CSdk.class, "cSdk"}, {PlatformAdHelper.class, "platfomAdHelper"}, {WebViewDialog.class, "webViewDialog"}}) {
            setStatic((Class<?>) field[0], (String) field[1], null);
        }
        // Tests that set another channel, e.g. "other", depend on this reset.
        ChannelAdapterProxy.CHANLE_ID = "no_channle";
    }

    public static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        // The fields may be private; a null target works because they are static.
        field.setAccessible(true);
        field.set(null, value);
    }

    public static GameActivity startGame() {
        // setup() runs create, start, postCreate, resume and makes the activity visible.
        return Robolectric.buildActivity(GameActivity.class).setup().get();
    }

    /** The JS interface that GameActivity registered for its page. */
    public static GameJavascriptInterface bridge(GameActivity activity) {
        return (GameJavascriptInterface) shadowOf(activity.getWebView()).getJavascriptInterface("GameJavascriptInterface");
    }

    /** Runs the main thread's due work and returns every script the page was sent meanwhile. */
    public static List<String> pageCalls(GameActivity activity) {
        ShadowWebView webView = shadowOf(activity.getWebView());
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        List<String> calls = new ArrayList<>();
        // Starting from the current last script leaves out anything sent before this call.
        String last = webView.getLastEvaluatedJavascript();
        // Tasks posted by running tasks are run too, until nothing due is left.
        while (!looper.isIdle()) {
            looper.runOneTask();
            // Only the last script of each task is seen, so two evaluations in one task count as
            // one.
            String now = webView.getLastEvaluatedJavascript();
            if (now != last) {
                calls.add(now);
                last = now;
            }
        }
        return calls;
    }

    /** Calls the page's bridge and returns every script the page was sent in answer. */
    public static List<String> call(GameActivity activity, String type, String param, String callbackName) {
        // param goes in unquoted and must be JSON text; null becomes "". E.g. getProperty with
        // "\"game_url\"" gives {"type":"getProperty","param":"game_url"}.
        String msg = "{\"type\":\"" + type + "\",\"param\":" + (param == null ? "\"\"" : param) + "}";
        bridge(activity).callRCSDK(msg, callbackName);
        return pageCalls(activity);
    }

    /** The bridge messages among the page's calls, as {"type":..,"param":..}. */
    public static List<JSONObject> messages(List<String> calls) throws JSONException {
        List<JSONObject> messages = new ArrayList<>();
        for (String call : calls) {
            if (call.startsWith("onJSBridgeMessage(")) {
                // Strips the prefix and the closing ")", leaving a JSON string literal. Wrapping
                // it in [] lets JSONArray unescape it before it is parsed as an object.
                String quoted = call.substring("onJSBridgeMessage(".length(), call.length() - 1);
                messages.add(new JSONObject(new JSONArray("[" + quoted + "]").getString(0)));
            }
        }
        return messages;
    }

    /** The types of the bridge messages among the page's calls. */
    public static List<String> messageTypes(List<String> calls) throws JSONException {
        List<String> types = new ArrayList<>();
        for (JSONObject message : messages(calls)) {
            types.add(message.getString("type"));
        }
        return types;
    }

    /** The JS call by which the page gets a bridge message of that type. */
    public static String message(String type, String param) {
        // Tests compare whole strings, so this must match exactly how the page call is built.
        return "onJSBridgeMessage(" + JSONObject.quote(new com.lorlevan.game.webview.JSBridgeMessage(type, param).toJsonStr()) + ")";
    }
}
