/*
 * Fronts a game SDK whose implementation is found at run time. Each public call looks up the class
 * named in className by reflection, calls its static getInstance, and forwards to the returned
 * ISdk. showSDKProtocol either shows an agreement dialog or reports agreement at once. initSdk
 * sets the shared isInit flag that most other methods check before forwarding. When the
 * implementation cannot be loaded, or its init does not return 1, an ErrorLogActivity is started
 * instead. The login, payment, role, ad and lifecycle methods are thin pass-throughs that do
 * nothing but log when no implementation can be loaded.
 */
package com.uni.s668w.opensdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.norbenix.sdkframework.bean.S668PayInfo;
import com.norbenix.sdkframework.bean.S668RoleInfo;
import com.norbenix.sdkframework.interf.SDKProtocolCallbackListener;
import com.norbenix.sdkframework.utils.LogUtil;
import com.uni.s668w.opensdk.activity.ErrorLogActivity;
import com.uni.s668w.opensdk.activity.WebViewYsxyDialog;
import com.uni.s668w.opensdk.app.S668UniSdkApplication;
import com.uni.s668w.opensdk.bean.ConfigParams;
import com.uni.s668w.opensdk.interfaces.ISdk;
import com.uni.s668w.opensdk.interfaces.SDKCallbackListener;
import com.uni.s668w.opensdk.utils.SharedPreferencesUtils;

import java.lang.reflect.Method;
import java.util.Map;

public class S668UniSdk {
    /**
     * Resolved again by getIsdk on every call, so a class missing from the classpath makes every
     * forwarding method a no-op beyond its log line.
     */
    private final String className="com.uni.s668w.privatesdk.utils.CSdk";
    /**
     * Set only by initSdk, and set before the implementation is looked up, so the guards below
     * pass even when init ended on the error screen.
     */
    private boolean isInit=false;
    private static S668UniSdk game668Sdk;
    private S668UniSdk() {}

    /**
     * Lazily creates the single instance. The second null check inside the class lock stops two
     * threads that both saw null from each creating one.
     */
    public static S668UniSdk getInstance() {
        if (game668Sdk == null) {
            synchronized (S668UniSdk.class) {
                if (game668Sdk == null) {
                    game668Sdk = new S668UniSdk();
                }

            }
        }
        return game668Sdk;
    }
    /**
     * Read and written only through the getter and setter; nothing else in this class uses it.
     */
    private boolean  isShowSwich=true;

    public boolean isShowSwich() {
        return isShowSwich;
    }

    public void setShowSwich(boolean showSwich) {
        isShowSwich = showSwich;
    }


    /**
     * Loads the class by name, makes its declared no-argument getInstance accessible, and invokes
     * it statically with a null receiver. Any failure becomes a null return after logging, and
     * callers treat null as no implementation. Failures include a missing class, a missing method
     * or a result that is not an ISdk.
     */
    private ISdk getIsdk(){
        ISdk isdk=null;
        try {
            Class<?> aClass   = Class.forName(className);
            Method method =  aClass.getDeclaredMethod("getInstance");
            method.setAccessible(true);
            isdk= (ISdk) method.invoke(null);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("initSdk: "+e );
        }
        return  isdk;
    }

    /**
     * The listener is called either by the WebViewYsxyDialog or, when the dialog is skipped,
     * directly through onAgree here.
     */
    public void showSDKProtocol(Activity ac,SDKProtocolCallbackListener listener){
        String is_show = SharedPreferencesUtils.getString(ac, "is_show");
        String showPrivacy = S668UniSdkApplication.s668UniConfigBean.getShowPrivacy();
        // TextUtils.equals accepts nulls, so a key never saved counts as not "no". With is_show
        // unset and showPrivacy "0", the dialog opens. With is_show "no", or any showPrivacy other
        // than "0", the code goes straight to onAgree.
        if(!TextUtils.equals(is_show,"no")&&TextUtils.equals(showPrivacy,"0")){
            WebViewYsxyDialog.getIntence(ac,listener).showDia();
        }else {
            listener.onAgree();
        }
    }
    /**
     * Initialises the loaded implementation with the activity and callback. A return of 1 is the
     * only value treated as success, and success needs no further action here.
     */
    public void initSdk(Activity ac , SDKCallbackListener callbackListener){
        isInit=true;
        ISdk isdk=this.getIsdk();
        LogUtil.e("initSdk: "+isdk );
        if (isdk!=null){
            int i = isdk.initSDK(ac, callbackListener);
            if (i==1){
            }else {
                Intent intent=new Intent();
                // Android requires NEW_TASK alongside CLEAR_TASK. Together they clear the target
                // task before the error screen starts, so it opens as that task's root rather than
                // above the game's screens.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                String activityName=ErrorLogActivity.class.getName();
                intent.setClassName(ac.getPackageName(),activityName);
                ac.startActivity(intent);

            }
        }else {
            // Same error screen when the implementation class could not be loaded at all.
            Intent intent=new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            String activityName=ErrorLogActivity.class.getName();
            intent.setClassName(ac.getPackageName(),activityName);
            ac.startActivity(intent);
        }


    }
    /**
     * Like most forwarding methods below, this returns after logging a please-initialise-first
     * message when initSdk has not run. It does nothing when the implementation cannot be loaded.
     */
    public  void  login( boolean isExitLoginOut){
        if (!isInit){
            LogUtil.e("请先初始化");
            return;
        }

        ISdk isdk=this.getIsdk();
        LogUtil.e("login: "+isdk );
        if (isdk!=null){
            isdk.login( isExitLoginOut);
        }
    }


