/*
 * Implements PublishSDK on top of S668UniSdk. It turns JSON strings from JavaScript into the SDK's
 * pay and role-info beans, starts login, logout, exit and ads, and forwards each Activity
 * lifecycle hook after running the base no-op, passing GameActivity.instance as the context.
 * Initialization has two steps: the SDK's protocol dialog must be agreed to before initSdk runs
 * with the shared sdkCallbackListener. That listener is the return path: it passes each SDK
 * outcome to a matching RCSDK.on* method, which sends it to JavaScript.
 */
package com.lorlevan.game.sdk;

import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import com.lorlevan.game.Utils;
import com.lorlevan.game.main.GameActivity;
import com.norbenix.sdkframework.bean.S668PayInfo;
import com.norbenix.sdkframework.bean.S668RoleInfo;
import com.norbenix.sdkframework.bean.S668UserInfor;
import com.norbenix.sdkframework.enumtion.SubmitType;
import com.norbenix.sdkframework.interf.SDKProtocolCallbackListener;
import com.uni.s668w.opensdk.S668UniSdk;
import com.uni.s668w.opensdk.bean.ConfigParams;
import com.uni.s668w.opensdk.interfaces.SDKCallbackListener;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class S668SDK extends PublishSDK {
    private final String TAG = "S668SDK";
    /**
     * initSdk runs only from onAgree. If the user never agrees, neither onInitSuccess nor
     * onInitFail is sent from here.
     */
    @Override
    public void initSDK(){
        Log.i(TAG, "initSDK");
        S668UniSdk.getInstance().showSDKProtocol(GameActivity.instance, new SDKProtocolCallbackListener() {
            @Override
            public void onAgree() {
                S668UniSdk.getInstance().initSdk(GameActivity.instance,sdkCallbackListener);
            }
        });
    }

    /**
     * Any customData other than exactly "false" turns auto login on; for example "False" or ""
     * still calls login(true). setShowSwich(true) is applied before every login.
     */
    @Override
    public void login(String customData){
        S668UniSdk.getInstance().setShowSwich(true);
        if(customData.equals("false")) {
            Log.i(TAG, "auto login false");
            S668UniSdk.getInstance().login(false);
        }else {
            Log.i(TAG, "auto login true");
            S668UniSdk.getInstance().login(true);
        }
    }

    @Override
    public void logout() {
        S668UniSdk.getInstance().loginOut();
    }

    /**
     * If productId is empty or absent, this returns without paying and without any callback to
     * JavaScript. The other fields use the fallback strings passed to Utils.getJSONObjectString.
     * Malformed JSON is only printed, and no payment starts.
     */
    @Override
    public void pay(String jsonStr){
        Log.i(TAG, "pay");
        try {
            JSONObject payJSON = new JSONObject(jsonStr);
            String productId = Utils.getJSONObjectString(payJSON, "productId", "");
            if(productId.isEmpty()){
                return;
            }
            S668PayInfo payInfo =new S668PayInfo();
            payInfo.setProductId(productId);
            payInfo.setProductName(Utils.getJSONObjectString(payJSON, "productName", "游戏道具"));
            // The price string goes through Float.parseFloat, so "6" becomes 6.0f and the "1000"
            // fallback becomes 1000.0f.
            payInfo.setProductPrice(Float.parseFloat(Utils.getJSONObjectString(payJSON, "price", "1000")));
            payInfo.setS668OrderId(Utils.getJSONObjectString(payJSON, "orderId", "invalid_order"));
            payInfo.setPayNotifyUrl(Utils.getJSONObjectString(payJSON, "payNotifyUrl", ""));
            payInfo.setPayNotifyMethod(Utils.getJSONObjectString(payJSON, "payNotifyMethod", ""));
            payInfo.setRoleName(Utils.getJSONObjectString(payJSON, "roleName", "0"));
            payInfo.setRoleId(Utils.getJSONObjectString(payJSON, "roleId", "0"));
            payInfo.setRoleLeve(Utils.getJSONObjectString(payJSON, "roleLevel", "0"));
            payInfo.setServerId(Utils.getJSONObjectString(payJSON, "serverId", "1"));
            payInfo.setServerName(Utils.getJSONObjectString(payJSON, "serverName", "1服"));
            payInfo.setZoneId(Utils.getJSONObjectString(payJSON, "zoneId", "1"));
            payInfo.setZoneName(Utils.getJSONObjectString(payJSON, "zoneName", "1区"));
            payInfo.setExtParams(Utils.getJSONObjectString(payJSON, "extraParam", ""));
            S668UniSdk.getInstance().pay(payInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills an S668RoleInfo from the JSON, using the fallback strings passed to
     * Utils.getJSONObjectString for absent keys, and uploads it. Malformed JSON is only printed,
     * and nothing is uploaded.
     */
    @Override
    public void submitInfo(String jsonStr){
        Log.i(TAG, "submitInfo");
        try {
            JSONObject submitJSON = new JSONObject(jsonStr);
            S668RoleInfo roleInfo = new S668RoleInfo();
            roleInfo.setBalance(Utils.getJSONObjectString(submitJSON, "balance", "0"));
            roleInfo.setBalanceID(Utils.getJSONObjectString(submitJSON, "balanceId", "diamond"));
            roleInfo.setBalancename(Utils.getJSONObjectString(submitJSON, "balanceName", "钻石"));
            // The fallback is the current time in whole seconds; for example, 1234567 ms divided
            // by 1000 gives "1234".
            roleInfo.setCreateTime(Utils.getJSONObjectString(submitJSON, "createTime", "" + System.currentTimeMillis() / 1000L));
            roleInfo.setPartyid(Utils.getJSONObjectString(submitJSON, "partyId", ""));
            roleInfo.setPartyName(Utils.getJSONObjectString(submitJSON, "partyName", ""));
            roleInfo.setPartyroleid(Utils.getJSONObjectString(submitJSON, "partyRoleId", ""));
            roleInfo.setPartyroleName(Utils.getJSONObjectString(submitJSON, "partyRoleName", ""));
            roleInfo.setPower(Utils.getJSONObjectString(submitJSON, "power", "0"));
            roleInfo.setProfessionid(Utils.getJSONObjectString(submitJSON, "professionId", ""));
            roleInfo.setProfessionName(Utils.getJSONObjectString(submitJSON, "professionName", ""));
            roleInfo.setRoleId(Utils.getJSONObjectString(submitJSON, "roleId", "0"));
            roleInfo.setRoleLevel(Utils.getJSONObjectString(submitJSON, "roleLevel", "1"));
            roleInfo.setRoleName(Utils.getJSONObjectString(submitJSON, "roleName", "0"));
            roleInfo.setRoleOldName(Utils.getJSONObjectString(submitJSON, "roleOldName", "0"));
            // submitType is an index into SubmitType.values(), so JavaScript must send the ordinal
            // matching the enum's declaration order. The fallback is LOGIN_GAME's ordinal.
            roleInfo.setSubmitType(SubmitType.values()[Utils.getJSONObjectInteger(submitJSON, "submitType", SubmitType.LOGIN_GAME.ordinal())]);
            roleInfo.setUplevelTime(Utils.getJSONObjectString(submitJSON, "uplevelTime", ""));
            roleInfo.setVipLevel(Utils.getJSONObjectString(submitJSON, "vipLevel", "0"));
            roleInfo.setZoneId(Utils.getJSONObjectString(submitJSON, "zoneId", "1"));
            roleInfo.setZoneName(Utils.getJSONObjectString(submitJSON, "zoneName", "1区"));
            roleInfo.setServerId(Utils.getJSONObjectString(submitJSON, "serverId", "1"));
            roleInfo.setServerName(Utils.getJSONObjectString(submitJSON, "serverName", "1服"));
            roleInfo.setRoleTime(Utils.getJSONObjectString(submitJSON, "loginTime", ""));
            S668UniSdk.getInstance().upRoleInfor(roleInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * An empty scenarioId becomes null, so the map holds a null value rather than "". An empty
     * placementId only logs and returns, and no event is sent to JavaScript.
     */
    @Override
    public void showAd(String placementId, String scenarioId)
    {
        if(scenarioId == null || scenarioId.isEmpty()){
            scenarioId = null;
        }
        if(placementId == null || placementId.isEmpty()){
            Log.i(TAG, "placementId is Empty");
            return;
        }

        HashMap<String , String> adInfo = new HashMap<>();
        adInfo.put("placementId",placementId);
        adInfo.put("scenarioId",scenarioId);

        S668UniSdk.getInstance().showPlatformAd(adInfo);
    }

    /**
     * super.exit is a no-op. The exit outcome comes back through exitSuccess, exitCancel or
     * exitFail on the listener.
     */
    @Override
    public void exit() {
        super.exit();
        S668UniSdk.getInstance().exit();
    }

    /**
     * Each lifecycle hook below runs the base no-op first, then forwards the same event to
     * S668UniSdk with GameActivity.instance.
     */
    @Override
    public void onResume() {
        super.onResume();
        S668UniSdk.getInstance().onResume(GameActivity.instance);
    }

    @Override
    public void onStart() {
        super.onStart();
        S668UniSdk.getInstance().onStart(GameActivity.instance);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        S668UniSdk.getInstance().onRestart(GameActivity.instance);
    }

    @Override
    public void onPause() {
        super.onPause();
        S668UniSdk.getInstance().onPause(GameActivity.instance);
    }

    @Override
    public void onStop() {
        super.onStop();
        S668UniSdk.getInstance().onStop(GameActivity.instance);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        S668UniSdk.getInstance().onDestroy(GameActivity.instance);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        S668UniSdk.getInstance().onNewIntent(GameActivity.instance,intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        S668UniSdk.getInstance().onActivityResult(GameActivity.instance,requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        S668UniSdk.getInstance().onConfigurationChanged(GameActivity.instance,newConfig);
    }

    /**
     * The base method reports the grant result to JavaScript first, then the SDK also receives
     * every result, whatever the request code.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        S668UniSdk.getInstance().onRequestPermissionsResult(GameActivity.instance,requestCode, permissions, grantResults);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        S668UniSdk.getInstance().onWindowFocusChanged(GameActivity.instance,hasFocus);
    }

    /**
     * Ads need no separate setup here, so the JSON is ignored and showAd works on its own.
     */
    @Override
    public void initAd(String jsonStr) {}

    /**
     * Built together with the object as a field initializer, so it exists by the time initSDK's
     * agree callback passes it to initSdk.
     */
    private SDKCallbackListener sdkCallbackListener = new SDKCallbackListener() {

        // Each callback logs and then relays to the RCSDK event with the same meaning.
        @Override
        public void initSdkSuccess() {
            Log.d(TAG, "initSdkSuccess");
            RCSDK.onInitSuccess();
        }

        @Override
        public void initSdkFail() {
            Log.d(TAG, "initSdkFail");
            RCSDK.onInitFail();
        }

        // Combines the user id and session token with the SDK config's pid, gid and refer into one
        // JSON object, which JavaScript receives as the onLoginSuccess payload.
        @Override
        public void loginSuccess(S668UserInfor userInfor) {
            Log.d(TAG, "loginSuccess");
            String openId = userInfor.getUser_id();
            String loginToken = userInfor.getSession_token();
            ConfigParams cfg = S668UniSdk.getInstance().getSdkConfig();
            JSONObject dataJSON = new JSONObject();
            try {
                dataJSON.put("openId", openId);
                dataJSON.put("loginToken", loginToken);
                dataJSON.put("pid", cfg.getPid());
                dataJSON.put("gid", cfg.getGid());
                dataJSON.put("refer", cfg.getRefer());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            RCSDK.onLoginSuccess(dataJSON.toString());
        }

        @Override
        public void loginFail() {
            Log.d(TAG, "loginFail");
            RCSDK.onLoginFail();
        }

        @Override
        public void loginOutSuccess() {
            Log.d(TAG, "loginOutSuccess");
            RCSDK.onLoginOutSuccess();
        }

        @Override
        public void loginOutFail() {
            Log.d(TAG, "loginOutFail");
            RCSDK.onLoginOutFail();
        }

        @Override
        public void exitSuccess() {
            Log.d(TAG, "exitSuccess");
            RCSDK.onExitSuccess();
        }

        @Override
        public void exitCancel() {
            Log.d(TAG, "exitCancel");
            RCSDK.onExitCancel();
        }

        @Override
        public void exitFail() {
            Log.d(TAG, "exitFail");
            RCSDK.onExitFail();
        }

        @Override
        public void paySuccess() {
            Log.d(TAG, "paySuccess");
            RCSDK.onPaySuccess();
        }

        @Override
        public void payFail() {
            Log.d(TAG, "payFail");
            RCSDK.onPayFail();
        }

        @Override
        public void payCancel() {
            Log.d(TAG, "payCancel");
            RCSDK.onPayCancel();
        }

        // Only the exact string "1" counts as a reward. Any other result, for example "0", is sent
        // as onAdError with that text as msg. The ids are empty strings because this callback
        // carries only the result string.
        @Override
        public void showAdResult(String result){
            if(result.equals("1"))
                RCSDK.onAdRewarded("", "", "");
            else
                RCSDK.onAdError("","",result);
        }

    };
}
