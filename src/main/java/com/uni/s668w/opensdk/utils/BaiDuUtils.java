package com.uni.s668w.opensdk.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.mobads.action.BaiduAction;
import com.uni.s668w.opensdk.app.S668UniSdkApplication;
import com.uni.s668w.opensdk.bean.S668UniConfigBean;

/**
 * Starts the Baidu ad-conversion SDK with the config's spreadAppId and spreadAppKey.
 */
public class BaiDuUtils {
    private static BaiDuUtils baiDuUtils;

    public static BaiDuUtils getInstance() {
        if (baiDuUtils == null) {
            baiDuUtils = new BaiDuUtils();
        }
        return baiDuUtils;
    }

    public void initBaiDuSdk(Context context) {
        S668UniConfigBean config = S668UniSdkApplication.s668UniConfigBean;
        // Without spreadAppId the Baidu SDK is not started. The log asks that spreadAppId be
        // checked in the config file.
        if (TextUtils.isEmpty(config.getSpreadAppId())) {
            Log.e("BaiDuUtils", "请检查配置文件spreadAppId是否添加");
            return;
        }
        // parseLong throws NumberFormatException for an id that is not a whole number.
        BaiduAction.init(context, Long.parseLong(config.getSpreadAppId()), config.getSpreadAppKey());
    }
}
