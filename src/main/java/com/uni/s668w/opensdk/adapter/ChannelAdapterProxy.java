/*
 * Returns an adapter proxy class name while CHANLE_ID keeps its default, otherwise the
 * "other_sdk_config" marker.
 */
package com.uni.s668w.opensdk.adapter;

public class ChannelAdapterProxy {
    public static String CHANLE_ID="no_channle";
    public static String createProxy(){
     if(CHANLE_ID.equals("no_channle")){
         return "com.uni.s668w.proxy.S668AdapterProxy";
     }else {
         return "other_sdk_config";
     }
    }
}
