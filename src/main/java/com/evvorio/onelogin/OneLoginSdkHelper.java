/*
 * Wraps the OneLoginHelper SDK for one-tap phone-number login and relays its events to a single
 * OneLoginCallback. initSdk configures the SDK, and getPhoneNum registers again with a gateway id.
 * showOneLogin stores the caller's callback, builds a dialog theme from a map of sizes and
 * offsets, and calls requestToken with this object as both token listener and auth listener.
 * onResult, onOLAuthListener, onPrivacyCheckBoxClick, onLoginButtonClick and onAuthActivityCreate
 * forward to the stored callback when one is set. The other hooks only call super and log.
 * closeView dismisses the auth screen.
 */
package com.evvorio.onelogin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.geetest.onelogin.OneLoginHelper;
import com.geetest.onelogin.config.OneLoginThemeConfig;
import com.geetest.onelogin.listener.AbstractOneLoginListener;
import com.geetest.onelogin.listener.OneLoginAuthCallback;
import com.geetest.onelogin.listener.OneLoginAuthListener;
import com.geetest.onelogin.view.GTContainerWithLifecycle;
import com.geetest.onelogin.view.GTGifView;
import com.geetest.onelogin.view.GTVideoView;
import com.geetest.onelogin.view.LoadingImageView;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Extends the SDK's listener base class so every hook keeps its default handling through super,
 * and implements OneLoginAuthListener so the same instance can receive the agreement prompt.
 */
public class OneLoginSdkHelper extends AbstractOneLoginListener implements OneLoginAuthListener {
    /**
     * Null until the first showOneLogin, replaced by each later call and never cleared, so events
     * after closeView still reach the most recent callback.
     */
    private OneLoginCallback oneLoginCallback;
    private static OneLoginSdkHelper oneLoginSdkHelper = null;

    private OneLoginSdkHelper() {
    }

    /**
     * Lazily creates the single shared instance under a class lock; the stored callback lives on
     * this one object, so a second showOneLogin redirects events away from the first caller.
     */
    public static OneLoginSdkHelper getInstance() {
        if (oneLoginSdkHelper == null) {
            synchronized (OneLoginSdkHelper.class) {
                //如果不是第一次调用 不需要再去同步
                if (oneLoginSdkHelper == null) {
                    oneLoginSdkHelper = new OneLoginSdkHelper();
                }
            }
        }
        return oneLoginSdkHelper;
    }

    public void initSdk(Context mContext, String gatewayId) {
        // Passes gatewayId to init, turns SDK logging off, sets both request timeouts to 8000 and
        // then registers with an empty id; getPhoneNum registers again with a real gateway id.
        OneLoginHelper.with().setLogEnable(false).init(mContext, gatewayId)
                .setRequestTimeout(8000, 8000)
                .register("");
    }

    public void checkPhoneNum() {
        // Only logs when the SDK reports that the pre-fetched token result is not valid; it
        // returns nothing and starts no new fetch.
        if (!OneLoginHelper.with().isPreGetTokenResultValidate()) {
            Log.e("OneLogin", "checkPhoneNum: false");
        }
    }

    public void getPhoneNum(String gatewayId) {
        // Calls register with the given id, the same call initSdk makes with an empty string.
        OneLoginHelper.with().register(gatewayId);
    }

