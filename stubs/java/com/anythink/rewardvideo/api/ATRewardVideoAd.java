// Stand-in for the TopOn (AnyThink) ad SDK, which no registry serves: only the members that PlatformAdHelper calls.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

import java.util.Map;

public class ATRewardVideoAd {
    private static final String TAG = "ATRewardVideoAd";
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private ATRewardVideoListener listener;
    private Map<String, Object> localExtra;
    private boolean ready;

    public ATRewardVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public static void entryAdScenario(String placementId, String scenarioId) {
        Log.i(TAG, "entryAdScenario " + placementId + " " + scenarioId);
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
        this.localExtra = localExtra;
        Log.i(TAG, "setLocalExtra " + localExtra);
    }

    // Reports the load later on the main looper, never from inside this call. An empty placement
    // id names no placement, so its load fails.
    public void load() {
        mainHandler.post(() -> {
            if (placementId.isEmpty()) {
                if (listener != null) {
                    listener.onRewardedVideoAdFailed(new AdError("-1", "no placement id"));
                }
                return;
            }
            ready = true;
            if (listener != null) {
                listener.onRewardedVideoAdLoaded();
            }
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    /**
     * Calls start, reward, end and close at once inside show, unlike TopOn, where they follow
     * playback.
     */
    public void show(Activity activity, String scenarioId) {
        ATAdInfo info = new ATAdInfo(placementId, scenarioId);
        if (!ready) {
            if (listener != null) {
                listener.onRewardedVideoAdPlayFailed(new AdError("-1", "ad not ready"), info);
            }
            return;
        }
        ready = false;
        if (listener != null) {
            listener.onRewardedVideoAdPlayStart(info);
            listener.onReward(info);
            listener.onRewardedVideoAdPlayEnd(info);
            listener.onRewardedVideoAdClosed(info);
        }
    }
}
