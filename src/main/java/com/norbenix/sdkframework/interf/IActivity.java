/*
 * Lifecycle hooks that a host Activity forwards to an SDK implementation, one for each Activity
 * callback, each taking the Activity as its first argument; an implementation comes from
 * IAdapterProxy.getIActivityProxy.
 */
package com.norbenix.sdkframework.interf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

public interface IActivity {
    /*
     * 以下是Activity相关生命周期函数
     * */
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onConfigurationChanged(Activity activity, Configuration newConfig);

    void onDestroy(Activity activity);

    void onNewIntent(Activity activity, Intent intent);

    void onPause(Activity activity);

    /**
     * permissions and grantResults are parallel arrays: grantResults[i] is the result for
     * permissions[i].
     */
    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    void onRestart(Activity activity);

    void onResume(Activity activity);

    void onStart(Activity activity);

    void onStop(Activity activity);

    void onWindowFocusChanged(Activity activity, boolean hasFocus);

}
