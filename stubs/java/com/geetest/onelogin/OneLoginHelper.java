// Stand-in for the Geetest one-login SDK, which no registry serves: only the members that OneLoginSdkHelper calls.
package com.geetest.onelogin;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import com.geetest.onelogin.config.OneLoginThemeConfig;
import com.geetest.onelogin.listener.AbstractOneLoginListener;
import com.geetest.onelogin.listener.OneLoginAuthCallback;
import com.geetest.onelogin.listener.OneLoginAuthListener;

import org.json.JSONException;
import org.json.JSONObject;

public class OneLoginHelper {
    private static final String TAG = "OneLoginHelper";
    private static final OneLoginHelper INSTANCE = new OneLoginHelper();

    private OneLoginHelper() {
    }

    public static OneLoginHelper with() {
        return INSTANCE;
    }

    public OneLoginHelper setLogEnable(boolean enable) {
        return this;
    }

    public OneLoginHelper init(Context context, String appId) {
        Log.i(TAG, "init " + appId);
        return this;
    }

    /**
     * Both timeouts are ignored here; the SDK applies them to its token requests.
     */
    public OneLoginHelper setRequestTimeout(int preGetTokenTimeout, int requestTokenTimeout) {
        return this;
    }

    public void register(String id) {
        Log.i(TAG, "register " + id);
    }

    // No pre-fetch can succeed without a carrier gateway.
    public boolean isPreGetTokenResultValidate() {
        return false;
    }

    // Loads the theme's images from the app's drawables by name, runs the auth-screen events, then answers as an
    // unreachable carrier gateway would. A name the app does not hold throws Resources.NotFoundException.
    public void requestToken(Activity activity, OneLoginThemeConfig config, AbstractOneLoginListener listener) {
        Resources resources = activity.getResources();
        for (String name : config.getImageNames()) {
            int id = resources.getIdentifier(name, "drawable", activity.getPackageName());
            if (id == 0) {
                throw new Resources.NotFoundException("drawable " + name);
            }
            resources.getDrawable(id, activity.getTheme());
        }
        listener.onAuthActivityCreate(activity);
        boolean checked = config.isPrivacyChecked();
        listener.onPrivacyCheckBoxClick(checked);
        listener.onLoginButtonClick();
        OneLoginAuthListener authListener = config.getOneLoginAuthListener();
        if (!checked && authListener != null) {
            authListener.onOLAuthListener(activity, new OneLoginAuthCallback() {
            });
        }
        JSONObject result = new JSONObject();
        try {
            result.put("status", 500);
            result.put("errorCode", "gateway_unreachable");
            result.put("msg", "carrier gateway is unreachable");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        listener.onResult(result);
    }

    public void dismissAuthActivity() {
        Log.i(TAG, "dismissAuthActivity");
    }
}