    /**
     * appScale must hold every key read below, because HashMap.get returns null for a missing key
     * and the values go into the theme builder without any check.
     */
    public void showOneLogin(Activity activity, HashMap<String, Integer> appScale, String userTjUrl, String yszcUrl, OneLoginCallback oneLoginCallback) {
        this.oneLoginCallback = oneLoginCallback;
        Integer dialogThemeWidth = appScale.get("dialogThemeWidth");
        Integer dialogThemeHeight = appScale.get("dialogThemeHeight");
        Integer authNavReturnImgViewWidth = appScale.get("authNavReturnImgViewWidth");
        Integer authNavReturnImgViewHeight = appScale.get("authNavReturnImgViewHeight");
        Integer authNavReturnImgViewX = appScale.get("authNavReturnImgViewX");
        Integer logoImgViewWidth = appScale.get("logoImgViewWidth");
        Integer logoImgViewHeight = appScale.get("logoImgViewHeight");
        Integer logoImgViewY = appScale.get("logoImgViewY");
        Integer numberViewSize = appScale.get("numberViewSize");
        Integer numberViewY = appScale.get("numberViewY");
        Integer logBtnLayoutWidth = appScale.get("logBtnLayoutWidth");
        Integer logBtnLayoutHeight = appScale.get("logBtnLayoutHeight");
        Integer logBtnLayoutY = appScale.get("logBtnLayoutY");
        Integer logBtnLayoutSize = appScale.get("logBtnLayoutSize");
        Integer privacyCheckBoxWidth = appScale.get("privacyCheckBoxWidth");
        Integer privacyCheckBoxHeight = appScale.get("privacyCheckBoxHeight");
        Integer privacyLayoutWidth = appScale.get("privacyLayoutWidth");
        Integer privacyLayoutYb = appScale.get("privacyLayoutYb");
        Integer privacyLayoutSize = appScale.get("privacyLayoutSize");
        Integer sloganViewY = appScale.get("sloganViewY");
        Integer sloganViewSize = appScale.get("sloganViewSize");

        // Colors are ARGB ints with full alpha. The switch-account view and the loading view use
        // fixed sizes, while the dialog, return icon, logo, number, login button, privacy
        // checkbox, privacy text and slogan take their sizes and offsets from appScale; userTjUrl
        // follows the user agreement label and yszcUrl the privacy policy label.
        OneLoginThemeConfig config = new OneLoginThemeConfig.Builder()
                .setDialogTheme(true, dialogThemeWidth, dialogThemeHeight, 0, 0, false, true)
                .setAuthBGImgPath("gt_one_login_bg")
                .setBlockReturnEvent(true, false)
                .setAuthNavReturnImgView("gt_one_login_black", authNavReturnImgViewWidth, authNavReturnImgViewHeight, false, authNavReturnImgViewX)
                .setLogoImgView("gt_one_login_logo", logoImgViewWidth, logoImgViewHeight, false, logoImgViewY, 0, 0)
                .setNumberView(0xff3D424C, numberViewSize, numberViewY, 0, 0)
                .setSwitchView("切换账号", 0xff3973FF, 14, true, 130, 0, 0)
                .setLogBtnLayout("gt_one_login_btn", "gt_one_login_btn_unchecked", logBtnLayoutWidth, logBtnLayoutHeight, logBtnLayoutY, 0, 0)
                .setLogBtnTextView("本机号码一键登录", 0xffffffff, logBtnLayoutSize)
                .setLogBtnLoadingView("", 20, 20, 12)
                .setPrivacyCheckBox("s668uni_agree_nomal", "s668uni_agree_press", false, privacyCheckBoxWidth, privacyCheckBoxHeight)
                .setPrivacyLayout(privacyLayoutWidth, 0, privacyLayoutYb, 0, true)
                .setPrivacyClauseView(0xffa8a8a8, 0xfff97403, privacyLayoutSize)
                .setPrivacyClauseTextStrings("我已阅读并同意", "用户协议", userTjUrl, "", "和", "隐私政策", yszcUrl, "", "及", "", "", "并使用本机号码登录")
                .setOneLoginAuthListener(this)
                .setSloganView(0xffa8a8a8, sloganViewSize, sloganViewY, 0, 0)
                .build();
        // Passing this routes the token result to onResult and the UI hooks to the overrides
        // below; the config names this instance as auth listener as well, so onOLAuthListener
        // arrives here too.
        OneLoginHelper.with().requestToken(activity, config, this);

    }

    @Override
    public void onResult(JSONObject jsonObject) {
        // Forwards the raw JSON result unchanged; with no callback set, the result is only logged.
        Log.e("OneLogin", "onResult: " + jsonObject);
        if (oneLoginCallback != null) {
            oneLoginCallback.onOneLoginResult(jsonObject);
        }
    }

    @Override
    public void onOLAuthListener(Context context, OneLoginAuthCallback callback) {
        // Hands the SDK's OneLoginAuthCallback to the app through setOneLoginAgreeXy; with no
        // callback set, nothing here answers it.
        Log.e("OneLogin", "onOLAuthListener: oneLoginCallback=" + oneLoginCallback);
        if (oneLoginCallback != null) {
            oneLoginCallback.setOneLoginAgreeXy(context, callback);
        }
    }


    public void closeView() {
        Log.e("OneLogin", "closeView: ");
        // Dismisses the auth activity through the SDK but leaves oneLoginCallback in place.
        OneLoginHelper.with().dismissAuthActivity();
    }

    @Override
    public void onPrivacyClick(String privacyCLickTitle, String privacyUrl) {
        // Logs the clicked clause title and URL after default handling; nothing is forwarded to
        // the app.
        super.onPrivacyClick(privacyCLickTitle, privacyUrl);
        Log.e("OneLogin", "onPrivacyClick: name=" + privacyCLickTitle + "---url=" + privacyUrl);
    }

    @Override
    public void onPrivacyCheckBoxClick(boolean privacyCheckBoxCheckStatus) {
        super.onPrivacyCheckBoxClick(privacyCheckBoxCheckStatus);
        Log.e("OneLogin", "onPrivacyCheckBoxClick: isChecked=" + privacyCheckBoxCheckStatus);
        if (oneLoginCallback != null) {
            // Passes the new checked state to the app after the base class has handled the click.
            oneLoginCallback.onPrivacyCheckBoxClick(privacyCheckBoxCheckStatus);
        }
    }

    @Override
    public void onLoginButtonClick() {
        super.onLoginButtonClick();
        Log.e("OneLogin", "onLoginButtonClick: ");
        if (oneLoginCallback != null) {
            // Forwards the click after default handling; the result itself still arrives later
            // through onResult.
            oneLoginCallback.onLoginButtonClick();
        }
    }

