// Stand-in for the Geetest one-login SDK, which no registry serves: only the members that OneLoginSdkHelper calls.
package com.geetest.onelogin.listener;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.geetest.onelogin.view.GTContainerWithLifecycle;
import com.geetest.onelogin.view.GTGifView;
import com.geetest.onelogin.view.GTVideoView;
import com.geetest.onelogin.view.LoadingImageView;

import org.json.JSONObject;

public abstract class AbstractOneLoginListener {
    public abstract void onResult(JSONObject jsonObject);

    public void onPrivacyClick(String name, String url) {
    }

    public void onPrivacyCheckBoxClick(boolean isChecked) {
    }

    public void onLoginButtonClick() {
    }

    public void onSwitchButtonClick() {
    }

    public void onBackButtonClick() {
    }

    public void onLoginLoading() {
    }

    public void onAuthActivityCreate(Activity activity) {
    }

    public void onAuthDialogCreate(Dialog dialog) {
    }

    public void onAuthWebActivityCreate(Activity activity) {
    }

    public void onRequestTokenSecurityPhone(String phone) {
    }

    public boolean onRequestOtherVerify() {
        return false;
    }

    public void onAuthActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onAuthActivityViewInit(TextView titleView, TextView numberView, TextView sloganView, TextView switchView,
            TextView isocTv, TextView logBtnTextView, CheckBox privacyCheckBox, RelativeLayout logoLayout,
            RelativeLayout numberLayout, RelativeLayout logBtnLayout, RelativeLayout privacyLayout,
            LinearLayout switchLayout, RelativeLayout otherLoginLayout, RelativeLayout isocLayout,
            ImageView logoImgView, ImageView privacyVipImgView, LoadingImageView loadingImgView, GTGifView gifView,
            GTContainerWithLifecycle adContainer, GTVideoView videoView, ImageView privacyDotImgView,
            FrameLayout landCoverLayout) {
    }

    public void actionBeforeAuthDialogShow(Dialog dialog) {
    }

    public void actionAfterAuthDialogShow(Dialog dialog) {
    }

    public void onAuthDialogFocusChanged(Dialog dialog, boolean hasFocus) {
    }

    public void actionAfterStartActivityCalled() {
    }

    public void onAuthDialogDisagreeClick(Dialog dialog) {
    }

    public void onAuthDialogOutsideClick() {
    }
}
