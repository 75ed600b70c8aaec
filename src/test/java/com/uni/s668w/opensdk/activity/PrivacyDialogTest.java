package com.uni.s668w.opensdk.activity;

import static com.lorlevan.game.GameTestSupport.call;
import static com.lorlevan.game.GameTestSupport.messageTypes;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.lorlevan.game.GameTestSupport;
import com.lorlevan.game.main.GameActivity;
import com.uni.s668w.opensdk.app.S668UniSdkApplication;
import com.uni.s668w.opensdk.presenter.PWebViewDialog;
import com.uni.s668w.opensdk.presenter.PWebViewYsxyDialog;
import com.uni.s668w.opensdk.utils.CommOpenUtils;
import com.uni.s668w.opensdk.utils.SharedPreferencesUtils;
import com.uni.s668w.opensdk.view.MyDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

/** The privacy agreement that initSDK shows on a first run, and the documents it opens. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyDialogTest {
    private GameActivity activity;

    @Before
    public void setUp() throws Exception {
        GameTestSupport.resetSdk();
        activity = GameTestSupport.startGame();
    }

    private WebView webView(Dialog dialog, String id) {
        // Ids are looked up by resource name at run time.
        return dialog.findViewById(CommOpenUtils.getVId(activity, id));
    }

    private Dialog showAgreement() throws Exception {
        // While the agreement is showing, initSDK sends no bridge message; init waits for the
        // answer.
        assertEquals(Collections.emptyList(), messageTypes(call(activity, "initSDK", null, "cb")));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof MyDialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void agreeingStoresItAndGoesOnToInit() throws Exception {
        Dialog dialog = showAgreement();
        WebView page = webView(dialog, "web_privacy_dia");
        assertEquals("https://link.gamesdk.example/site/agreementAndPrivacy.html?refer=s668uni", shadowOf(page).getLastLoadedUrl());

        ((PWebViewYsxyDialog) shadowOf(page).getJavascriptInterface("AndroidObject")).agreePrivacy();
        // Agreeing sends onInitSuccess, closes the dialog and stores "no" under "is_show".
        assertEquals(Collections.singletonList("onInitSuccess"), messageTypes(GameTestSupport.pageCalls(activity)));
        assertFalse(dialog.isShowing());
        assertEquals("no", SharedPreferencesUtils.getString(activity, "is_show"));

        // With "no" stored, a second initSDK succeeds at once and shows no new dialog.
        assertEquals(Collections.singletonList("onInitSuccess"), messageTypes(call(activity, "initSDK", null, "cb")));
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void onlyTheSitesPagesLoadBesideTheBridge() throws Exception {
        WebView page = webView(showAgreement(), "web_privacy_dia");
        WebViewClient client = shadowOf(page).getWebViewClient();
        // Both links are handled by the client: same-site pages load in the dialog, and any other
        // URL goes to a browser as ACTION_VIEW.
        assertTrue(client.shouldOverrideUrlLoading(page, "https://link.gamesdk.example/site/more.html"));
        assertTrue(client.shouldOverrideUrlLoading(page, "http://other.example/page.html"));
        assertEquals("https://link.gamesdk.example/site/more.html", shadowOf(page).getLastLoadedUrl());
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://other.example/page.html", browser.getDataString());
    }

    @Test
    public void noAgreementWhenTheConfigTurnsItOff() throws Exception {
        S668UniSdkApplication.s668UniConfigBean.setShowPrivacy("1");
        assertEquals(Collections.singletonList("onInitSuccess"), messageTypes(call(activity, "initSDK", null, "cb")));
        // With showPrivacy "1", no dialog of any kind is created.
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void documentsOpenInTheWebDialogAndItsPageClosesIt() throws Exception {
        Dialog agreement = showAgreement();
        PWebViewYsxyDialog page = (PWebViewYsxyDialog) shadowOf(webView(agreement, "web_privacy_dia")).getJavascriptInterface("AndroidObject");
        page.openYhxy();
        // The document dialog appears only after the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog document = ShadowDialog.getLatestDialog();
        assertNotSame(agreement, document);
        // Titles: user agreement for openYhxy, privacy policy for openYszc.
        assertEquals("用户协议", ((TextView) document.findViewById(CommOpenUtils.getVId(activity, "tv_public_title"))).getText().toString());
        WebView documentPage = webView(document, "web_view");
        assertEquals("https://link.gamesdk.example/site/agreement.html?refer=s668uni", shadowOf(documentPage).getLastLoadedUrl());

        ((PWebViewDialog) shadowOf(documentPage).getJavascriptInterface("AndroidObject")).closeWebView();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(document.isShowing());
        // Closing the document leaves the agreement showing beneath it.
        assertTrue(agreement.isShowing());

        page.openYszc();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog policy = ShadowDialog.getLatestDialog();
        assertEquals("隐私政策", ((TextView) policy.findViewById(CommOpenUtils.getVId(activity, "tv_public_title"))).getText().toString());
        assertEquals("https://link.gamesdk.example/site/privacypolicy.html?refer=s668uni", shadowOf(webView(policy, "web_view")).getLastLoadedUrl());
    }

    @Test
    public void backGoesBackInThePageThenCloses() throws Exception {
        Dialog agreement = showAgreement();
        ((PWebViewYsxyDialog) shadowOf(webView(agreement, "web_privacy_dia")).getJavascriptInterface("AndroidObject")).openYszc();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog document = ShadowDialog.getLatestDialog();
        WebView page = webView(document, "web_view");
        String first = shadowOf(page).getLastLoadedUrl();
        // History: the loaded page, then one more, so the first back has somewhere to go.
        shadowOf(page).pushEntryToHistory(first);
        shadowOf(page).pushEntryToHistory("http://link.gamesdk.example/site/more.html");

        // Back steps back in the page while it has history and keeps the dialog open. Only with no
        // history left does it close the dialog.
        document.findViewById(CommOpenUtils.getVId(activity, "iv_public_back")).performClick();
        assertTrue(document.isShowing());
        assertEquals(first, page.getUrl());
        document.findViewById(CommOpenUtils.getVId(activity, "iv_public_back")).performClick();
        assertFalse(document.isShowing());
    }
}
