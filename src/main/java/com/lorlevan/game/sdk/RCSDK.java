/*
 * Connects JavaScript messages to the native publisher SDK and back. An incoming message's type
 * names a public static method of this class that takes one String. onJSBridgeMessage finds that
 * method by reflection, invokes it with the message's param, and turns its return value into the
 * reply string. Most action methods post their work to the UI thread through GameActivity.instance
 * and return nothing, while getters such as getSDKToken, getDeviceId and getAppVersion answer at
 * once. The on* methods run the other way: PublishSDK implementations call them, and they wrap an
 * event name and optional JSON payload into a JSBridgeMessage sent to JavaScript.
 */
package com.lorlevan.game.sdk;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.lorlevan.game.Utils;
import com.lorlevan.game.main.GameActivity;
import com.lorlevan.game.webview.IJSBridgeMessageHandler;
import com.lorlevan.game.webview.JSBridgeMessage;
import com.lorlevan.game.webview.WebViewJSBridgeProxy;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

public class RCSDK implements IJSBridgeMessageHandler {
    private static final String TAG = "RCSDK";

    /**
     * Every UI-bound handler posts through the activity, so GameActivity.instance must be set
     * before the first bridge message arrives.
     */
    protected static void runOnUiThread(
            Runnable runnable
    ) {
        GameActivity.instance.runOnUiThread(runnable);
    }

    /**
     * getMethod finds only public methods, so the protected runOnUiThread cannot be reached this
     * way. The RCSDK.class target is ignored because the methods are static. Example:
     * {type:"loginSDK", param:"true"} calls loginSDK("true"), which is void, so the reply is "func
     * no return loginSDK"; {type:"getAppVersion"} replies with the version name.
     */
    public static String onJSBridgeMessage(JSBridgeMessage msg) {
        String result = "";
        try {
            Object ret = RCSDK.class.getMethod(msg.type, String.class).invoke(RCSDK.class, msg.param);
            if(ret != null){
                result = ret.toString();
            }else{
                result = "func no return " + msg.type;
            }
        } catch (Exception e) {
            // An unknown type or a failing handler is answered, not thrown on the bridge thread.
            Log.e(TAG, "onJSBridgeMessage " + msg.type, e);
            result = "func error " + msg.type;
        }
        return result;
    }

