/*
 * Callbacks for an agreement web dialog: agree, decline, the two open actions, and teardown.
 */
package com.uni.s668w.opensdk.interfaces;

import android.app.Activity;

public interface IVWebViewYsxyDialog {

    Activity getActivity();

    void onAgree();

    void onDisAgree();

    void openYhxy();

    void openYszc();

    void destory();
}
