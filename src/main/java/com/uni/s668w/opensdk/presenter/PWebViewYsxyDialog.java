/*
 * Bridges JavaScript calls from a privacy-consent page to the IVWebViewYsxyDialog view. Each of
 * the four JavaScript-facing methods posts its own message code to this Handler, and handleMessage
 * maps that code to the matching view callback on the handler's looper thread. destory clears
 * requests that have not yet been handled.
 */
package com.uni.s668w.opensdk.presenter;

import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;

import com.uni.s668w.opensdk.interfaces.IVWebViewYsxyDialog;

public class PWebViewYsxyDialog extends Handler {
    private IVWebViewYsxyDialog ivWebViewYsxyDialog;
    /**
     * Private message codes, one per JavaScript entry point, kept distinct so that handleMessage
     * can tell them apart.
     */
    private static final int OPEN_YHXY = 101;
    private static final int OPEN_YSZC = 102;
    private static final int AGREE_PRIVACY = 103;
    private static final int DISAGREE_PRIVACY = 104;


    public PWebViewYsxyDialog(IVWebViewYsxyDialog ivWebViewYsxyDialog) {
        this.ivWebViewYsxyDialog = ivWebViewYsxyDialog;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Unknown codes fall to default and are ignored.
        switch (msg.what) {
            case OPEN_YHXY:
                ivWebViewYsxyDialog.openYhxy();
                break;
            case OPEN_YSZC:
                ivWebViewYsxyDialog.openYszc();
                break;
            case AGREE_PRIVACY:
                ivWebViewYsxyDialog.onAgree();
                break;
            case DISAGREE_PRIVACY:
                ivWebViewYsxyDialog.onDisAgree();
                break;
            default:
                break;
        }
    }

    @JavascriptInterface
    public void openYhxy() {
        // The empty-string obj is never read by handleMessage; only what selects the action.
        Message message = Message.obtain(this, OPEN_YHXY, "");
        message.sendToTarget();
    }

    @JavascriptInterface
    public void openYszc() {
        Message message = Message.obtain(this, OPEN_YSZC, "");
        message.sendToTarget();
    }

    @JavascriptInterface
    public void agreePrivacy() {
        Message message = Message.obtain(this, AGREE_PRIVACY, "");
        message.sendToTarget();
    }

    @JavascriptInterface
    public void disAgreePrivacy() {
        Message message = Message.obtain(this, DISAGREE_PRIVACY, "");
        message.sendToTarget();
    }

    public void destory() {
        // Removes all queued messages, so JavaScript calls still pending do not reach the view
        // after this.
        removeCallbacksAndMessages(null);
    }
}
