// Stand-in for the Geetest one-login SDK, which no registry serves: only the members that OneLoginSdkHelper calls.
package com.geetest.onelogin.view;

import android.content.Context;
import android.widget.ImageView;

public class GTGifView extends ImageView {
    public GTGifView(Context context) {
        super(context);
    }
}
