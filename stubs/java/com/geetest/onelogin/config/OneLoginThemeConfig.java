// Stand-in for the Geetest one-login SDK, which no registry serves: only the members that OneLoginSdkHelper calls.
package com.geetest.onelogin.config;

import com.geetest.onelogin.listener.OneLoginAuthListener;

import java.util.ArrayList;
import java.util.List;

public class OneLoginThemeConfig {
    private final boolean privacyChecked;
    private final OneLoginAuthListener authListener;
    private final List<String> imageNames;

    private OneLoginThemeConfig(Builder builder) {
        privacyChecked = builder.privacyChecked;
        authListener = builder.authListener;
        imageNames = new ArrayList<>(builder.imageNames);
    }

    // The drawable resource names the auth screen shows, in the order they were set.
    public List<String> getImageNames() {
        return imageNames;
    }

    public boolean isPrivacyChecked() {
        return privacyChecked;
    }

    public OneLoginAuthListener getOneLoginAuthListener() {
        return authListener;
    }

    // Only the image names, the privacy checkbox default state and the auth listener are kept; other settings are ignored.
    public static class Builder {
        private boolean privacyChecked;
        private OneLoginAuthListener authListener;
        private final List<String> imageNames = new ArrayList<>();

        private Builder keepImages(String... names) {
            for (String name : names) {
                if (name != null && !name.isEmpty()) {
                    imageNames.add(name);
                }
            }
            return this;
        }

        public Builder setDialogTheme(boolean dialog, int width, int height, int x, int y, boolean flag1, boolean flag2) {
            return this;
        }

        public Builder setAuthBGImgPath(String imgPath) {
            return keepImages(imgPath);
        }

        public Builder setBlockReturnEvent(boolean flag1, boolean flag2) {
            return this;
        }

        public Builder setAuthNavReturnImgView(String imgPath, int width, int height, boolean hidden, int x) {
            return keepImages(imgPath);
        }

        public Builder setLogoImgView(String imgPath, int width, int height, boolean hidden, int y, int yBottom, int x) {
            return keepImages(imgPath);
        }

        public Builder setNumberView(int color, int size, int y, int yBottom, int x) {
            return this;
        }

        public Builder setSwitchView(String text, int color, int size, boolean hidden, int y, int yBottom, int x) {
            return this;
        }

        public Builder setLogBtnLayout(String checkedImgPath, String uncheckedImgPath, int width, int height, int y, int yBottom, int x) {
            return keepImages(checkedImgPath, uncheckedImgPath);
        }

        public Builder setLogBtnTextView(String text, int color, int size) {
            return this;
        }

        public Builder setLogBtnLoadingView(String imgPath, int width, int height, int offset) {
            return keepImages(imgPath);
        }

        public Builder setPrivacyCheckBox(String uncheckedImgPath, String checkedImgPath, boolean checked, int width, int height) {
            privacyChecked = checked;
            return keepImages(uncheckedImgPath, checkedImgPath);
        }

        public Builder setPrivacyLayout(int width, int y, int yBottom, int x, boolean flag) {
            return this;
        }

        public Builder setPrivacyClauseView(int baseColor, int clauseColor, int size) {
            return this;
        }

        public Builder setPrivacyClauseTextStrings(String s1, String s2, String s3, String s4, String s5, String s6,
                String s7, String s8, String s9, String s10, String s11, String s12) {
            return this;
        }

        public Builder setOneLoginAuthListener(OneLoginAuthListener listener) {
            authListener = listener;
            return this;
        }

        public Builder setSloganView(int color, int size, int y, int yBottom, int x) {
            return this;
        }

        public OneLoginThemeConfig build() {
            return new OneLoginThemeConfig(this);
        }
    }
}
