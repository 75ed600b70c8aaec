/*
 * Declares the events that OneLoginSdkHelper forwards to the app: the token result, the agreement
 * prompt with its auth callback, creation of the auth activity, login button clicks and privacy
 * checkbox changes.
 */
package com.evvorio.onelogin;

import android.app.Activity;
import android.content.Context;

import com.geetest.onelogin.listener.OneLoginAuthCallback;

import org.json.JSONObject;

public interface OneLoginCallback {
    public void onOneLoginResult(JSONObject result);

    public void setOneLoginAgreeXy(Context context, OneLoginAuthCallback callback);

    public void onAuthDiaCreate(Activity activity);

    public void onLoginButtonClick();

    public void onPrivacyCheckBoxClick(boolean isChecked);

}
