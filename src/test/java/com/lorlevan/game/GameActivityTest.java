package com.lorlevan.game;

import static com.lorlevan.game.GameTestSupport.call;
import static com.lorlevan.game.GameTestSupport.message;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import com.lorlevan.game.main.GameActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    private GameActivity activity;

    @Before
    public void setUp() throws Exception {
        GameTestSupport.resetSdk();
        activity = GameTestSupport.startGame();
    }

    /** The start: also what the README's start command prints. */
    @Test
    public void startShowsTheGamePageWithItsBridge() {
        // The two printed lines are the output the start command relies on, so keep their wording
        // if that output is documented.
        ShadowWebView webView = shadowOf(activity.getWebView());
        System.out.println("GameActivity loaded: " + webView.getLastLoadedUrl());
        System.out.println("JS interface for the page: GameJavascriptInterface -> " + GameTestSupport.bridge(activity).getClass().getName());
        assertEquals(activity, GameActivity.instance);
        assertEquals("http://game.gamesdk.example/index.html", webView.getLastLoadedUrl());
        assertTrue(activity.getWebView().getSettings().getJavaScriptEnabled());
    }

    @Test
    public void getAppVersionAnswersTheNamedCallback() {
        // The answer is the callback name called with a JSON-quoted string, e.g. cb("1.0.0").
        assertEquals(Collections.singletonList("cb(\"1.0.0\")"), call(activity, "getAppVersion", null, "cb"));
    }

    @Test
    public void getPropertyAnswersFromGameConfig() {
        // The param is raw JSON text, hence the escaped quotes. The expected answer has each "/"
        // written as "\/" by the JSON quoting.
        assertEquals(Collections.singletonList("cb(\"http:\\/\\/game.gamesdk.example\\/index.html\")"),
                call(activity, "getProperty", "\"game_url\"", "cb"));
    }

    @Test
    public void commandWithoutResultRunsAndSaysSo() {
        // A history entry is pushed first so that the size 0 below proves history was cleared, not
        // merely empty.
        shadowOf(activity.getWebView()).pushEntryToHistory("http://game.gamesdk.example/level2.html");
        assertEquals(Collections.singletonList("cb(\"func no return clearUpWebViewCache\")"),
                call(activity, "clearUpWebViewCache", null, "cb"));
        assertTrue(shadowOf(activity.getWebView()).wasClearCacheCalled());
        assertEquals(0, activity.getWebView().copyBackForwardList().getSize());
    }

    @Test
    public void requestPermissionsAsksAndForwardsTheAnswer() {
        call(activity, "requestPermissions", null, "cb");
        // Both permissions are asked together, in this order.
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        String[] asked = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Request code 1. All granted sends "0"; denied sends "1"; empty arrays count as not
        // granted and also send "1".
        activity.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(Collections.singletonList(message("onRequestPermissionsResult", "0")), GameTestSupport.pageCalls(activity));
        activity.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals(Collections.singletonList(message("onRequestPermissionsResult", "1")), GameTestSupport.pageCalls(activity));
        activity.onRequestPermissionsResult(1, new String[0], new int[0]);
        assertEquals(Collections.singletonList(message("onRequestPermissionsResult", "1")), GameTestSupport.pageCalls(activity));
    }

    @Test
    public void grantedPermissionsAnswerAtOnce() {
        // With both already held, no dialog is shown. The result and the no-return answer both
        // arrive, and their order is not checked.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        List<String> calls = call(activity, "requestPermissions", null, "cb");
        assertTrue(calls.contains(message("onRequestPermissionsResult", "0")));
        assertTrue(calls.contains("cb(\"func no return requestPermissions\")"));
    }

    @Test
    public void unknownTypeIsAnsweredNotThrown() {
        // An unknown type is answered through the callback as "func error <type>", not by an
        // exception.
        assertEquals(Collections.singletonList("cb(\"func error noSuchCommand\")"), call(activity, "noSuchCommand", null, "cb"));
    }

    @Test
    public void submitFromWebAnswersTheCallback() {
        GameTestSupport.bridge(activity).submitFromWeb("{}", "cb");
        assertEquals(Collections.singletonList("cb(\"submitFromWeb response\")"), GameTestSupport.pageCalls(activity));
    }
}
