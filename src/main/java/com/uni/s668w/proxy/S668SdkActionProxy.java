/*
 * Demo implementation of the framework's action interface. initSDK stores the callback listener,
 * and login, pay, onShowAd, loginOut and onExit then report success on it at once, without calling
 * any channel code.
 */
package com.uni.s668w.proxy;

import android.app.Activity;

import com.norbenix.sdkframework.bean.S668RoleInfo;
import com.norbenix.sdkframework.bean.S668UserInfor;
import com.norbenix.sdkframework.interf.ISdkAction;
import com.norbenix.sdkframework.interf.ISdkCallbackListener;

import java.util.Map;

/**
 * 演示代码
 */
public class S668SdkActionProxy implements ISdkAction {

    /**
     * Set only by initSDK. login, pay, onShowAd, loginOut and onExit dereference it, so initSDK
     * must run first or those calls throw NullPointerException.
     */
    private ISdkCallbackListener iSdkCallbackListener;




    @Override
    public void initSDK(Activity activity, ISdkCallbackListener callbackListener) {
        this.iSdkCallbackListener = callbackListener;

        //这里做渠道sdk初始化



        //通知演示代码初始化成功
        iSdkCallbackListener.initUniSdkSucess();
    }

    @Override
    public void login(Activity activity) {
        //下面玩家登陆数据需要换成有效数据
        S668UserInfor userInfor=new S668UserInfor();

        //通知演示代码登陆成功
        iSdkCallbackListener.loginUniSdkSucess(userInfor);
    }

    @Override
    public void submitRoleInfo(Activity activity, S668RoleInfo roleInfo) {
        //提交角色信息
    }

    /**
     * The order map passed in is handed back unchanged in the success callback.
     */
    @Override
    public void pay(Activity activity, Map<String, String> orderInfos) {
        //调用支付


        //通知演示代码支付成功
        iSdkCallbackListener.payUniSdkSucess(orderInfos);
    }

    @Override
    public void onShowAd(Activity activity, Map<String, String> adInfos) {
        iSdkCallbackListener.onAdShowSuccess();
    }

    @Override
    public void onClickAd(Activity activity, Map<String, String> adInfos) {

    }

    @Override
    public void loginOut(Activity activity) {
        //通知演示代码注销成功
        iSdkCallbackListener.onLoginOutUniSdkSuccess();
    }

    @Override
    public void onAgree(Activity activity) {

    }

    @Override
    public void onExit(Activity activity) {
        iSdkCallbackListener.onExitUniSdkSuccess();
    }



}
