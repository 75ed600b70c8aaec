/*
 * Shows rewarded video ads through the AnyThink ATSDK and reports the result to a caller's
 * callback as "1" when a reward is granted or "2" on a failure. initAdSdk must run first: it
 * starts the SDK and stores the channel. registerSuccess or loginSuccess store the account id that
 * each load sends as local extras. showAd translates incoming keys through two lookup tables and
 * reuses one cached ad object per resolved placement. A placement's first request loads and then
 * shows when the load completes; later requests show a ready ad at once or start a reload, and
 * playback preloads the next ad.
 */
package com.evvorio.platformad;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.core.api.DeviceInfoCallback;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class PlatformAdHelper {
    private static PlatformAdHelper platfomAdHelper;
    private String accountId;
    private String channel;
    /**
     * Maps incoming placement keys to the ids given to ATRewardVideoAd; a key that is not in this
     * table is used exactly as passed.
     */
    private HashMap<String,String> hmPlacementId = new HashMap<>();
    /**
     * Same kind of translation for scenario keys; an unknown key, including the empty string, is
     * passed through unchanged.
     */
    private HashMap<String,String> hmScenarioId = new HashMap<>();
    /**
     * Fills both tables once; the constructor is private and only getInstance calls it, so the
     * tables are never changed after that.
     */
    private PlatformAdHelper(){
        hmPlacementId.clear();
        hmScenarioId.clear();
        hmPlacementId.put("100184_20230912_001","YOUR_TOPON_PLACEMENT_ID");
        hmPlacementId.put("100184_20230912_002","YOUR_TOPON_PLACEMENT_ID");
        hmPlacementId.put("100184_20230912_003","YOUR_TOPON_PLACEMENT_ID");
        hmPlacementId.put("100184_20230912_004","YOUR_TOPON_PLACEMENT_ID");
        hmPlacementId.put("100184_20230912_005","YOUR_TOPON_PLACEMENT_ID");
        hmPlacementId.put("100184_20230912_006","YOUR_TOPON_PLACEMENT_ID");
        hmPlacementId.put("100184_20230912_007","YOUR_TOPON_PLACEMENT_ID");
        hmPlacementId.put("100184_20230912_008","YOUR_TOPON_PLACEMENT_ID");
        hmPlacementId.put("100184_20230912_009","YOUR_TOPON_PLACEMENT_ID");
        hmPlacementId.put("100184_20230912_010","YOUR_TOPON_PLACEMENT_ID");
        hmPlacementId.put("100184_20230912_011","YOUR_TOPON_PLACEMENT_ID");
        hmPlacementId.put("100184_20230912_012","YOUR_TOPON_PLACEMENT_ID");
        hmPlacementId.put("100184_20230912_013","YOUR_TOPON_PLACEMENT_ID");
        hmPlacementId.put("100184_20230912_014","YOUR_TOPON_PLACEMENT_ID");
        hmPlacementId.put("100184_20230912_015","YOUR_TOPON_PLACEMENT_ID");
        hmPlacementId.put("100184_20230912_016","YOUR_TOPON_PLACEMENT_ID");
        hmPlacementId.put("100184_20230912_017","YOUR_TOPON_PLACEMENT_ID");
        hmPlacementId.put("100184_20230912_018","YOUR_TOPON_PLACEMENT_ID");
        hmPlacementId.put("100184_20230912_019","YOUR_TOPON_PLACEMENT_ID");
        hmPlacementId.put("100184_20230912_020","YOUR_TOPON_PLACEMENT_ID");
        hmPlacementId.put("100184_20230912_021","YOUR_TOPON_PLACEMENT_ID");

        hmScenarioId.put("100184_09122023_001","YOUR_TOPON_SCENARIO_ID_01");
        hmScenarioId.put("100184_09122023_002","YOUR_TOPON_SCENARIO_ID_02");
        hmScenarioId.put("100184_09122023_003","YOUR_TOPON_SCENARIO_ID_03");
        hmScenarioId.put("100184_09122023_004","YOUR_TOPON_SCENARIO_ID_04");
        hmScenarioId.put("100184_09122023_005","YOUR_TOPON_SCENARIO_ID_05");
        hmScenarioId.put("100184_09122023_006","YOUR_TOPON_SCENARIO_ID_06");
        hmScenarioId.put("100184_09122023_007","YOUR_TOPON_SCENARIO_ID_07");
        hmScenarioId.put("100184_09122023_008","YOUR_TOPON_SCENARIO_ID_08");
        hmScenarioId.put("100184_09122023_009","YOUR_TOPON_SCENARIO_ID_09");
        hmScenarioId.put("100184_09122023_010","YOUR_TOPON_SCENARIO_ID_10");
        hmScenarioId.put("100184_09122023_011","YOUR_TOPON_SCENARIO_ID_11");
        hmScenarioId.put("100184_09122023_012","YOUR_TOPON_SCENARIO_ID_12");
        hmScenarioId.put("100184_09122023_013","YOUR_TOPON_SCENARIO_ID_13");
        hmScenarioId.put("100184_09122023_014","YOUR_TOPON_SCENARIO_ID_14");
        hmScenarioId.put("100184_09122023_015","YOUR_TOPON_SCENARIO_ID_15");
        hmScenarioId.put("100184_09122023_016","YOUR_TOPON_SCENARIO_ID_16");
        hmScenarioId.put("100184_09122023_017","YOUR_TOPON_SCENARIO_ID_17");
        hmScenarioId.put("100184_09122023_018","YOUR_TOPON_SCENARIO_ID_18");
        hmScenarioId.put("100184_09122023_019","YOUR_TOPON_SCENARIO_ID_19");
        hmScenarioId.put("100184_09122023_020","YOUR_TOPON_SCENARIO_ID_20");
        hmScenarioId.put("100184_09122023_021","YOUR_TOPON_SCENARIO_ID_21");
    }

    /**
     * Double-checked lazy creation. All callers share the same instance, including its ad cache
     * and its record of first loads.
     */
    public static PlatformAdHelper getInstance() {
        if (platfomAdHelper == null) {
            synchronized (PlatformAdHelper.class) {
                if (platfomAdHelper == null) {
                    platfomAdHelper = new PlatformAdHelper();
                }
            }
        }
        return platfomAdHelper;
    }


    public void onResume(Context context) {

    }


    public void onPause(Context context) {

    }

    /**
     * Stores the id that later loads send as user_id; loginSuccess writes the same field, so
     * whichever of the two runs last wins.
     */
    public void registerSuccess(String accountId) {
        this.accountId = accountId;
    }

    public void loginSuccess(String accountId) {
        Log.e("string", "ad登录");
        this.accountId = accountId;
    }

    
    /**
     * Must run before showAd, because the channel stored here is what every load sends as
     * user_custom_data. The SDK is started with the application context rather than the passed
     * context.
     */
    public void initAdSdk(Context context, String adAppId, String platformAdAppKey, String platformAdOtherPrams, String channel) {
        this.channel = channel;
        //关闭日志打印
        ATSDK.setNetworkLogDebug(false);

        Log.e("ATRewardVideoAutoAd", "TopOn SDK version: " + ATSDK.getSDKVersionName());

        //设置个性化，即个性化广告开关
        ATSDK.setPersonalizedAdStatus(1);

        //SDK初始化
        ATSDK.init(context.getApplicationContext(), adAppId, platformAdAppKey);

        // 获取测试设备信息，并上报渠道
        ATSDK.testModeDeviceInfo(context.getApplicationContext(), new DeviceInfoCallback() {

            @Override
            public void deviceInfo(String deviceInfo) {

                // The channel custom map is registered only when this device-info callback fires,
                // not at the end of initAdSdk.
                Log.e("ATRewardVideoAutoAd", "deviceInfo: " + deviceInfo);
                //渠道包信息
                Map<String, Object> customMap = new HashMap<>();
                // Concatenating with an empty string turns a null channel into the text "null"
                // instead of storing a null value.
                customMap.put("channel", "" + channel);
                ATSDK.initCustomMap(customMap);
            }
        });

    }


    /**
     * This holds the ad used by the most recent showAd call.
     */
    ATRewardVideoAd mRewardVideoAd = null;
    // Placements whose first load has completed; until then a showAd loads and shows once loaded.
    private HashSet<String> hashSetFirstLoaded = new HashSet<>();
    /**
     * Cache of ad objects keyed by resolved placement id; each ad is built with the activity of
     * the first showAd call for its placement.
     */
    private HashMap<String, ATRewardVideoAd> hashMapATRewardVideoAd = new HashMap<>();

    //placementId，scenarioId
    public void showAd(Activity activity, Map<String, String> map, PlatfomAdHelperCallBack platfomAdHelperCallBack) {
        // A missing or empty value becomes the empty string, so the lookups and the cache key
        // below never receive null.
        String placementId = map.get("placementId");
        if(TextUtils.isEmpty(placementId)){
            placementId = "";
        }
        String scenarioId = map.get("scenarioId");
        if(TextUtils.isEmpty(scenarioId)){
            scenarioId = "";
        }
        // For example, a key found in hmPlacementId is replaced by its mapped id; any other value
        // goes on as the placement id unchanged.
        if (hmPlacementId.containsKey(placementId)){
             placementId = hmPlacementId.get(placementId);
        }
        if (hmScenarioId.containsKey(scenarioId)){
            scenarioId = hmScenarioId.get(scenarioId);
        }

        // Copies that the anonymous listener can capture, since placementId and scenarioId are
        // reassigned above.
        String finalScenarioId = scenarioId;
        String finalPlacementId = placementId;
        Log.e("onConsoleMessage", ": placementId="+placementId+"-------scenarioId="+scenarioId);

        // Ads are cached by the resolved placement id. The listener is set again on each call, so
        // it answers this call's activity and callback and acts on this placement's ad.
        if (hashMapATRewardVideoAd.containsKey(placementId)) {
             // A cached ad keeps the activity it was created with; only the show call uses this
             // call's activity.
             mRewardVideoAd = hashMapATRewardVideoAd.get(placementId);
        } else {
             mRewardVideoAd = new ATRewardVideoAd(activity, placementId);
            hashMapATRewardVideoAd.put(placementId, mRewardVideoAd);
        }
        // Captured so the listener keeps acting on this placement's ad even after a later call
        // reassigns mRewardVideoAd.
        ATRewardVideoAd rewardVideoAd = mRewardVideoAd;
        // first is 1 until this placement's first load has succeeded, then 2. For example, if the
        // first load fails, the placement is never added to the set, so the next call loads again
        // as a first request.
        int first = hashSetFirstLoaded.contains(placementId) ? 2 : 1;

            mRewardVideoAd.setAdListener(new ATRewardVideoListener() {
                @Override
                public void onRewardedVideoAdLoaded() {
                    // Fires for every completed load of this ad, including the preload started at
                    // play start. The set add below returns true only once per placement, so only
                    // the first completed load shows automatically; later loads just leave the ad
                    // ready.
                    Log.e("onConsoleMessage", ": onRewardedVideoAdLoaded");

                    // 首次加载完成后直接展示
                    if (hashSetFirstLoaded.add(finalPlacementId)) {
                        ATRewardVideoAd.entryAdScenario(finalPlacementId, finalScenarioId);
                        boolean ready = rewardVideoAd.isAdReady();
                        if (ready) {
                            rewardVideoAd.show(activity, finalScenarioId);
                        } else {
                            if (platfomAdHelperCallBack != null) {
                                platfomAdHelperCallBack.callBack("2");
                            }
                        }
                    }
                }

                @Override
                public void onRewardedVideoAdFailed(AdError adError) {
                    // After a placement's first load has succeeded, later load failures are only
                    // logged; the next showAd that finds no ready ad then reports 2 and retries.
                    Log.e("onConsoleMessage", ": onRewardedVideoAdFailed=" + adError.getCode());
                    //视频加载失败
                    String msg = adError.getFullErrorInfo();
                    Log.e("onConsoleMessage", ": fullErrorInfo=" + msg);
                    // A caller waiting for the first load hears that it failed.
                    if (!hashSetFirstLoaded.contains(finalPlacementId) && platfomAdHelperCallBack != null) {
                        platfomAdHelperCallBack.callBack("2");
                    }
                }

                @Override
                public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {
                    Log.e("onConsoleMessage", ": onRewardedVideoAdPlayStart=" + atAdInfo.toString());
                    // The ad to reload is looked up in the cache by the placement id that the SDK
                    // reports for the playing ad.
                    String topOnPlacementId = atAdInfo.getTopOnPlacementId();
                    String scenarioId = atAdInfo.getScenarioId();
                    Log.e("onConsoleMessage", ": topOnPlacementId="+topOnPlacementId);
                    // 视频开始播放时预加载下一条
                    ATRewardVideoAd playingAd = hashMapATRewardVideoAd.get(topOnPlacementId);
                    // Loading while the current video plays refills the ad, so the next showAd for
                    // this placement can show it at once; this load does not set local extras
                    // again.
                    playingAd.load();
                }

                @Override
                public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) {
                    Log.e("onConsoleMessage", ": onRewardedVideoAdPlayEnd=" + atAdInfo.toString());
                }

                @Override
                public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo) {
                    //视频播放失败
                    Log.e("onConsoleMessage", ": onRewardedVideoAdPlayFailed=" + adError.getCode());
                    // A play failure reports 2, and no reload is started here.
                    if (platfomAdHelperCallBack != null) {
                        platfomAdHelperCallBack.callBack("2");

                    }

                }

                @Override
                public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {
                    //视频关闭
                    Log.e("onConsoleMessage", ": onRewardedVideoAdClosed=" + atAdInfo.toString());
                }

                @Override
                public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {
                    //视频被点击
                    Log.e("onConsoleMessage", ": onRewardedVideoAdPlayClicked=" + atAdInfo.toString());
                }

                @Override
                public void onReward(ATAdInfo atAdInfo) {
                    //视频被播放完成，触发激励给用户
                    Log.e("onConsoleMessage", ": onReward=" + atAdInfo.toString());
                    // Only this event reports 1; closing or finishing the video reports nothing,
                    // so the caller hears 1 only when the reward is granted.
                    if (platfomAdHelperCallBack != null) {
                        platfomAdHelperCallBack.callBack("1");
                    }
                }
            });


        //透传用户 ID 和渠道（user_custom_data）
        if (first == 1) {
            // First request for the placement: attach the user id and channel and start the load;
            // showing is left to onRewardedVideoAdLoaded.
            Map<String, Object> localMap = new HashMap<>();
            localMap.put("user_id", accountId);
            localMap.put("user_custom_data", channel);
            mRewardVideoAd.setLocalExtra(localMap);
            mRewardVideoAd.load();
        }

        Log.e("onConsoleMessage", ": first="+first);
        // Later requests show at once if an ad is ready. Otherwise they report 2 right away and
        // start a load; that load does not show automatically, so a repeat call shows it once it
        // is ready.
        if (first != 1) {
            ATRewardVideoAd.entryAdScenario(placementId, scenarioId);
            Log.e("onConsoleMessage", ": isAdReady="+mRewardVideoAd.isAdReady());
            if (mRewardVideoAd.isAdReady()) {
                mRewardVideoAd.show(activity, scenarioId);
            } else {
                Map<String, Object> localMap = new HashMap<>();
                localMap.put("user_id", accountId);
                localMap.put("user_custom_data", channel);
                mRewardVideoAd.setLocalExtra(localMap);
                mRewardVideoAd.load();
                if (platfomAdHelperCallBack != null) {
                    platfomAdHelperCallBack.callBack("2");

                }

            }
        }

    }


    /**
     * Drops the cached ads, which hold the activity that made them; the next showAd loads anew.
     */
    public void destory() {
        hashMapATRewardVideoAd.clear();
        hashSetFirstLoaded.clear();
        mRewardVideoAd = null;
    }


    public interface PlatfomAdHelperCallBack {
        //回调： 1观看完成，2观看失败，
        void callBack(String msg);
    }


}
