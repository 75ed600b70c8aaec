/*
 * Results an SDK implementation reports to the listener given to ISdkAction.initSDK, mostly as
 * success and failure pairs where the failure carries a message. payUniConfirm instead passes an
 * order string, the payment params and an IPayUniConfirmCallback, through which the confirmation
 * outcome is returned.
 */
package com.norbenix.sdkframework.interf;

import com.norbenix.sdkframework.bean.S668UserInfor;

import java.util.Map;

public interface ISdkCallbackListener {

    //初始化成功回调
    void initUniSdkSucess();

    //初始化失败回调
    void initUniSdkFial(String msg);

    //登录成功回调
    void loginUniSdkSucess(S668UserInfor suserInfor);

    //登录失败回调
    void loginUniSdkFial(String msg);

    //登出成功回调
    void onLoginOutUniSdkSuccess();

    //登出失败回调
    void onLoginOutUniSdkFail(String msg);

    //退出成功回调
    void onExitUniSdkSuccess();

    //退出失败回调
    void onExitUniSdkFail(String msg);

    //支付确认
    void payUniConfirm(String orderInfo,Map<String, String> params, IPayUniConfirmCallback confirmCallback);

    //支付成功回调
    void payUniSdkSucess(Map<String, String> params);

    //开屏广告显示结果回调
    void onAdShowSuccess();
    void onAdShowFail(String msg);
}
