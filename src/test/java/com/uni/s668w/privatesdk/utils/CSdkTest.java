package com.uni.s668w.privatesdk.utils;

import static com.lorlevan.game.GameTestSupport.call;
import static com.lorlevan.game.GameTestSupport.messageTypes;
import static com.lorlevan.game.GameTestSupport.messages;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Looper;
import android.database.sqlite.SQLiteDatabase;

import com.evvorio.platformad.PlatformAdHelper;
import com.lorlevan.game.GameTestSupport;
import com.lorlevan.game.main.GameActivity;
import com.norbenix.sdkframework.utils.CommStatus;
import com.norbenix.sdkframework.utils.LogUtil;
import com.uni.s668w.opensdk.db.DbTableNameUtils;
import com.uni.s668w.opensdk.db.SqleitUserInfor;
import com.uni.s668w.opensdk.utils.SharedPreferencesUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/** The SDK calls from the page through CSdk to the demo channel and back to the page. */
@RunWith(RobolectricTestRunner.class)
public class CSdkTest {
    private GameActivity activity;

    @Before
    public void setUp() throws Exception {
        GameTestSupport.resetSdk();
        activity = GameTestSupport.startGame();
        SharedPreferencesUtils.setString(activity, "is_show", "no");
    }

    /**
     * OPEN_LOG is static and the pay test turns it on, so it is reset after every test.
     */
    @After
    public void tearDown() throws Exception {
        GameTestSupport.setStatic(LogUtil.class, "OPEN_LOG", false);
    }

    private List<String> sdk(String type, String param) throws Exception {
        // Sends one call from the page under the callback name "cb" and returns the types of the
        // messages sent back.
        return messageTypes(call(activity, type, param, "cb"));
    }

    @Test
    public void initThenLoginReachesThePageAndRecordsTheAccount() throws Exception {
        assertEquals(Collections.singletonList("onInitSuccess"), sdk("initSDK", null));

        // The parameter is a JSON string literal, hence the escaped quotes.
        List<JSONObject> login = messages(call(activity, "loginSDK", "\"true\"", "cb"));
        assertEquals("onLoginSuccess", login.get(0).getString("type"));
        JSONObject data = new JSONObject(login.get(0).getString("param"));
        assertEquals("1", data.getString("pid"));
        assertEquals("1", data.getString("gid"));
        assertEquals("s668uni", data.getString("refer"));

        // Exactly one user row after one login.
        SQLiteDatabase db = new SqleitUserInfor(activity, CommStatus.SQL_NAME, null, CommStatus.SQL_VERSION).getReadableDatabase();
        Cursor cursor = db.query(DbTableNameUtils.USER_TABLE_NAME, null, null, null, null, null, null);
        assertEquals(1, cursor.getCount());
        cursor.close();
        db.close();
    }

    @Test
    public void callsBeforeInitReachNoChannel() throws Exception {
        // Before initSDK no channel is set, so these calls send nothing back to the page.
        for (String type : Arrays.asList("loginSDK", "logout", "exit")) {
            assertEquals(Collections.emptyList(), sdk(type, null));
        }
        assertEquals(Collections.emptyList(), sdk("pay", "\"{\\\"productId\\\":\\\"p1\\\"}\""));
    }

    @Test
    public void logoutAndExitAnswerFromTheChannel() throws Exception {
        sdk("initSDK", null);
        assertEquals(Collections.singletonList("onLoginOutSuccess"), sdk("logout", null));
        assertEquals(Collections.singletonList("onExitSuccess"), sdk("exit", null));
        // The back key goes the same exit path as the page's "exit" call.
        activity.onBackPressed();
        assertEquals(Collections.singletonList("onExitSuccess"), messageTypes(GameTestSupport.pageCalls(activity)));
    }

    @Test
    public void payHandsTheOrderToTheChannelOnlyWithAProduct() throws Exception {
        sdk("initSDK", null);
        // With logging on, the arguments the channel receives appear under LogUtil.tag.
        GameTestSupport.setStatic(LogUtil.class, "OPEN_LOG", true);
        assertEquals(Collections.singletonList("onPaySuccess"),
                sdk("pay", "\"{\\\"productId\\\":\\\"p1\\\",\\\"price\\\":\\\"600\\\",\\\"orderId\\\":\\\"o9\\\",\\\"roleId\\\":\\\"r3\\\"}\""));
        String channelGot = null;
        // Keeps the last matching line, which is the one from this pay call.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(LogUtil.tag)) {
            if (item.msg.contains("payUniSdkSucess")) {
                channelGot = item.msg;
            }
        }
        // The price "600" reaches the channel as 600.0. The page sends no product name, yet the
        // channel gets one.
        for (String field : Arrays.asList("productId=p1", "productPrice=600.0", "s668OrderId=o9", "roleId=r3", "productName=游戏道具")) {
            assertTrue(channelGot, channelGot.contains(field));
        }
        // An order without productId reaches no channel and sends nothing back.
        assertEquals(Collections.emptyList(), sdk("pay", "\"{\\\"price\\\":\\\"600\\\"}\""));
    }

    @Test
    public void rewardVideoNeedsAPlacement() throws Exception {
        sdk("initSDK", null);
        List<JSONObject> shown = messages(call(activity, "showRewardVideo", "\"{\\\"placementId\\\":\\\"100184_20230912_001\\\"}\"", "cb"));
        assertEquals(1, shown.size());
        assertEquals("onAdRewarded", shown.get(0).getString("type"));
        // A scenario id alone is not a placement, so nothing is sent back.
        assertEquals(Collections.emptyList(), sdk("showRewardVideo", "\"{\\\"scenarioId\\\":\\\"s1\\\"}\""));
    }

    /** Each placement loads and shows on its first request, and each call hears its own result. */
    @Test
    public void rewardVideoAnswersEachCallerOfEachPlacement() {
        PlatformAdHelper ads = PlatformAdHelper.getInstance();
        List<String> failed = new ArrayList<>(), first = new ArrayList<>(), again = new ArrayList<>();
        List<String> second = new ArrayList<>(), third = new ArrayList<>();
        // No placement id: this caller gets the failure code.
        ads.showAd(activity, new HashMap<>(), failed::add);
        shadowOf(Looper.getMainLooper()).idle();
        ads.showAd(activity, Collections.singletonMap("placementId", "p1"), first::add);
        shadowOf(Looper.getMainLooper()).idle();
        // These three requests are made before the looper runs again, so each must still get its
        // own answer rather than one shared result.
        ads.showAd(activity, Collections.singletonMap("placementId", "p1"), again::add);
        ads.showAd(activity, Collections.singletonMap("placementId", "p2"), second::add);
        ads.showAd(activity, Collections.singletonMap("placementId", "p3"), third::add);
        shadowOf(Looper.getMainLooper()).idle();
        List<String> failure = Collections.singletonList("2"), reward = Collections.singletonList("1");
        assertEquals(Arrays.asList(failure, reward, reward, reward, reward), Arrays.asList(failed, first, again, second, third));
    }
}
