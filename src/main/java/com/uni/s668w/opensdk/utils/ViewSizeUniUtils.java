package com.uni.s668w.opensdk.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * Views are sized against a design width of 1080 (sjPWidth), scaled to the screen's shorter side.
 * For example, a 720-pixel short side gives a factor of 720/1080 ≈ 0.667, so a design value of 300
 * becomes 200 px.
 */
public class ViewSizeUniUtils {
    /**
     * size is cached once in a static field and reused. Only getNowSize refreshes it, so a
     * rotation or a display change is not picked up elsewhere.
     */
    private static float size;
    private static int sjWidth = 950;
    private static int sjPWidth = 1080;
    public static void setSizeR(Context context, View view, float setWidth, float setHeight, float MarginL, float MarginT, float MarginR, float MarginB, float PaddingL, float PaddingT, float PaddingR, float PaddingB) {
        // min(width, height) keeps the factor the same in portrait and landscape.
        if (ViewSizeUniUtils.size == 0) {
            float SCREEN_WIDTH = 0;
            float SCREEN_HEIGHT = 0;
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            SCREEN_WIDTH = dm.widthPixels;
            SCREEN_HEIGHT = dm.heightPixels;
            Log.e("getWindow", "width: " + SCREEN_WIDTH);
            Log.e("getWindow", "height: " + SCREEN_HEIGHT);
            ViewSizeUniUtils.size = Math.min(SCREEN_WIDTH, SCREEN_HEIGHT);
        }
        Log.e("getWindow", "size: " + ViewSizeUniUtils.size);
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        float blSize = size / sjPWidth;
        Log.e("getWindow", "blSize: " + blSize);
        float viewWidth = setWidth * blSize;
        setHeight = setHeight * blSize;
        MarginL = MarginL * blSize;
        MarginT = MarginT * blSize;
        MarginR = MarginR * blSize;
        MarginB = MarginB * blSize;
        PaddingL = PaddingL * blSize;
        PaddingT = PaddingT * blSize;
        PaddingR = PaddingR * blSize;
        PaddingB = PaddingB * blSize;
        // A width of 0 computes the default 950 design width (about 633 px on a 720 short side),
        // but the branch below skips it, so the view keeps WRAP_CONTENT.
        if (setWidth == 0.0f) {
            viewWidth = sjWidth * blSize;
        }
        Log.e("getWindow", "viewWidth: " + viewWidth);
        if (setWidth != 0.0f) {
            rl.width = (int) viewWidth;
        }
        // The height is tested after scaling. A non-zero height that scales below 1 px is
        // truncated to 0 by the cast, which is not WRAP_CONTENT (-2).
        if (setHeight != 0.0f) {
            rl.height = (int) setHeight;
        }
        // The (int) casts truncate toward zero, so 0.9 px becomes 0.
        rl.setMargins((int) MarginL, (int) MarginT, (int) MarginR, (int) MarginB);
        view.setPadding((int) PaddingL, (int) PaddingT, (int) PaddingR, (int) PaddingB);
        // RelativeLayout params here, so the view's parent must be a RelativeLayout or the parent
        // will reject or misread them.
        view.setLayoutParams(rl);
    }

    public static void setSizeL(Context context, View view, float setWidth, float setHeight, float MarginL, float MarginT, float MarginR, float MarginB, float PaddingL, float PaddingT, float PaddingR, float PaddingB) {
        if (ViewSizeUniUtils.size == 0) {
            float SCREEN_WIDTH = 0;
            float SCREEN_HEIGHT = 0;
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            SCREEN_WIDTH = dm.widthPixels;
            SCREEN_HEIGHT = dm.heightPixels;
            ViewSizeUniUtils.size = Math.min(SCREEN_WIDTH, SCREEN_HEIGHT);
            Log.e("setMargins", "width: " + SCREEN_WIDTH + "---height: " + SCREEN_HEIGHT);

        }

        // LinearLayout params, so the parent must be a LinearLayout. The scaling is the same as in
        // setSizeR.
        LinearLayout.LayoutParams rl = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        float blSize = size / sjPWidth;
        float viewWidth = setWidth * blSize;
        setHeight = setHeight * blSize;
        MarginL = MarginL * blSize;
        MarginT = MarginT * blSize;
        MarginR = MarginR * blSize;
        MarginB = MarginB * blSize;
        PaddingL = PaddingL * blSize;
        PaddingT = PaddingT * blSize;
        PaddingR = PaddingR * blSize;
        PaddingB = PaddingB * blSize;
        if (setWidth == 0.0f) {
            viewWidth = sjWidth * blSize;
        }

        if (setWidth != 0.0f) {
            rl.width = (int) viewWidth;
        }
        if (setHeight != 0.0f) {
            rl.height = (int) setHeight;
        }
        rl.setMargins((int) MarginL, (int) MarginT, (int) MarginR, (int) MarginB);
        view.setPadding((int) PaddingL, (int) PaddingT, (int) PaddingR, (int) PaddingB);
        view.setLayoutParams(rl);
    }

