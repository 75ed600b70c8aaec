package com.uni.s668w.privatesdk.utils;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;

import com.evvorio.platformad.PlatformAdHelper;
import com.norbenix.sdkframework.bean.S668PayInfo;
import com.norbenix.sdkframework.bean.S668RoleInfo;
import com.norbenix.sdkframework.bean.S668UserInfor;
import com.norbenix.sdkframework.interf.IActivity;
import com.norbenix.sdkframework.interf.IAdapterProxy;
import com.norbenix.sdkframework.interf.IPayUniConfirmCallback;
import com.norbenix.sdkframework.interf.ISdkAction;
import com.norbenix.sdkframework.interf.ISdkCallbackListener;
import com.norbenix.sdkframework.interf.SDKProtocolCallbackListener;
import com.norbenix.sdkframework.utils.CommStatus;
import com.norbenix.sdkframework.utils.LogUtil;
import com.uni.s668w.opensdk.S668UniSdk;
import com.uni.s668w.opensdk.adapter.ChannelAdapterProxy;
import com.uni.s668w.opensdk.app.S668UniSdkApplication;
import com.uni.s668w.opensdk.bean.ConfigParams;
import com.uni.s668w.opensdk.bean.S668UniConfigBean;
import com.uni.s668w.opensdk.db.DbTableNameUtils;
import com.uni.s668w.opensdk.db.SqleitUserInfor;
import com.uni.s668w.opensdk.interfaces.ISdk;
import com.uni.s668w.opensdk.interfaces.SDKCallbackListener;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK implementation that S668UniSdk loads by name: hands each call to the channel that
 * ChannelAdapterProxy names, and the channel's results on to the game's SDKCallbackListener.
 */
public class CSdk implements ISdk {
    /**
     * sdkVersion returns this value, and getSdkConfig reports it.
     */
    private static final String SDK_VERSION = "1.0.0";
    private static CSdk cSdk;
    private Activity activity;
    private SDKCallbackListener callbackListener;
    private ISdkAction sdkAction;
    private IActivity sdkActivity;

    private CSdk() {}

    public static CSdk getInstance() {
        if (cSdk == null) {
            cSdk = new CSdk();
        }
        return cSdk;
    }

    /**
     * Returns 1 once the channel's adapter is loaded and asked to init, 0 when it can't be loaded.
     */
    @Override
    public int initSDK(Activity activity, SDKCallbackListener callbackListener) {
        this.activity = activity;
        this.callbackListener = callbackListener;
        IAdapterProxy adapterProxy;
        try {
            // createProxy gives a class name. That class needs a public no-argument constructor
            // and must implement IAdapterProxy, or initSDK returns 0.
            adapterProxy = (IAdapterProxy) Class.forName(ChannelAdapterProxy.createProxy()).newInstance();
        } catch (Exception e) {
            LogUtil.e("initSDK: " + e);
            // These are cleared so that after a failed init every call and lifecycle forward that
            // checks them does nothing.
            sdkAction = null;
            sdkActivity = null;
            return 0;
        }
        sdkAction = adapterProxy.getISdkActionProxy();
        sdkActivity = adapterProxy.getIActivityProxy();
        S668UniConfigBean config = S668UniSdkApplication.s668UniConfigBean;
        // The ad SDK starts before the channel, with the config's ad ids and channel id.
        PlatformAdHelper.getInstance().initAdSdk(activity, config.getPlatformAdAppId(), config.getPlatformAdAppKey(), config.getPlatformAdOtherPrams(), config.getChannelId());
        // The init result arrives later through initUniSdkSucess or initUniSdkFial, not through
        // the returned 1.
        sdkAction.initSDK(activity, iSdkCallbackListener);
        return 1;
    }

    @Override
    public void login(boolean isPortWeb) {
        // This uses the activity from initSDK. isPortWeb is not passed on here or in the overload.
        login(activity, isPortWeb);
    }

    @Override
    public void login(Activity activity, boolean isPortWeb) {
        if (sdkAction != null) {
            sdkAction.login(activity);
        }
    }