    /**
     * Same guard and forwarding as the one-argument login, but also passes the activity.
     */
    public  void  login(Activity ac, boolean isExitLoginOut){
        if (!isInit){
            LogUtil.e("请先初始化");
            return;
        }
        ISdk isdk=this.getIsdk();
        LogUtil.e("login: "+isdk );
        if (isdk!=null){
            isdk.login(ac, isExitLoginOut);
        }
    }

    public  void upRoleInfor(S668RoleInfo bean)  {
        if (!isInit){
            LogUtil.e("请先初始化");
            return;
        }
        ISdk isdk=this.getIsdk();
        LogUtil.e("upRoleInfor: "+isdk );
        if (isdk!=null){
            isdk.upRoleInfor(bean);
        }
    }

    public  void  showBindPhone(){
        if (!isInit){
            LogUtil.e("请先初始化");
            return;
        }
        ISdk isdk=this.getIsdk();
        LogUtil.e("upRoleInfor: "+isdk );
        if (isdk!=null){
            isdk.showBindPhone();
        }
    }

    public void  pay(S668PayInfo payInfo){
        if (!isInit){
            LogUtil.e("请先初始化");
            return;
        }
        ISdk isdk=this.getIsdk();
        LogUtil.e("pay: "+isdk );
        if (isdk!=null){
            isdk.pay(payInfo);
        }
    }



    public void  loginOut(){
        if (!isInit){
            LogUtil.e("请先初始化");
            return;
        }
        ISdk isdk=this.getIsdk();
        LogUtil.e("loginOut: "+isdk );
        if (isdk!=null){
            isdk.loginOut();
        }
    }
    public  void  exit(){
        if (!isInit){
            LogUtil.e("请先初始化");
            return;
        }
        ISdk isdk=this.getIsdk();
        LogUtil.e("exit: "+isdk );
        if (isdk!=null){
            isdk.exit();
        }
    }




    /**
     * Returns "-1" both before initSdk and when no implementation loads, so the value alone cannot
     * tell those cases apart.
     */
    public  String  sdkVersion(){
        if (!isInit){
            LogUtil.e("请先初始化");
            return "-1";
        }
        ISdk isdk=this.getIsdk();
        LogUtil.e("exit: "+isdk );
        String v="-1";
        if (isdk!=null){
           v = isdk.sdkVersion();
        }
        return v;
    }


    /**
     * Unlike the guarded methods, this works before initSdk. It returns null when no
     * implementation loads, so callers must null-check the ConfigParams.
     */
    public ConfigParams getSdkConfig(){
        ISdk isdk=this.getIsdk();
        LogUtil.e("getSdkConfig: "+isdk );
        if (isdk!=null){
          return  isdk.getSdkConfig();
        }
        return  null;
    }


    /*================= 广告统计=============================  */
    public  void  showPlatformAd(Map<String,String> adMap){
        if (!isInit){
            LogUtil.e("请先初始化");
            return;
        }
        ISdk isdk=this.getIsdk();
        LogUtil.e("adShow: "+isdk );
        if (isdk!=null){
            // The map is handed over as received; this class reads no keys from it, here or in the
            // other two ad methods.
            isdk.showPlatformAd(adMap);
        }
    }


