/*
 * Contract for the SDK facade a host app calls: initSDK with a callback listener, then login, role
 * reporting, payment, logout, exit, phone binding and ad reporting, whose outcomes match the
 * methods of that listener. The methods named after Activity callbacks let the host forward its
 * lifecycle, new intents, focus and configuration changes, activity results and permission
 * results. The privacy-protocol step takes its own listener, and getSdkConfig returns the
 * configuration bean.
 */
package com.uni.s668w.opensdk.interfaces;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.norbenix.sdkframework.bean.S668PayInfo;
import com.norbenix.sdkframework.bean.S668RoleInfo;
import com.norbenix.sdkframework.interf.SDKProtocolCallbackListener;
import com.uni.s668w.opensdk.bean.ConfigParams;

import java.util.Map;

public interface ISdk {

    int initSDK(Activity activity, SDKCallbackListener callbackListener);

    void login(boolean isPortWeb);

    void login(Activity activity, boolean isPortWeb);

    void loginOut();

    void upRoleInfor(S668RoleInfo roleInfo);

    void pay(S668PayInfo s668PayInfo);

    void exit();

    void showBindPhone();

    void onStart(Activity activity);

    String sdkVersion();

    void showPlatformAd(Map<String, String> param);

    //展示独立广告/
    void upAdShow(Map<String, String> param);

    //点击独立广告/
    void upAdClick(Map<String, String> param);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    //sdk隐私协议统一接入
    int showSDKProtocol(Activity activity, SDKProtocolCallbackListener protocolCallbackListener);

    ConfigParams getSdkConfig();

    void onRestart(Activity activity);

    void onNewIntent(Activity activity, Intent intent);

    void onWindowFocusChanged(Activity activity, boolean hasFocus);

    void onConfigurationChanged(Activity activity, Configuration newConfig);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);
}
