/*
 * View contract for a web dialog: exposes its Activity, closing, phone binding and progress
 * display.
 */
package com.uni.s668w.opensdk.interfaces;

import android.app.Activity;

public interface IVWebViewDialog {

    Activity getActivity();

    void closeDialog();

    void bindPhoneNum();

    void setProgressValue(int value);

    void showProgress();

    void hideProgress();
}
