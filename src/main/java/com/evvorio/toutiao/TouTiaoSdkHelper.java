/*
 * Wraps the ByteDance AppLog SDK for attribution and game event reporting. init must run first
 * with a usable app id. It configures and starts AppLog, logs the channel read from the installed
 * package, and registers an observer that stores the OAID when the SDK delivers it. Later calls
 * report registration and purchases, set or clear the user unique id, and read device ids from
 * AppLog. getTouTiaoOaid returns an empty string until the observer has fired.
 */
package com.evvorio.toutiao;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.IOaidObserver;
import com.bytedance.applog.InitConfig;
import com.bytedance.applog.convert.hume.readapk.HumeSDK;
import com.bytedance.applog.convert.hume.readapk.signaturev1.V1SchemeUtil;
import com.bytedance.applog.game.GameReportHelper;

import java.io.File;

public class TouTiaoSdkHelper {
    private static TouTiaoSdkHelper touTiaoUtils;

    public static TouTiaoSdkHelper getInstance() {
        if (touTiaoUtils == null) {
            synchronized (TouTiaoSdkHelper.class) {
                if (touTiaoUtils == null) {
                    touTiaoUtils = new TouTiaoSdkHelper();
                }
            }
        }
        return touTiaoUtils;
    }

    public void init(Activity activity,String appId, String channelId) {
        //接入字节跳动MMP

        if (TextUtils.isEmpty(appId) || "null".equals(appId)) {
            // An empty app id or the literal text "null" skips all setup, including the OAID
            // observer, so getTouTiaoOaid then stays empty.
            Log.e("string", "提示：请检查头条app_id是否添加 !");
            return;
        }
        InitConfig config = new InitConfig(appId, channelId);
        config.setUriConfig(0);

        config.setEnablePlay(true);
        config.setAutoTrackEnabled(true);
        //开启log
        //设置true将在控制台打印设备Id等重要日志，请在release版本中将该参数设为false。
        config.setLogEnable(true);
        AppLog.setEncryptAndCompress(false);

        AppLog.init(activity.getApplicationContext(), config, activity);

        String humeChannel = HumeSDK.getChannel(activity);
        String path = null;
        // Any error while reading the install path is ignored, which leaves path null.
        try {
            ApplicationInfo applicationInfo = activity.getApplicationInfo();
            if (applicationInfo != null) {
                path = applicationInfo.sourceDir;
            }
        } catch (Throwable e) {
        }

        // 从安装包 V1 签名区读取渠道
        String channel = V1SchemeUtil.readChannel(new File(path));
        Log.e("string", "toutiaottchannelId0T= " + channelId);
        Log.e("string", "channel1= " + humeChannel);
        Log.e("string", "readChannel= " + channel);
        Log.e("string", "toutiaoppId03= " + appId);

        AppLog.setOaidObserver(new IOaidObserver() {
            @Override
            public void onOaidLoaded(Oaid oaid) {
                // Written from the SDK callback; until it runs, the field keeps its empty initial
                // value.
                toutiaoOaid = oaid.id;
                Log.e("string", "oaid-id= " + toutiaoOaid);

            }
        });

    }
    String toutiaoOaid = "";

    public void registerSuccess(Context context,String accountId,String channel) {
        GameReportHelper.onEventRegister("mobile", true);
        AppLog.setUserUniqueID(accountId);
        // The account id is set first. When it is empty or the text "null", the channel replaces
        // it as the unique id.
        if(TextUtils.equals(accountId,"null")||TextUtils.isEmpty(accountId)){
            AppLog.setUserUniqueID(channel);
        }
        Log.e("string", "accountId注册=" + accountId);
        Log.e("registerSuccess", "accountId注册=" + accountId);

    }

    public void loginSuccess(String accountId) {
        Log.e("string", "头条登录不上报");


    }

    public void loginOutSuccess() {
        // Clears the unique id so that later events are not tied to the account that logged out.
        AppLog.setUserUniqueID(null);
    }

    public void paySuccess(String payWay, String productDesc, String productID, float amount) {
        // The amount is cast to int, so any fraction is dropped (6.9 is reported as 6); the count
        // is fixed at 1 and the currency at "¥".
        GameReportHelper.onEventPurchase("", productDesc, productID, 1, payWay, "¥", true, (int) amount);
        Log.e("string", "s668PayInfo=-----支付方式：" + payWay + "-----支付金额："+ amount);
    }
    public String getTouTiaoDid() {
        return AppLog.getDid();
    }
    public String getTouTiaoSSid() {
        return AppLog.getSsid();
    }

    public String getTouTiaoIid() {
        return AppLog.getIid();
    }

    public String getTouTiaoOaid() {
        return toutiaoOaid;
    }

}
