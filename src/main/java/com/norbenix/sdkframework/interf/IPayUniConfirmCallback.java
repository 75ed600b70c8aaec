/*
 * Answers a payment confirmation with a JSON object when it succeeds, or a message when it fails.
 */
package com.norbenix.sdkframework.interf;

import org.json.JSONObject;

/**
 * 支付验证回调结果
 */

public interface IPayUniConfirmCallback {

    void onConfirmSuccess(JSONObject data);//传入data为json对象
    void onConfirmFail(String msg);//验证失败回调
    
}
