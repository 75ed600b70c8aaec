package com.uni.s668w.opensdk.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorlevan.game.GameTestSupport;
import com.norbenix.sdkframework.utils.CommStatus;
import com.uni.s668w.opensdk.adapter.ChannelAdapterProxy;
import com.uni.s668w.opensdk.bean.TracerouteBean;
import com.uni.s668w.opensdk.db.DbTableNameUtils;
import com.uni.s668w.opensdk.db.SqleitUserInfor;
import com.uni.s668w.opensdk.presenter.PErrorLogActivity;
import com.uni.s668w.opensdk.utils.CommOpenUtils;
import com.uni.s668w.opensdk.utils.SharedPreferencesUtils;
import com.uni.s668w.opensdk.xpermission.MyOnPermissionCallback;
import com.uni.s668w.opensdk.xpermission.XXPermissions;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SupportScreenTest {
    private static final String READ = Manifest.permission.READ_EXTERNAL_STORAGE;
    private Application app;

    @Before
    public void setUp() throws Exception {
        GameTestSupport.resetSdk();
        app = RuntimeEnvironment.getApplication();
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static <T extends View> T view(Activity activity, String id) {
        return activity.findViewById(CommOpenUtils.getVId(activity, id));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Stores account "old" (u1), then the newer "new" (u2). */
    private void storeTwoAccounts() {
        // Same database name and version as the SDK uses, so its reader finds these rows.
        SQLiteDatabase db = new SqleitUserInfor(app, CommStatus.SQL_NAME, null, CommStatus.SQL_VERSION).getWritableDatabase();
        // Insert order decides which account is newest: "new" (u2) goes in last.
        for (String[] account : new String[][]{{"old", "u1"}, {"new", "u2"}}) {
            ContentValues row = new ContentValues();
            row.put(DbTableNameUtils.USER_NAME, account[0]);
            row.put(DbTableNameUtils.USER_ID, account[1]);
            db.insert(DbTableNameUtils.USER_TABLE_NAME, null, row);
        }
        db.close();
    }

    @Test
    public void failedInitOpensTheSupportScreen() {
        // Channel "other" with the agreement already accepted ("no") means initSDK skips the
        // dialog and goes straight to init.
        ChannelAdapterProxy.CHANLE_ID = "other";
        SharedPreferencesUtils.setString(app, "is_show", "no");
        GameTestSupport.call(GameTestSupport.startGame(), "initSDK", null, "cb");
        assertEquals(ErrorLogActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void crashOpensSupportScreenWhichReportsTraceAndNewestUid() {
        storeTwoAccounts();
        Throwable crash = new IllegalStateException("boom");
        // Calls the process-wide default handler directly. It must start ErrorLogActivity carrying
        // this very Throwable as the "log" extra.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ErrorLogActivity.class.getName(), started.getComponent().getClassName());
        assertSame(crash, started.getSerializableExtra("log"));

        start(ErrorLogActivity.class, started);
        // The report is logged exactly once under "errorLog", with the newest uid, the message and
        // this method's stack frame.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("errorLog");
        assertEquals(1, logs.size());
        String report = logs.get(0).msg;
        assertTrue(report, report.contains("uid=u2"));
        assertTrue(report, report.contains("java.lang.IllegalStateException: boom"));
        // Matches this method's name by prefix; a rename must keep that prefix.
        assertTrue(report, report.contains("at " + getClass().getName() + ".crashOpensSupportScreen"));
    }

    @Test
    public void newestAccountIsShownAndCopied() {
        storeTwoAccounts();
        ErrorLogActivity activity = start(ErrorLogActivity.class, new Intent());
        assertEquals(View.VISIBLE, view(activity, "lin_zjdl").getVisibility());
        assertEquals("new", ((TextView) view(activity, "tv_zjdl_uname")).getText().toString());
        view(activity, "btn_zjdl_fz").performClick();
        ClipboardManager clipboard = app.getSystemService(ClipboardManager.class);
        // Copied text holds both the account name and the uid.
        assertEquals("最近登录的账户:new,用户id为:u2", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void noAccountHidesTheRecentLoginRow() {
        // With no stored account, the recent-login row is GONE.
        assertEquals(View.GONE, view(start(ErrorLogActivity.class, new Intent()), "lin_zjdl").getVisibility());
    }

    @Test
    public void chatLoadsOnceUntilTwoMinutesAway() {
        ErrorLogActivity activity = start(ErrorLogActivity.class, new Intent());
        WebView webView = activity.getWebView();
        View chat = view(activity, "lin_web_chart_room_layout");
        view(activity, "lin_in_chart_room").performClick();
        assertEquals(View.VISIBLE, chat.getVisibility());
        assertEquals("https://support-chat.example/", shadowOf(webView).getLastLoadedUrl());

        // Loading about:blank marks the page, so an unchanged URL after reopening shows no reload
        // happened.
        webView.loadUrl("about:blank");
        view(activity, "iv_public_back").performClick();
        assertEquals(View.GONE, chat.getVisibility());
        view(activity, "lin_in_chart_room").performClick();
        assertEquals("about:blank", shadowOf(webView).getLastLoadedUrl());

        view(activity, "iv_public_back").performClick();
        // Moving the clock two minutes on runs the delayed work; after that, reopening loads the
        // chat URL again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        view(activity, "lin_in_chart_room").performClick();
        assertEquals("https://support-chat.example/", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void pageCanOpenTheNetworkCheck() {
        ErrorLogActivity activity = start(ErrorLogActivity.class, new Intent());
        ((PErrorLogActivity) shadowOf(activity.getWebView()).getJavascriptInterface("AndroidObject")).openCheckNet();
        idle();
        assertEquals(TraceActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Opens the support page's file chooser with all-files access allowed or not; returns what the page got. */
    private List<Uri[]> showFileChooser(ErrorLogActivity activity, boolean storageManager) {
        // The external directory plus the MANAGE_EXTERNAL_STORAGE app-op mode decide whether the
        // chooser opens.
        ShadowEnvironment.addExternalDir("sdcard");
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), storageManager ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
        List<Uri[]> picked = new ArrayList<>();
        // picked::add receives every value the chooser hands back, including null.
        shadowOf(activity.getWebView()).getWebChromeClient().onShowFileChooser(activity.getWebView(), picked::add, new WebChromeClient.FileChooserParams() {
            @Override public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT).setType("*/*"); }
            @Override public int getMode() { return MODE_OPEN; }
            @Override public String[] getAcceptTypes() { return new String[]{"*/*"}; }
            @Override public boolean isCaptureEnabled() { return false; }
            @Override public CharSequence getTitle() { return null; }
            @Override public String getFilenameHint() { return null; }
        });
        return picked;
    }

    @Test
    public void fileChooserWithStorageAccessReturnsThePickedFile() {
        ErrorLogActivity activity = start(ErrorLogActivity.class, new Intent());
        List<Uri[]> picked = showFileChooser(activity, true);
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.getAction());
        Uri file = Uri.parse("content://files/1");
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(file));
        assertEquals(1, picked.size());
        // A single picked file comes back as a one-element array.
        assertArrayEquals(new Uri[]{file}, picked.get(0));
    }

    @Test
    public void fileChooserWithoutStorageAccessAnswersNullAndOpensSettings() {
        ErrorLogActivity activity = start(ErrorLogActivity.class, new Intent());
        // Without access, the page gets null at once and the app's details settings open for this
        // package.
        assertEquals(Collections.singletonList((Uri[]) null), showFileChooser(activity, false));
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
    }

    /** Asks for READ_EXTERNAL_STORAGE; if Android is asked, answers with result. Returns the callbacks that ran. */
    private static List<String> ask(Activity activity, Integer result) {
        List<String> calls = new ArrayList<>();
        XXPermissions.with(activity).permission(Collections.singletonList(READ)).request(new MyOnPermissionCallback() {
            @Override protected void onSuccessCallback() { calls.add("success"); }
            @Override protected void onNoCallback() { calls.add("no"); }
            @Override protected void startPermissionActivity() { calls.add("settings"); }
        });
        idle();
        if (result != null) {
            // Robolectric records the system permission request as a started activity naming the
            // permissions.
            Intent asked = shadowOf(activity).getNextStartedActivity();
            assertArrayEquals(new String[]{READ}, asked.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES));
            // The answer goes to the fragment the library adds, with request code 1025; that
            // fragment is removed afterwards.
            activity.getFragmentManager().getFragments().get(0).onRequestPermissionsResult(1025, new String[]{READ}, new int[]{result});
            idle();
            assertTrue(activity.getFragmentManager().getFragments().isEmpty());
        }
        return calls;
    }

    @Test
    public void runtimePermissionIsAskedOnlyWhenMissing() {
        Activity activity = start(Activity.class, null);
        assertEquals(Collections.singletonList("success"), ask(activity, PackageManager.PERMISSION_GRANTED));
        shadowOf(app).grantPermissions(READ);
        // Once the permission is held, Android is not asked and success runs at once.
        assertEquals(Collections.singletonList("success"), ask(activity, null));
    }

    @Test
    public void refusedPermissionIsNoUnlessRefusedForGood() {
        Activity activity = start(Activity.class, null);
        // A denial with rationale still allowed gives "no". Without rationale it counts as refused
        // for good and gives "settings".
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(READ, true);
        assertEquals(Collections.singletonList("no"), ask(activity, PackageManager.PERMISSION_DENIED));
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(READ, false);
        assertEquals(Collections.singletonList("settings"), ask(activity, PackageManager.PERMISSION_DENIED));
    }

    @Test
    public void traceNeedsAChosenHost() {
        view(start(TraceActivity.class, null), "tv_start_check").performClick();
        // Starting with no host chosen only shows this toast.
        assertEquals("请先选择要检测的域名", ShadowToast.getTextOfLatestToast());
    }

    /** Traces host and waits (up to 10 s) until the progress is hidden; returns the listed hops. */
    private static ListView trace(String host) throws InterruptedException {
        TraceActivity activity = start(TraceActivity.class, null);
        // Set directly, bypassing the host picker.
        activity.pingIp = host;
        view(activity, "tv_start_check").performClick();
        View progress = view(activity, "ral_item_pro_loading");
        // At most 200 × 50 ms = 10 s. The trace runs off the main thread, so real sleeps are
        // needed between runs of the looper.
        for (int i = 0; i < 200 && progress.getVisibility() != View.GONE; i++) {
            idle();
            Thread.sleep(50);
        }
        assertEquals(View.GONE, progress.getVisibility());
        return view(activity, "lv_traceroute");
    }

    @Test
    public void traceToLocalhostListsOneAnsweredHop() throws Exception {
        ListView hops = trace("localhost");
        // Localhost is reached in a single hop that answers from 127.0.0.1.
        assertEquals(1, hops.getAdapter().getCount());
        TracerouteBean hop = (TracerouteBean) hops.getAdapter().getItem(0);
        assertTrue(hop.isSuccessful());
        assertEquals("127.0.0.1", hop.getIp());
    }

    @Test
    public void unknownHostTracesNothing() throws Exception {
        // An unresolvable host lists no hops but still hides the progress.
        assertEquals(0, trace("no-such-host.invalid").getAdapter().getCount());
    }
}
