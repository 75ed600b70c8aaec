/*
 * Presenter for a WebView dialog, working through the IVWebViewDialog view. It builds the
 * WebViewClient and WebChromeClient that show, update and hide the view's progress indicator, and
 * it closes the dialog for certain URLs. It also lets page JavaScript close the dialog:
 * closeWebView posts APP_EXIT_WEB to this Handler, and handleMessage then calls closeDialog on the
 * handler's looper thread. destory drops any close request still queued.
 */
package com.uni.s668w.opensdk.presenter;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.uni.s668w.opensdk.interfaces.IVWebViewDialog;
import com.uni.s668w.opensdk.utils.CommOpenUtils;

public class PWebViewDialog extends Handler {
    private IVWebViewDialog ivWebViewDialog;
    /**
     * Message code posted by closeWebView; handleMessage ignores every other code.
     */
    public static final int APP_EXIT_WEB = 11;

    public PWebViewDialog(IVWebViewDialog ivWebViewDialog) {
        this.ivWebViewDialog = ivWebViewDialog;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Runs on the looper thread this handler was created on, not on the JavaScript bridge
        // thread that posted the message.
        if (msg.what == APP_EXIT_WEB) {
            ivWebViewDialog.closeDialog();
        }
    }

    public WebViewClient getWebViewClient() {
        return new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                super.onPageStarted(webView, url, favicon);
                // Any exception from the view is swallowed so that it cannot escape the WebView
                // callback; the same pattern guards every hideProgress call below.
                try {
                    ivWebViewDialog.showProgress();
                } catch (Exception e) {
                }
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                try {
                    ivWebViewDialog.hideProgress();
                } catch (Exception e) {
                }
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                try {
                    ivWebViewDialog.hideProgress();
                } catch (Exception e) {
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Any URL whose text contains "url" closes the dialog and returns true, so the
                // WebView does not load it; other URLs get the default handling.
                if (url.contains("url")) {
                    ivWebViewDialog.closeDialog();

                    return true;
                }
                return super.shouldOverrideUrlLoading(webView, url);
            }
        };
    }

    public WebChromeClient getWebChromeClient() {
        return new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
                // If the title contains the string resource looked up by that name, or "404", the
                // progress indicator is hidden without waiting for onPageFinished.
                if (title.contains(CommOpenUtils.getStringId(ivWebViewDialog.getActivity(), "s668uni_wywfdk")) || title.contains("404")) {
                    try {
                        ivWebViewDialog.hideProgress();
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                super.onProgressChanged(webView, newProgress);
                // WebView reports progress as 0 to 100, and the value is passed on unchanged.
                ivWebViewDialog.setProgressValue(newProgress);
            }
        };
    }

    @JavascriptInterface
    public void closeWebView() {
        // Message.obtain takes a pooled message targeted at this handler, and sendToTarget queues
        // it, so the close runs on the handler's thread.
        Message message = Message.obtain(this, APP_EXIT_WEB);
        message.sendToTarget();
    }

    public void destory() {
        // A null token removes every pending message and callback of this handler.
        removeCallbacksAndMessages(null);
    }
}
