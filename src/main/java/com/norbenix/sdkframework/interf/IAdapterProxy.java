/*
 * Hands out one ISdkAction and one IActivity from a single provider object.
 */
package com.norbenix.sdkframework.interf;

/**
 * 策略模式的统一接口
 */
public interface IAdapterProxy {

    ISdkAction getISdkActionProxy();
    IActivity getIActivityProxy();
    
}
