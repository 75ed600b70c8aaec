/*
 * View contract for the trace screen: supplies its Activity, toggles a progress indicator and
 * receives TracerouteBean results.
 */
package com.uni.s668w.opensdk.interfaces;

import android.app.Activity;

import com.uni.s668w.opensdk.bean.TracerouteBean;

public interface IVTraceActivity {
    /**
     * 获取activity
     */
    Activity getAcContext();

    void setProgressShow();

    void setProgressHide();

    void updataTrace(TracerouteBean traceBean);
}
