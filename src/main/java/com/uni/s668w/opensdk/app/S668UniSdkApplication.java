/*
 * Application subclass that prepares the SDK when the process starts. attachBaseContext runs
 * first: it checks log and device UUID settings and loads hot-fix dex files from the app's files
 * directory. onCreate then publishes the instance and the parsed asset config in static fields,
 * loads a native library, and initialises the crash handler and ad SDK. On Android 9 and later it
 * also gives WebView a per-process data directory.
 */
package com.uni.s668w.opensdk.app;

import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.webkit.WebView;

import com.norbenix.sdkframework.utils.LogUtil;
import com.uni.s668w.opensdk.bean.S668UniConfigBean;
import com.uni.s668w.opensdk.interfaces.LoadFixListener;
import com.uni.s668w.opensdk.utils.BaiDuUtils;
import com.uni.s668w.opensdk.utils.CrashHandler;
import com.uni.s668w.opensdk.utils.HotFix;
import com.uni.s668w.opensdk.utils.OpenUtils;
import com.uni.s668w.proxy.S668ApplicationProxy;

public class S668UniSdkApplication extends S668ApplicationProxy {


    /**
     * Both statics stay null until onCreate assigns them, so code reached from attachBaseContext
     * cannot read them.
     */
    public static S668UniSdkApplication application;
    public static S668UniConfigBean s668UniConfigBean;

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        try {
            // A missing native library only logs the UnsatisfiedLinkError, and startup continues
            // without it.
            System.loadLibrary("msaoaidsec");
        } catch (UnsatisfiedLinkError e) {
            Log.e("msaoaidsec", "e: " + e);
        }


        /**
         * 获取配置文件参数
         */
        s668UniConfigBean = OpenUtils.getConfigForAssets(getApplicationContext(), "s668uniconfig.json");
        // A null config result aborts application startup with an IllegalArgumentException instead
        // of leaving the static unset.
        if (null ==s668UniConfigBean){
            Log.e("Application","请检查配置文件是否正确配置s668uniconfig= "+s668UniConfigBean);
            throw new IllegalArgumentException("未找到配置文件s668uniconfig.json,请检查配置文件是否正确配置");
        }

        LogUtil.e("ttt"+s668UniConfigBean.toString());
        CrashHandler.getInstence().init(getApplicationContext());
        //无论任何，都初始化广告sdk
        BaiDuUtils.getInstance().initBaiDuSdk(getApplicationContext());


        // From Android 9, WebView does not allow processes of one app to share a data directory,
        // so each non-main process uses its own name as suffix; the main process, whose name
        // equals the package name, keeps the default. This has to run before WebView is first used
        // in the process.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getProcessName();
            if (!getPackageName().equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }

     @Override
     protected void attachBaseContext(Context base) {
         super.attachBaseContext(base);
         /**
          * 检查log 检查是否设置log
          */
         LogUtil.checkOpenLog();
         /**
          * 检查 deviceUUID是否有效
          */
         LogUtil.checkDeviceUUID(base);



         /**
          * 实现热更新-加载dex
          */
         LogUtil.e("热更加载开始");

         // getFilesDir works here because super.attachBaseContext has already attached the base
         // context; the hot-fix path is files/gm668unisdk.
         String fixBasePath = getFilesDir().getAbsolutePath() + "/gm668unisdk";
         HotFix.fixDexFile(base, fixBasePath, new LoadFixListener() {
             @Override
             public void callBack() {
                 LogUtil.e("热更初始化成功");
             }
         });
     }

}