    /**
     * Opens and parses game_config.properties from the app assets on every call. It returns the
     * value for key, null if the key is absent (Properties.getProperty), and "" if the asset
     * cannot be read.
     */
    public static String getProperty(String key) {
        String result = "";
        Properties properties = new Properties();
        try {
            InputStream file = GameActivity.instance.getAssets().open("game_config.properties");
            properties.load(file);
            result = properties.getProperty(key);
            file.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The argument is ignored. The outcome reaches JavaScript later through onInitSuccess or
     * onInitFail, which are called from the SDK listener.
     */
    public static void initSDK(String jsonInfo){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PublishSDK.getInstance().initSDK();
            }
        });
    }

    /**
     * Passes jsonInfo unchanged as customData; S668SDK treats exactly "false" as no auto login.
     */
    public static void loginSDK(String jsonInfo){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PublishSDK.getInstance().login(jsonInfo);
            }
        });
    }

    public static void requestPermissions(String jsonInfo){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PublishSDK.getInstance().requestPermissions();
            }
        });
    }

    /**
     * Runs on the calling bridge thread and returns directly, so the token becomes the reply to
     * the JavaScript call.
     */
    public static String getSDKToken(String jsonInfo) {
        return PublishSDK.getInstance().getSDKToken();
    }

    public static void switchAcc(String jsonInfo) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PublishSDK.getInstance().switchAcc();
            }
        });
    }

    public static void logout(String jsonInfo) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PublishSDK.getInstance().logout();
            }
        });
    }

    public static void exit(String jsonInfo) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PublishSDK.getInstance().exit();
            }
        });
    }

    /**
     * The raw JSON goes to PublishSDK.pay; the result comes back later as onPaySuccess, onPayFail
     * or onPayCancel.
     */
    public static void pay(String jsonStr){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PublishSDK.getInstance().pay(jsonStr);
            }
        });
    }

    public static void submitInfo(String jsonStr){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PublishSDK.getInstance().submitInfo(jsonStr);
            }
        });
    }

    public static void share(String jsonStr){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PublishSDK.getInstance().share(jsonStr);
            }
        });
    }

    /**
     * Logs the payload here on the bridge thread before posting the call.
     */
    public static void initAd(String jsonStr){
        Log.d(TAG, "initAd\n" + jsonStr);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PublishSDK.getInstance().initAd(jsonStr);
            }
        });
    }

    /**
     * Parses on the calling thread. Malformed JSON is only printed, and no ad is requested. The
     * extracted ids are effectively final locals, which is why the Runnable can capture them.
     */
    public static void showRewardVideo(String jsonStr) {
        try {
            JSONObject dataJSON = new JSONObject(jsonStr);
            String placementId = Utils.getJSONObjectString(dataJSON, "placementId", "");
            String scenarioId = Utils.getJSONObjectString(dataJSON, "scenarioId", "");
            Log.d(TAG, jsonStr);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    PublishSDK.getInstance().showAd(placementId, scenarioId);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static String getDeviceId(String jsonStr){
        return PublishSDK.getInstance().getDeviceId();
    }

    public static void exitApp(String jsonStr){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PublishSDK.getInstance().exitApp();
            }
        });
    }

    /**
     * Any failure, such as the package name not being found, yields "0.0.0" instead of an error
     * reply.
     */
    public static String getAppVersion(String jsonStr){
        try {
            PackageManager pm = GameActivity.instance.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(GameActivity.instance.getPackageName(), 0);
            return packageInfo.versionName;
        }catch (Exception e){
            return "0.0.0";
        }
    }

    /**
     * Posted to the UI thread like the other work that touches the activity.
     */
    public static void clearUpWebViewCache(String jsonStr){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GameActivity.instance.clearUpWebViewCache();
            }
        });
    }

    /**
     * param is "0" when every requested permission was granted and "1" otherwise, as produced by
     * PublishSDK.
     */
    public static void onRequestPermissionsResult(String param){
        WebViewJSBridgeProxy.sendJSBridgeMessageToJS(new JSBridgeMessage("onRequestPermissionsResult", param));
    }
    /**
     * Event methods below with no payload send only the event name.
     */
    public static void onInitSuccess() {
        WebViewJSBridgeProxy.sendJSBridgeMessageToJS(new JSBridgeMessage("onInitSuccess"));
    }

    public static void onInitFail() {
        WebViewJSBridgeProxy.sendJSBridgeMessageToJS(new JSBridgeMessage("onInitFail"));
    }

    /**
     * For S668SDK, loginToken is a JSON string holding openId, loginToken, pid, gid and refer.
     */
    public static void onLoginSuccess(String loginToken) {
        WebViewJSBridgeProxy.sendJSBridgeMessageToJS(new JSBridgeMessage("onLoginSuccess", loginToken));
    }

    public static void onLoginFail() {
        WebViewJSBridgeProxy.sendJSBridgeMessageToJS(new JSBridgeMessage("onLoginFail"));
    }

    public static void onLoginOutSuccess() {
        WebViewJSBridgeProxy.sendJSBridgeMessageToJS(new JSBridgeMessage("onLoginOutSuccess"));
    }

    public static void onLoginOutFail() {
        WebViewJSBridgeProxy.sendJSBridgeMessageToJS(new JSBridgeMessage("onLoginOutFail"));
    }

    public static void onExitSuccess() {
        WebViewJSBridgeProxy.sendJSBridgeMessageToJS(new JSBridgeMessage("onExitSuccess"));
    }

    public static void onExitCancel() {
        WebViewJSBridgeProxy.sendJSBridgeMessageToJS(new JSBridgeMessage("onExitCancel"));
    }

    public static void onExitFail() {
        WebViewJSBridgeProxy.sendJSBridgeMessageToJS(new JSBridgeMessage("onExitFail"));
    }

    public static void onPaySuccess(){
        WebViewJSBridgeProxy.sendJSBridgeMessageToJS(new JSBridgeMessage("onPaySuccess"));
    }

    public static void onPayCancel(){
        WebViewJSBridgeProxy.sendJSBridgeMessageToJS(new JSBridgeMessage("onPayCancel"));
    }

    public static void onPayFail(){
        WebViewJSBridgeProxy.sendJSBridgeMessageToJS(new JSBridgeMessage("onPayFail"));
    }

    /**
     * With org.json, putting a null value removes the key, so a null id produces JSON without that
     * field. If a put throws, the later keys are skipped, but the message is still sent.
     */
    public static void onAdRewarded(String placementId, String scenarioId, String transId) {
        JSONObject rewardJSON = new JSONObject();
        try {
            rewardJSON.put("placementId", placementId);
            rewardJSON.put("scenarioId", scenarioId);
            rewardJSON.put("transId", transId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        WebViewJSBridgeProxy.sendJSBridgeMessageToJS(new JSBridgeMessage("onAdRewarded", rewardJSON.toString()));
    }

    /**
     * Same payload shape as onAdRewarded, without transId.
     */
    public static void onAdClosed(String placementId, String scenarioId){
        JSONObject adJSON = new JSONObject();
        try {
            adJSON.put("placementId", placementId);
            adJSON.put("scenarioId", scenarioId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        WebViewJSBridgeProxy.sendJSBridgeMessageToJS(new JSBridgeMessage("onAdClosed", adJSON.toString()));
    }

    /**
     * Carries the failure text as msg next to the two ids.
     */
    public static void onAdError(String placementId, String scenarioId, String msg){
        JSONObject errJSON = new JSONObject();
        try {
            errJSON.put("placementId", placementId);
            errJSON.put("scenarioId", scenarioId);
            errJSON.put("msg", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        WebViewJSBridgeProxy.sendJSBridgeMessageToJS(new JSBridgeMessage("onAdError", errJSON.toString()));
    }

    /**
     * Sends only the ids; the event name alone tells JavaScript the ad could not be shown yet.
     */
    public static void onAdNotReady(String placementId, String scenarioId){
        JSONObject notReadyJSON = new JSONObject();
        try {
            notReadyJSON.put("placementId", placementId);
            notReadyJSON.put("scenarioId", scenarioId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        WebViewJSBridgeProxy.sendJSBridgeMessageToJS(new JSBridgeMessage("onAdNotReady", notReadyJSON.toString()));
    }
}