    @Override
    public void loginOut() {
        if (sdkAction != null) {
            sdkAction.loginOut(activity);
        }
    }

    @Override
    public void upRoleInfor(S668RoleInfo roleInfo) {
        if (sdkAction != null) {
            sdkAction.submitRoleInfo(activity, roleInfo);
        }
    }

    @Override
    public void pay(S668PayInfo payInfo) {
        if (sdkAction == null) {
            return;
        }
        // The keys are the field names, "roleLeve" included, and every value is text, the price
        // too: 6.0f is sent as "6.0".
        Map<String, String> params = new HashMap<>();
        params.put("productId", payInfo.getProductId());
        params.put("productName", payInfo.getProductName());
        params.put("productPrice", String.valueOf(payInfo.getProductPrice()));
        params.put("s668OrderId", payInfo.getS668OrderId());
        params.put("payNotifyUrl", payInfo.getPayNotifyUrl());
        params.put("payNotifyMethod", payInfo.getPayNotifyMethod());
        params.put("roleName", payInfo.getRoleName());
        params.put("roleId", payInfo.getRoleId());
        params.put("roleLeve", payInfo.getRoleLeve());
        params.put("serverId", payInfo.getServerId());
        params.put("serverName", payInfo.getServerName());
        params.put("zoneId", payInfo.getZoneId());
        params.put("zoneName", payInfo.getZoneName());
        params.put("extParams", payInfo.getExtParams());
        sdkAction.pay(activity, params);
    }

    @Override
    public void exit() {
        if (sdkAction != null) {
            sdkAction.onExit(activity);
        }
    }

    /**
     * Phone binding is the platform's account service, which neither the channel nor this SDK offers.
     */
    @Override
    public void showBindPhone() {
        LogUtil.e("showBindPhone: no phone binding in this SDK");
    }

    @Override
    public String sdkVersion() {
        return SDK_VERSION;
    }

    @Override
    public void showPlatformAd(Map<String, String> param) {
        // This needs only the ad helper and callbackListener, not a loaded channel.
        PlatformAdHelper.getInstance().showAd(activity, param, new PlatformAdHelper.PlatfomAdHelperCallBack() {
            @Override
            public void callBack(String msg) {
                callbackListener.showAdResult(msg);
            }
        });
    }

    @Override
    public void upAdShow(Map<String, String> param) {
        if (sdkAction != null) {
            sdkAction.onShowAd(activity, param);
        }
    }

    @Override
    public void upAdClick(Map<String, String> param) {
        if (sdkAction != null) {
            sdkAction.onClickAd(activity, param);
        }
    }

    @Override
    public int showSDKProtocol(Activity activity, SDKProtocolCallbackListener protocolCallbackListener) {
        S668UniSdk.getInstance().showSDKProtocol(activity, protocolCallbackListener);
        // This always returns 1. The outcome comes through protocolCallbackListener.
        return 1;
    }

    @Override
    public ConfigParams getSdkConfig() {
        S668UniConfigBean config = S668UniSdkApplication.s668UniConfigBean;
        return new ConfigParams(config.getChannelId(), config.getGameId(), config.getRefer(), sdkVersion());
    }

    @Override
    public void onStart(Activity activity) {
        if (sdkActivity != null) {
            sdkActivity.onStart(activity);
        }
    }

    @Override
    public void onResume(Activity activity) {
        // The ad helper gets resume and pause before the channel does, even when no channel is
        // loaded.
        PlatformAdHelper.getInstance().onResume(activity);
        if (sdkActivity != null) {
            sdkActivity.onResume(activity);
        }
    }

    @Override
    public void onPause(Activity activity) {
        PlatformAdHelper.getInstance().onPause(activity);
        if (sdkActivity != null) {
            sdkActivity.onPause(activity);
        }
    }

