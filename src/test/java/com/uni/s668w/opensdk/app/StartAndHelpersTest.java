package com.uni.s668w.opensdk.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.evvorio.oaid.XtyOaidHelper;
import com.evvorio.onelogin.OneLoginCallback;
import com.evvorio.onelogin.OneLoginSdkHelper;
import com.evvorio.toutiao.TouTiaoSdkHelper;
import com.geetest.onelogin.listener.OneLoginAuthCallback;
import com.lorlevan.game.GameTestSupport;
import com.norbenix.sdkframework.utils.LogUtil;
import com.uni.s668w.opensdk.bean.S668UniConfigBean;
import com.uni.s668w.opensdk.utils.BaiDuUtils;
import com.uni.s668w.opensdk.utils.CrashHandler;
import com.uni.s668w.opensdk.utils.OpenUtils;
import com.uni.s668w.opensdk.utils.SkinManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

/** The app's start and the helpers that drive the outside SDKs (on the stand-ins under stubs/java). */
@RunWith(RobolectricTestRunner.class)
public class StartAndHelpersTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        GameTestSupport.resetSdk();
        app = RuntimeEnvironment.getApplication();
    }

    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    /**
     * The config, application and crash handler checked here come from the app start that
     * Robolectric runs before the test; setUp only reads them.
     */
    @Test
    public void startLoadsConfigInstallsCrashHandlerInitsBaiduAndRunsHotFix() {
        S668UniConfigBean config = S668UniSdkApplication.s668UniConfigBean;
        assertSame(app, S668UniSdkApplication.application);
        // Values are in getter order: channel, game, refer, game key, privacy, float view, spread
        // name, spread app id, spread app key.
        assertEquals(Arrays.asList("1", "1", "s668uni", "", "0", "0", "baidu", "1", ""),
                Arrays.asList(config.getChannelId(), config.getGameId(), config.getRefer(), config.getGameKey(),
                        config.getShowPrivacy(), config.getShowFlaotView(), config.getSpreadName(),
                        config.getSpreadAppId(), config.getSpreadAppKey()));
        assertSame(CrashHandler.getInstence(), Thread.getDefaultUncaughtExceptionHandler());
        // The spread app id "1" becomes the number 1 and the empty spread key leaves a trailing
        // space: "init 1 ".
        assertEquals(Arrays.asList("init 1 "), logs("BaiduAction"));
        assertTrue(ShadowLog.getLogsForTag("HotFix").stream().anyMatch(item -> item.type == Log.WARN));
        // The hot-fix step logs a warning and leaves no dex file behind.
        assertFalse(new File(app.getFilesDir(), "gm668unisdk/classes.dex").exists());
    }

    @Test
    public void startWithoutConfigFileThrows() throws Exception {
        // A fresh AssetManager has no asset paths, so the config file cannot be opened through it.
        AssetManager empty = AssetManager.class.newInstance();
        Context noConfig = new ContextWrapper(app) {
            @Override
            public AssetManager getAssets() {
                return empty;
            }
        };
        S668UniSdkApplication bare = new S668UniSdkApplication() {
            @Override
            public Context getApplicationContext() {
                return noConfig;
            }
        };
        // onCreate on the bare instance may overwrite these statics, so they are saved first and
        // put back in finally for later tests.
        S668UniConfigBean config = S668UniSdkApplication.s668UniConfigBean;
        try {
            assertThrows(IllegalArgumentException.class, bare::onCreate);
        } finally {
            S668UniSdkApplication.application = (S668UniSdkApplication) app;
            S668UniSdkApplication.s668UniConfigBean = config;
        }
    }

    /** S668UniSdkApplication: "A missing or unparseable config file stops the app at startup". */
    @Test
    public void configThatIsNotJsonGivesNoConfig() {
        assertNull(OpenUtils.getConfigForAssets(app, "game_config.properties"));
    }

    @Test
    public void baiduIsNotInitialisedWithoutSpreadAppId() {
        S668UniConfigBean config = S668UniSdkApplication.s668UniConfigBean;
        // A new bean has no spread app id. The loaded config is restored in finally even if init
        // throws.
        S668UniSdkApplication.s668UniConfigBean = new S668UniConfigBean();
        // Clears the "init" line logged at app start, so only this call counts.
        ShadowLog.clear();
        try {
            BaiDuUtils.getInstance().initBaiDuSdk(app);
        } finally {
            S668UniSdkApplication.s668UniConfigBean = config;
        }
        assertTrue(logs("BaiduAction").isEmpty());
    }

    @Test
    public void crashIsHandedOnToThePreviousHandler() {
        List<Throwable> handedOn = new ArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // The recorder must be the default handler before init, so CrashHandler takes it as the
        // handler to pass crashes on to.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> handedOn.add(e));
        try {
            CrashHandler.getInstence().init(app);
            RuntimeException crash = new RuntimeException("boom");
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
            assertEquals(Arrays.asList(crash), handedOn);
        } finally {
            // Puts back whatever handler was installed before, including CrashHandler from app
            // start.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    /**
     * Drops the cached helper and the certificate flag so each test starts before InitCert. The
     * returned list collects the delivered OAIDs.
     */
    private static List<String> resetOaid() throws Exception {
        GameTestSupport.setStatic(XtyOaidHelper.class, "xtyOaidHelper", null);
        GameTestSupport.setStatic(MdidSdkHelper.class, "certInit", false);
        return new ArrayList<>();
    }

    @Test
    public void oaidIsDeliveredOnce() throws Exception {
        List<String> got = resetOaid();
        // MdidSdkHelper derives the OAID from this ANDROID_ID.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        XtyOaidHelper.getInstance().initOaid(app);
        XtyOaidHelper.getInstance().getOaid(app, got::add);
        // Runs past any five-second timeout as well, so a second, timed-out delivery would also
        // show up in the list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Computed the same way MdidSdkHelper does, so the value must arrive unchanged.
        String oaid = UUID.nameUUIDFromBytes("a1b2c3d4".getBytes(StandardCharsets.UTF_8)).toString();
        assertEquals(Arrays.asList(oaid), got);
    }

    @Test
    public void oaidIsNullAfterFiveSecondsWhenTheSdkGivesNone() throws Exception {
        List<String> got = resetOaid();
        // initOaid is not called, so the certificate is never set and no OAID comes from
        // MdidSdkHelper.
        XtyOaidHelper.getInstance().getOaid(app, got::add);
        // Nothing is delivered by 4999 ms. After the next idle, 9999 ms in all, exactly one null
        // has come.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4999));
        assertTrue(got.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(Arrays.asList((String) null), got);
    }

    @Test
    public void oneLoginForwardsAuthEventsAndResult() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HashMap<String, Integer> appScale = new HashMap<>();
        // Every listed layout key is set to 10. The test checks only the order of the callbacks,
        // not the layout.
        for (String key : ("dialogThemeWidth dialogThemeHeight authNavReturnImgViewWidth authNavReturnImgViewHeight "
                + "authNavReturnImgViewX logoImgViewWidth logoImgViewHeight logoImgViewY numberViewSize numberViewY "
                + "logBtnLayoutWidth logBtnLayoutHeight logBtnLayoutY logBtnLayoutSize privacyCheckBoxWidth "
                + "privacyCheckBoxHeight privacyLayoutWidth privacyLayoutYb privacyLayoutSize sloganViewY sloganViewSize")
                .split(" ")) {
            appScale.put(key, 10);
        }
        List<Object> events = new ArrayList<>();
        OneLoginSdkHelper.getInstance().showOneLogin(activity, appScale, "u1", "u2", new OneLoginCallback() {
            public void onOneLoginResult(JSONObject result) {
                events.add("result " + result.optInt("status"));
            }

            public void setOneLoginAgreeXy(Context context, OneLoginAuthCallback callback) {
                events.add(context);
            }

            public void onAuthDiaCreate(Activity created) {
                events.add(created);
            }

            public void onLoginButtonClick() {
                events.add("login");
            }

            public void onPrivacyCheckBoxClick(boolean isChecked) {
                events.add("privacy " + isChecked);
            }
        });
        // Order: agreement hook and dialog creation each get the activity, the box is unchecked,
        // login is clicked, and the result comes last.
        assertEquals(Arrays.asList(activity, "privacy false", "login", activity, "result 500"), events);
    }

    @Test
    public void touTiaoInitStartsAppLogOnlyWithAnAppId() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowLog.clear();
        // null, the empty string and the text "null" all count as no app id.
        for (String noId : new String[]{null, "", "null"}) {
            TouTiaoSdkHelper.getInstance().init(activity, noId, "chan");
        }
        assertTrue(logs("AppLog").isEmpty());
        TouTiaoSdkHelper.getInstance().init(activity, "123456", "chan");
        // startsWith, because AppLog adds " did ..." after the channel.
        assertTrue(logs("AppLog").get(0).startsWith("init 123456 chan"));
    }

    @Test
    public void touTiaoRegisterUsesChannelOnlyWithoutAccount() {
        // An empty account falls back to the channel as the unique id.
        TouTiaoSdkHelper.getInstance().registerSuccess(app, "", "chan");
        List<String> appLog = logs("AppLog");
        // Only the last line counts, since earlier AppLog lines may already be in the log.
        assertEquals("setUserUniqueID chan", appLog.get(appLog.size() - 1));
        TouTiaoSdkHelper.getInstance().registerSuccess(app, "acc9", "chan");
        appLog = logs("AppLog");
        assertEquals("setUserUniqueID acc9", appLog.get(appLog.size() - 1));
    }

    @Test
    public void touTiaoPayReportsWholeYuan() {
        TouTiaoSdkHelper.getInstance().paySuccess("alipay", "gems", "p1", 6.99f);
        // 6.99 is reported as 6: the fraction is dropped, not rounded up to 7.
        assertEquals(Arrays.asList("purchase  gems p1 1 alipay ¥ true 6"), logs("GameReportHelper"));
    }

    @Test
    public void skinApkResourcesAreReadAndMissingPathGivesNone() {
        SkinManager skin = new SkinManager();
        // Needs target/skin.apk under the working directory, built with the package
        // com.lorlevan.skin.
        skin.loadSkinRes(app, new File("target/skin.apk").getAbsolutePath());
        Resources res = skin.getSkinResource();
        int id = res.getIdentifier("skin_title", "string", "com.lorlevan.skin");
        assertNotEquals(0, id);
        assertEquals("Night skin", res.getString(id));

        SkinManager none = new SkinManager();
        none.loadSkinRes(app, new File("target/no-such-skin.apk").getAbsolutePath());
        // A path that does not exist leaves no skin Resources, rather than throwing.
        assertNull(none.getSkinResource());
    }

    @Test
    public void deviceUuidIsWrittenOnceAndKept() throws Exception {
        // File and folder are both deleted, so the first call has to create both.
        File dir = app.getExternalFilesDir("config");
        File file = new File(dir, "DeviceUUID");
        file.delete();
        dir.delete();
        LogUtil.checkDeviceUUID(app);
        String uuid = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        // Parsing and printing again gives the same text only for a canonical UUID.
        assertEquals(uuid, UUID.fromString(uuid).toString());
        // A second call must leave the existing UUID unchanged.
        LogUtil.checkDeviceUUID(app);
        assertEquals(uuid, new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));

        // With no external storage the call must return without throwing; the test has no
        // assertion beyond that.
        LogUtil.checkDeviceUUID(new ContextWrapper(app) {
            @Override
            public File getExternalFilesDir(String type) {
                return null; // no external storage
            }
        });
    }
}
