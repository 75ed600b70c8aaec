/*
 * Abstract base for the publisher SDK layer: a lazily created singleton, always an S668SDK, that
 * RCSDK calls for login, payment, role info, ads and permissions. Subclasses must supply the
 * account, pay, submit and ad methods, while the rest default to no-ops, empty strings or simple
 * delegation. The lifecycle hooks mirror Activity callbacks so a subclass can forward them.
 * Permission outcomes go back to JavaScript through RCSDK.onRequestPermissionsResult, with "0" for
 * granted and "1" otherwise.
 */
package com.lorlevan.game.sdk;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.PersistableBundle;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.lorlevan.game.main.GameActivity;

public abstract class PublishSDK {
    private static PublishSDK instance = null;

    /**
     * Builds the S668SDK on the first call and returns that same object afterwards, so every
     * caller shares one instance.
     */
    public static PublishSDK getInstance(){
        if(instance == null){
            instance = new S668SDK();
        }
        return instance;
    }
    private final String TAG = "PublishSDK";

    public abstract void initSDK();

    public abstract void login(String customData);

    public abstract void logout();

    public void switchAcc(){

    }

    public void exit(){

    }

    /**
     * Terminates the process with status 0; nothing after this call runs.
     */
    public void exitApp(){
        System.exit(0);
    }

    public String getDeviceId(){
        return "";
    }
    public String getSDKToken(){return "";}
    /**
     * Falls back to getDeviceId, so a subclass that overrides only getDeviceId changes this result
     * too.
     */
    public String getOAID(){return getDeviceId();}

    /**
     * When both phone-state and storage permissions are already held, this answers "0" at once.
     * Otherwise it asks for both with request code 1, and the answer arrives later through
     * onRequestPermissionsResult. If the check itself throws, it still asks.
     */
    public void requestPermissions(){
        try {
            int has_permission = ContextCompat.checkSelfPermission(GameActivity.instance, Manifest.permission.READ_PHONE_STATE);
            int write_permission = ContextCompat.checkSelfPermission(GameActivity.instance, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (has_permission == PackageManager.PERMISSION_GRANTED && write_permission == PackageManager.PERMISSION_GRANTED) {
                RCSDK.onRequestPermissionsResult("0");
            } else {
                ActivityCompat.requestPermissions(GameActivity.instance, new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }
        }catch (Exception e){
            ActivityCompat.requestPermissions(GameActivity.instance, new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }

    public abstract void pay(String jsonStr);

    public abstract void submitInfo(String jsonStr);

    public void share(String jsonStr){

    }

    public abstract void initAd(String jsonStr);

    public abstract void showAd(String placementId, String scenarioId);

    /**
     * Delegates to exit, so a subclass's exit override also handles the back button.
     */
    public void onBackPressed(){
        exit();
    }

    public void init(){}

    public void onCreate(){
        init();
    }

    public void onStart(){ }
    public void onResume(){ }
    public void onRestart(){ }
    public void onPause(){ }
    public void onStop(){ }
    public void onDestroy(){ }
    public void onSaveInstanceState(Bundle outState){ }
    public void onRestoreInstanceState(Bundle savedInstance, PersistableBundle persistentState){ }
    public void onNewIntent(Intent intent){ }
    public void onActivityResult(int requestCode, int resultCode, Intent intent) { }
    public void onConfigurationChanged(Configuration newConfig){ }

    /**
     * Any denied entry makes the result "1". For example, {GRANTED, DENIED} gives true, stays
     * true, then becomes false.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
        // Granted only when every asked permission is; an interrupted request delivers empty results
        boolean granted = grantResults.length > 0;
        for (int grantResult : grantResults) {
            granted &= grantResult == PackageManager.PERMISSION_GRANTED;
        }
        if(granted){
            RCSDK.onRequestPermissionsResult("0");
        }else{
            RCSDK.onRequestPermissionsResult("1");
        }
    }

    public void onWindowFocusChanged(boolean hasFocus){

    }
}
