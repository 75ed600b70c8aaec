/*
 * Commands a caller issues to an SDK implementation. Only initSDK takes an ISdkCallbackListener,
 * and every method returns void, so results of login, pay, exit and the others can reach the
 * caller only through the listener passed to initSDK.
 */
package com.norbenix.sdkframework.interf;

import android.app.Activity;

import com.norbenix.sdkframework.bean.S668RoleInfo;

import java.util.Map;

public interface ISdkAction {

    //初始化操作
    void initSDK(Activity mActivity, ISdkCallbackListener listener);
    //登录操作
    void login(Activity mActivity);
    //退出操作
    void onExit(Activity mActivity);
    //登出操作
    void loginOut(Activity mActivity);
    //渠道支付操作
    void pay(Activity mActivity, Map<String, String> params);
    //渠道角色数据提交操作
    void submitRoleInfo(Activity mActivity, S668RoleInfo roleInfo);
    //开屏页面画面
    void onShowAd(Activity mActivity,Map<String, String> params);
    //开屏页后同意了
    void onAgree(Activity mActivity);
    //点击广告图片会触发
    void onClickAd(Activity mActivity,Map<String, String> params);
}