    @Override
    public void onStop(Activity activity) {
        if (sdkActivity != null) {
            sdkActivity.onStop(activity);
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        // The ad helper is torn down before the channel hears onDestroy.
        PlatformAdHelper.getInstance().destory();
        if (sdkActivity != null) {
            sdkActivity.onDestroy(activity);
        }
    }

    @Override
    public void onRestart(Activity activity) {
        if (sdkActivity != null) {
            sdkActivity.onRestart(activity);
        }
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        if (sdkActivity != null) {
            sdkActivity.onNewIntent(activity, intent);
        }
    }

    @Override
    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        if (sdkActivity != null) {
            sdkActivity.onWindowFocusChanged(activity, hasFocus);
        }
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        if (sdkActivity != null) {
            sdkActivity.onConfigurationChanged(activity, newConfig);
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (sdkActivity != null) {
            sdkActivity.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (sdkActivity != null) {
            sdkActivity.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        }
    }

    /**
     * Records the account in the local accounts table that the support screen reads.
     */
    private void saveUser(S668UserInfor userInfor) {
        // The database is opened and closed on each login. insert adds a row each time and returns
        // -1 on a conflict instead of throwing.
        SQLiteDatabase db = new SqleitUserInfor(activity, CommStatus.SQL_NAME, null, CommStatus.SQL_VERSION).getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(DbTableNameUtils.USER_NAME, userInfor.getUser_name());
        values.put(DbTableNameUtils.USER_ID, userInfor.getUser_id());
        values.put(DbTableNameUtils.USER_SESS_TOKEN, userInfor.getSession_token());
        db.insert(DbTableNameUtils.USER_TABLE_NAME, null, values);
        db.close();
    }

    private final ISdkCallbackListener iSdkCallbackListener = new ISdkCallbackListener() {
        @Override
        public void initUniSdkSucess() {
            callbackListener.initSdkSuccess();
        }

        @Override
        public void initUniSdkFial(String msg) {
            LogUtil.e("initUniSdkFial: " + msg);
            callbackListener.initSdkFail();
        }

        @Override
        public void loginUniSdkSucess(S668UserInfor userInfor) {
            // The account is saved and the ad helper learns the user id before the game hears of
            // the login.
            saveUser(userInfor);
            PlatformAdHelper.getInstance().loginSuccess(userInfor.getUser_id());
            callbackListener.loginSuccess(userInfor);
        }

        @Override
        public void loginUniSdkFial(String msg) {
            LogUtil.e("loginUniSdkFial: " + msg);
            callbackListener.loginFail();
        }

        @Override
        public void onLoginOutUniSdkSuccess() {
            callbackListener.loginOutSuccess();
        }

        @Override
        public void onLoginOutUniSdkFail(String msg) {
            LogUtil.e("onLoginOutUniSdkFail: " + msg);
            callbackListener.loginOutFail();
        }

        @Override
        public void onExitUniSdkSuccess() {
            callbackListener.exitSuccess();
        }

        @Override
        public void onExitUniSdkFail(String msg) {
            LogUtil.e("onExitUniSdkFail: " + msg);
            callbackListener.exitFail();
        }

        /**
         * No platform order server here to confirm the order with, so it is never reported paid.
         */
        @Override
        public void payUniConfirm(String orderInfo, Map<String, String> params, IPayUniConfirmCallback confirmCallback) {
            // The channel hears of the failure first, then the game gets payFail.
            confirmCallback.onConfirmFail("no order server to confirm " + orderInfo);
            callbackListener.payFail();
        }

        @Override
        public void payUniSdkSucess(Map<String, String> params) {
            // The params are only logged, and the game learns only that the payment succeeded.
            LogUtil.e("payUniSdkSucess: " + params);
            callbackListener.paySuccess();
        }

        @Override
        public void onAdShowSuccess() {
            // "1" marks a shown ad. A failure passes the channel's message on unchanged, so the
            // game tells the two apart by that text.
            callbackListener.showAdResult("1");
        }

        @Override
        public void onAdShowFail(String msg) {
            callbackListener.showAdResult(msg);
        }
    };
}
