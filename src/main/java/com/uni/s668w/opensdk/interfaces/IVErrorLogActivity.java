/*
 * View contract the error-log presenter drives: it supplies the Activity and WebView, shows
 * page-load progress, and receives the stored user list.
 */
package com.uni.s668w.opensdk.interfaces;

import android.app.Activity;
import android.webkit.WebView;

import com.norbenix.sdkframework.bean.S668UserInfor;

import java.util.List;

public interface IVErrorLogActivity {
    Activity getAcContext();

    void setProgressInt(int newProgress);

    void updataUserInfor(List<S668UserInfor> userInfors);

    void setProgressShow();

    void setProgressHide();

    WebView getWebView();
}