    public void upAdClick( Map<String,String> adMap) {
        if (!isInit){
            LogUtil.e("请先初始化");
            return;
        }
        ISdk isdk=this.getIsdk();
        LogUtil.e("upAdClick: "+isdk );
        if (isdk!=null){
            isdk.upAdClick(adMap);
        }

    }

    public void upAdShow(Map<String,String> adMap) {

        if (!isInit){
            LogUtil.e("请先初始化");
            return;
        }
        ISdk isdk=this.getIsdk();
        LogUtil.e("upAdShow: "+isdk );
        if (isdk!=null){
            isdk.upAdShow(adMap);
        }
    }


    /**
     * The lifecycle forwards from here on keep the init guard, except onDestroy, onNewIntent and
     * onActivityResult. Those three reach the implementation even before initSdk.
     */
    public void onResume(Activity ac){
        if (!isInit){
            LogUtil.e("请先初始化");
            return;
        }
        ISdk isdk=this.getIsdk();
        LogUtil.e("onResume: "+isdk );
        if (isdk!=null){
            isdk.onResume(ac);
        }
    }
    public void onStart(Activity ac){
        if (!isInit){
            LogUtil.e("请先初始化");
            return;
        }
        ISdk isdk=this.getIsdk();
        LogUtil.e("onStart: "+isdk );
        if (isdk!=null){
            isdk.onStart(ac);
        }
    }

    public  void onRestart(Activity ac){
        if (!isInit){
            LogUtil.e("请先初始化");
            return;
        }
        ISdk isdk=this.getIsdk();
        LogUtil.e("onRestart: "+isdk );
        if (isdk!=null){
            isdk.onRestart(ac);
        }
    }


    public  void onPause(Activity ac){
        if (!isInit){
            LogUtil.e("请先初始化");
            return;
        }
        ISdk isdk=this.getIsdk();
        LogUtil.e("onPause: "+isdk );
        if (isdk!=null){
            isdk.onPause(ac);
        }
    }


    public  void onStop(Activity ac){
        if (!isInit){
            LogUtil.e("请先初始化");
            return;
        }
        ISdk isdk=this.getIsdk();
        LogUtil.e("onStop: "+isdk );
        if (isdk!=null){
            isdk.onStop(ac);
        }
    }


    /**
     * No init guard: the implementation's onDestroy runs whenever the class can be loaded, even if
     * initSdk never ran.
     */
    public  void onDestroy(Activity ac){
        ISdk isdk=this.getIsdk();
        LogUtil.e("onDestroy: "+isdk );
        if (isdk!=null){
            isdk.onDestroy(ac);
        }
    }

    public  void onNewIntent(Activity ac, Intent intent){
        ISdk isdk=this.getIsdk();
        LogUtil.e("onNewIntent: "+isdk );
        if (isdk!=null){
            isdk.onNewIntent(ac, intent);
        }
    }

    public  void onActivityResult(Activity ac, int requestCode, int resultCode, Intent data){
        ISdk isdk=this.getIsdk();
        LogUtil.e("onActivityResult: "+isdk );
        if (isdk!=null){
            isdk.onActivityResult(ac, requestCode, resultCode, data);
        }
    }


    public  void onConfigurationChanged(Activity ac, Configuration newConfig){
        if (!isInit){
            LogUtil.e("请先初始化");
            return;
        }
        ISdk isdk=this.getIsdk();
        LogUtil.e("onConfigurationChanged: "+isdk );
        if (isdk!=null){
            isdk.onConfigurationChanged(ac,newConfig);
        }
    }

    /**
     * Request code, permissions and grant results are passed on unchanged, so the two arrays stay
     * index-aligned as Android delivered them.
     */
    public void  onRequestPermissionsResult(Activity ac, int requestCode, String[] permissions, int[] grantResults) {
        if (!isInit){
            LogUtil.e("请先初始化");
            return;
        }
        ISdk isdk=this.getIsdk();
        LogUtil.e("onRequestPermissionsResult: "+isdk );

        if (isdk!=null){
            isdk.onRequestPermissionsResult(ac, requestCode, permissions, grantResults);
        }
    }

    public  void onWindowFocusChanged(Activity ac, boolean hasFocus){
        if (!isInit){
            LogUtil.e("请先初始化");
            return;
        }
        ISdk isdk=this.getIsdk();
        LogUtil.e("onWindowFocusChanged: "+isdk );
        if (isdk!=null){
            isdk.onWindowFocusChanged(ac, hasFocus);
        }
    }

}
