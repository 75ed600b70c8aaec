/*
 * Receives SDK outcomes: init, login and logout succeed or fail, and login success carries the
 * user; pay and exit can also cancel; ads return a string.
 */
package com.uni.s668w.opensdk.interfaces;

import com.norbenix.sdkframework.bean.S668UserInfor;

public interface SDKCallbackListener {
    void initSdkSuccess();

    void initSdkFail();

    void loginSuccess(S668UserInfor user_infor);

    void loginFail();

    void loginOutSuccess();

    void loginOutFail();

    void paySuccess();

    void payFail();

    void payCancel();

    void exitSuccess();

    void exitFail();

    void exitCancel();

    void showAdResult(String ad);
}