    public static void setSizeLC(Context context, View view, float setWidth, float setHeight, float MarginL, float MarginT, float MarginR, float MarginB, float PaddingL, float PaddingT, float PaddingR, float PaddingB) {
        if (ViewSizeUniUtils.size == 0) {
            int SCREEN_WIDTH = 0;
            int SCREEN_HEIGHT = 0;
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            SCREEN_WIDTH = dm.widthPixels;
            SCREEN_HEIGHT = dm.heightPixels;
            ViewSizeUniUtils.size = Math.min(SCREEN_WIDTH, SCREEN_HEIGHT);
        }

        LinearLayout.LayoutParams rl = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // CENTER gravity on the child centres it within the LinearLayout parent.
        rl.gravity = Gravity.CENTER;
        float blSize = size / sjPWidth;
        float viewWidth = setWidth * blSize;
        setHeight = setHeight * blSize;
        MarginL = MarginL * blSize;
        MarginT = MarginT * blSize;
        MarginR = MarginR * blSize;
        MarginB = MarginB * blSize;
        PaddingL = PaddingL * blSize;
        PaddingT = PaddingT * blSize;
        PaddingR = PaddingR * blSize;
        PaddingB = PaddingB * blSize;
        if (setWidth == 0.0f) {
            viewWidth = sjWidth * blSize;
        }

        if (setWidth != 0.0f) {
            rl.width = (int) viewWidth;
        }
        if (setHeight != 0.0f) {
            rl.height = (int) setHeight;
        }
        rl.setMargins((int) MarginL, (int) MarginT, (int) MarginR, (int) MarginB);
        view.setPadding((int) PaddingL, (int) PaddingT, (int) PaddingR, (int) PaddingB);
        view.setLayoutParams(rl);
    }

    public static void setSizeFC(Context context, View view, float setWidth, float setHeight, float MarginL, float MarginT, float MarginR, float MarginB, float PaddingL, float PaddingT, float PaddingR, float PaddingB) {
        if (ViewSizeUniUtils.size == 0) {
            int SCREEN_WIDTH = 0;
            int SCREEN_HEIGHT = 0;
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            SCREEN_WIDTH = dm.widthPixels;
            SCREEN_HEIGHT = dm.heightPixels;
            ViewSizeUniUtils.size = Math.min(SCREEN_WIDTH, SCREEN_HEIGHT);
        }

        // FrameLayout params with CENTER gravity. setSizeF below is the same without gravity.
        FrameLayout.LayoutParams rl = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rl.gravity = Gravity.CENTER;
        float blSize = size / sjPWidth;
        float viewWidth = setWidth * blSize;
        setHeight = setHeight * blSize;
        MarginL = MarginL * blSize;
        MarginT = MarginT * blSize;
        MarginR = MarginR * blSize;
        MarginB = MarginB * blSize;
        PaddingL = PaddingL * blSize;
        PaddingT = PaddingT * blSize;
        PaddingR = PaddingR * blSize;
        PaddingB = PaddingB * blSize;
        if (setWidth == 0.0f) {
            viewWidth = sjWidth * blSize;
        }

        if (setWidth != 0.0f) {
            rl.width = (int) viewWidth;
        }
        if (setHeight != 0.0f) {
            rl.height = (int) setHeight;
        }
        rl.setMargins((int) MarginL, (int) MarginT, (int) MarginR, (int) MarginB);
        view.setPadding((int) PaddingL, (int) PaddingT, (int) PaddingR, (int) PaddingB);
        view.setLayoutParams(rl);
    }

    public static void setSizeF(Context context, View view, float setWidth, float setHeight, float MarginL, float MarginT, float MarginR, float MarginB, float PaddingL, float PaddingT, float PaddingR, float PaddingB) {
        if (ViewSizeUniUtils.size == 0) {
            int SCREEN_WIDTH = 0;
            int SCREEN_HEIGHT = 0;
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            SCREEN_WIDTH = dm.widthPixels;
            SCREEN_HEIGHT = dm.heightPixels;
            ViewSizeUniUtils.size = Math.min(SCREEN_WIDTH, SCREEN_HEIGHT);
        }

        FrameLayout.LayoutParams rl = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        float blSize = size / sjPWidth;
        float viewWidth = setWidth * blSize;
        setHeight = setHeight * blSize;
        MarginL = MarginL * blSize;
        MarginT = MarginT * blSize;
        MarginR = MarginR * blSize;
        MarginB = MarginB * blSize;
        PaddingL = PaddingL * blSize;
        PaddingT = PaddingT * blSize;
        PaddingR = PaddingR * blSize;
        PaddingB = PaddingB * blSize;
        if (setWidth == 0.0f) {
            viewWidth = sjWidth * blSize;
        }

        if (setWidth != 0.0f) {
            rl.width = (int) viewWidth;
        }
        if (setHeight != 0.0f) {
            rl.height = (int) setHeight;
        }
        rl.setMargins((int) MarginL, (int) MarginT, (int) MarginR, (int) MarginB);
        view.setPadding((int) PaddingL, (int) PaddingT, (int) PaddingR, (int) PaddingB);
        view.setLayoutParams(rl);
    }

    /**
     * Scales a single design value and always recomputes and overwrites the cached size, so later
     * setSize calls use the current screen. For example, on a 1080 short side a value of 40 stays
     * 40.
     */
    public static float getNowSize(Context context, float size_size) {
        int SCREEN_WIDTH = 0;
        int SCREEN_HEIGHT = 0;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        SCREEN_WIDTH = dm.widthPixels;
        SCREEN_HEIGHT = dm.heightPixels;
        ViewSizeUniUtils.size = Math.min(SCREEN_WIDTH, SCREEN_HEIGHT);
        size_size = size_size * size / sjPWidth;
        return size_size;
    }

}