    @Override
    public void onSwitchButtonClick() {
        // From this hook on, only onAuthActivityCreate forwards to the app; the others call super
        // and log.
        super.onSwitchButtonClick();
        Log.e("OneLogin", "onSwitchButtonClick: ");
    }

    @Override
    public void onBackButtonClick() {
        super.onBackButtonClick();
        Log.e("OneLogin", "onBackButtonClick: ");
    }

    @Override
    public void onLoginLoading() {
        super.onLoginLoading();
        Log.e("OneLogin", "onLoginLoading: ");
    }

    @Override
    public void onAuthActivityCreate(Activity activity) {
        super.onAuthActivityCreate(activity);
        Log.e("OneLogin", "onAuthActivityCreate: ");
        if (oneLoginCallback != null) {
            // Forwarded as onAuthDiaCreate, which gives the app the auth Activity once it exists.
            oneLoginCallback.onAuthDiaCreate(activity);
        }
    }

    @Override
    public void onAuthDialogCreate(Dialog dialog) {
        super.onAuthDialogCreate(dialog);
        Log.e("OneLogin", "onAuthDialogCreate: ");
    }

    @Override
    public void onAuthWebActivityCreate(Activity activity) {
        super.onAuthWebActivityCreate(activity);
        Log.e("OneLogin", "onAuthWebActivityCreate: ");
    }

    @Override
    public void onRequestTokenSecurityPhone(String phone) {
        super.onRequestTokenSecurityPhone(phone);
        Log.e("OneLogin", "onRequestTokenSecurityPhone: phone=" + phone);
    }

    @Override
    public boolean onRequestOtherVerify() {
        Log.e("OneLogin", "onRequestOtherVerify: ");
        // Returns the base class's decision unchanged and only adds a log line.
        return super.onRequestOtherVerify();
    }

    @Override
    public void onAuthActivityResult(int requestCode, int resultCode, Intent data) {
        super.onAuthActivityResult(requestCode, resultCode, data);
        Log.e("OneLogin", "onAuthActivityResult: ");
    }

    @Override
    public void onAuthActivityViewInit(TextView mTitleView, TextView mNumberView, TextView mSloganView, TextView mSwitchView, TextView mIsocTv, TextView mLogBtnTextView, CheckBox mPrivacyCheckBox, RelativeLayout mLogoLayout, RelativeLayout mNumberLayout, RelativeLayout mLogBtnLayout, RelativeLayout mPrivacyLayout, LinearLayout mSwitchLayout, RelativeLayout mOtherLoginLayout, RelativeLayout mIsocLayout, ImageView mLogoImgView, ImageView mPrivacyVipImgView, LoadingImageView mLoadingImgView, GTGifView gtGifView, GTContainerWithLifecycle gtAdContainer, GTVideoView gtVideoView, ImageView mPrivacyDotImgView, FrameLayout mLandCoverLayout) {
        // Passes every view reference to the base class without changing any of them.
        super.onAuthActivityViewInit(mTitleView, mNumberView, mSloganView, mSwitchView, mIsocTv, mLogBtnTextView, mPrivacyCheckBox, mLogoLayout, mNumberLayout, mLogBtnLayout, mPrivacyLayout, mSwitchLayout, mOtherLoginLayout, mIsocLayout, mLogoImgView, mPrivacyVipImgView, mLoadingImgView, gtGifView, gtAdContainer, gtVideoView, mPrivacyDotImgView, mLandCoverLayout);
        Log.e("OneLogin", "onAuthActivityViewInit: ");
    }

    @Override
    public void actionBeforeAuthDialogShow(Dialog dialog) {
        // Logs around the dialog being shown, after default handling.
        super.actionBeforeAuthDialogShow(dialog);
        Log.e("OneLogin", "actionBeforeAuthDialogShow: ");

    }

    @Override
    public void actionAfterAuthDialogShow(Dialog dialog) {
        super.actionAfterAuthDialogShow(dialog);
        Log.e("OneLogin", "actionAfterAuthDialogShow: ");
    }

    @Override
    public void onAuthDialogFocusChanged(Dialog dialog, boolean hasFocus) {
        super.onAuthDialogFocusChanged(dialog, hasFocus);
        Log.e("OneLogin", "onAuthDialogFocusChanged: hasFocus=" + hasFocus);
    }

    @Override
    public void actionAfterStartActivityCalled() {
        super.actionAfterStartActivityCalled();
        Log.e("OneLogin", "actionAfterStartActivityCalled: ");
    }

    @Override
    public void onAuthDialogDisagreeClick(Dialog dialog) {
        super.onAuthDialogDisagreeClick(dialog);
        Log.e("OneLogin", "onAuthDialogDisagreeClick: ");
    }

    @Override
    public void onAuthDialogOutsideClick() {
        super.onAuthDialogOutsideClick();
        Log.e("OneLogin", "onAuthDialogOutsideClick: ");
    }
}
