/*
 * Gives the framework its activity and action implementations, creating each one on first request
 * and then returning that same instance, so every later caller of a getter shares one proxy
 * object.
 */
package com.uni.s668w.proxy;

import com.norbenix.sdkframework.interf.IActivity;
import com.norbenix.sdkframework.interf.IAdapterProxy;
import com.norbenix.sdkframework.interf.ISdkAction;

/**
 * 融合sdk接口指向
 */
public class S668AdapterProxy implements IAdapterProxy {

    private S668SdkActivityProxy sdkActivityProxy;
    private S668SdkActionProxy sdkActionProxy;


    @Override
    public IActivity getIActivityProxy() {
        if(sdkActivityProxy == null){
            sdkActivityProxy = new S668SdkActivityProxy();
        }
        return sdkActivityProxy;
    }

    @Override
    public ISdkAction getISdkActionProxy() {
        if(sdkActionProxy == null){
            sdkActionProxy = new S668SdkActionProxy();
        }
        return sdkActionProxy;
    }
}
