// Stand-in for the Geetest one-login SDK, which no registry serves: only the members that OneLoginSdkHelper calls.
package com.geetest.onelogin.view;

import android.content.Context;
import android.view.View;

public class GTVideoView extends View {
    public GTVideoView(Context context) {
        super(context);
    }
}
