package com.uni.s668w.proxy;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.norbenix.sdkframework.interf.IActivity;

/**
 * 演示代码: the demo channel has nothing to do in the activity lifecycle.
 */
public class S668SdkActivityProxy implements IActivity {

    /**
     * Every override here is empty, so results, permission answers and lifecycle steps reach this
     * channel and change nothing.
     */
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    /**
     * Permission answers are not forwarded from here; anything the channel must react to has to be
     * added to these bodies.
     */
    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {

    }
}
