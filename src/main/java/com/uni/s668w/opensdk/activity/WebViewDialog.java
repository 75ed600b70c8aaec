/*
 * Shows a web page inside a non-cancelable dialog with its own title bar, back arrow and progress
 * bar. getIntence keeps one instance in a static field and reuses it only for the same activity.
 * The constructor builds the dialog, then the view, then the WebView settings, and starts the
 * first load. A presenter supplies the WebView and Chrome clients and is exposed to page
 * JavaScript as AndroidObject. The progress and close methods are this class's side of the
 * IVWebViewDialog interface. Dismissing the dialog destroys the presenter and clears the static
 * instance, so the next getIntence call builds a new one.
 */
package com.uni.s668w.opensdk.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.uni.s668w.opensdk.app.S668UniSdkApplication;
import com.uni.s668w.opensdk.bean.S668UniConfigBean;
import com.uni.s668w.opensdk.interfaces.IVWebViewDialog;
import com.uni.s668w.opensdk.presenter.PWebViewDialog;
import com.uni.s668w.opensdk.utils.CommOpenUtils;
import com.uni.s668w.opensdk.utils.ViewSizeUniUtils;

import java.util.HashMap;
import java.util.Map;

public class WebViewDialog implements IVWebViewDialog {
    private final String title;
    private Activity activity;
    private final String url;
    private Dialog dialog;
    private View inflate;
    private WebView webView;
    private ImageView ivPublicBack;
    private String userName;
    private ProgressBar progress;
    private LinearLayout baseLayout;
    /**
     * Shared instance handed out by getIntence; it is set back to null when the dialog is
     * dismissed.
     */
    private static WebViewDialog webViewDialog;
    private final PWebViewDialog pWebViewDialog;


    private WebViewDialog(Activity activity, String title, String url, String userName) {
        this.activity = activity;
        this.title = title;
        this.url = url;
        this.userName = userName;
        // The presenter is created before initDialog because the dismiss listener and setData both
        // use it.
        pWebViewDialog = new PWebViewDialog(this);
        initDialog();
    }

    public static WebViewDialog getIntence(Activity activity, String title, String url, String userName) {

        // A dialog left over from another (destroyed) activity is not reused.
        if (webViewDialog == null || webViewDialog.activity != activity) {
            // The check is repeated inside the lock, so two threads that both pass the first check
            // still build only one instance.
            synchronized (WebViewDialog.class) {
                if (webViewDialog == null || webViewDialog.activity != activity) {
                    webViewDialog = new WebViewDialog(activity, title, url, userName);
                }
            }
        }
        // When an instance already exists for the same activity it is returned unchanged, so the
        // title, url and userName of this call are ignored.
        return webViewDialog;
    }

    public void showDia() {
        if (dialog != null) {
            dialog.show();
        }
    }

    @SuppressLint("ResourceType")
    private void initDialog() {
        dialog = new Dialog(activity, CommOpenUtils.getStyleId(activity, "s668uni_activity_login"));
        // Neither a touch outside nor Back closes the dialog. It closes only through the back
        // arrow when there is no history left, or through closeDialog and closDia.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                pWebViewDialog.destory();
                // Clearing the static field lets getIntence build a fresh dialog on the next call,
                // even for the same activity.
                if (webViewDialog != null) {
                    webViewDialog = null;
                }
            }
        });
        setView();
    }

    @SuppressLint({"ResourceType", "SetJavaScriptEnabled"})
    private void setView() {
        inflate = LayoutInflater.from(activity).inflate(CommOpenUtils.getLyoutId(activity, "s668uni_web_view_activity_layout"), null);
        Drawable drawable = CommOpenUtils.getDrawable(activity, "s668uni_bg_white_shape_riadiu");
        baseLayout = inflate.findViewById(CommOpenUtils.getVId(activity, "lin_web_base_layout"));
        baseLayout.setBackground(drawable);
        // Passes a 950 by 850 size to the helper for the content container; the eight trailing
        // arguments are all zero.
        ViewSizeUniUtils.setSizeFC(activity, baseLayout, 950.0F, 850.0F, 0, 0, 0, 0, 0, 0, 0, 0);

        Drawable drawableTitle = CommOpenUtils.getDrawable(activity, "s668uni_title_up_radius_shap");
        LinearLayout linTitle = inflate.findViewById(CommOpenUtils.getVId(activity, "lin_title_base_layout"));
        linTitle.setBackground(drawableTitle);
        Drawable drawableBack = CommOpenUtils.getDrawable(activity, "s668uni_back_selector");
        ivPublicBack = inflate.findViewById(CommOpenUtils.getVId(activity, "iv_public_back"));
        ivPublicBack.setImageDrawable(drawableBack);

        // v_base is hidden and the back arrow shown, because this dialog navigates and closes
        // through that arrow.
        inflate.findViewById(CommOpenUtils.getVId(activity, "v_base")).setVisibility(View.GONE);
        ivPublicBack.setVisibility(View.VISIBLE);
        // With an empty or null title, the layout's own title text is left as it is.
        if (!TextUtils.isEmpty(title)) {
            TextView textView = inflate.findViewById(CommOpenUtils.getVId(activity, "tv_public_title"));
            textView.setText(title);
        }

        Drawable drawableweb = CommOpenUtils.getDrawable(activity, "s668uni_title_down_radius_shap");
        webView = inflate.findViewById(CommOpenUtils.getVId(activity, "web_view"));
        webView.setBackground(drawableweb);
        progress = inflate.findViewById(CommOpenUtils.getVId(activity, "web_progressBar"));

        ivPublicBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The arrow first walks back through the page history and dismisses the dialog
                // only when there is no earlier page.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            }
        });

        // setData runs after the content is set, so the page starts loading in a WebView that is
        // already part of the dialog.
        dialog.setContentView(inflate);
        setData();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setData() {
        WebSettings webSettings = webView.getSettings();
        String userAgentString = webSettings.getUserAgentString();
        String newUserAgent;
        // Below KitKat the WebView's current agent string is kept; from KitKat on the static
        // default agent for the activity is used instead. In both cases a fixed suffix is appended
        // before the string is set.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            newUserAgent = userAgentString;
        } else {
            newUserAgent = WebSettings.getDefaultUserAgent(activity);
        }
        newUserAgent += "***";
        webSettings.setUserAgentString(newUserAgent);
        webSettings.setUseWideViewPort(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        //设置支持javascript脚本
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setBlockNetworkImage(false);


        //设置对象
        webView.addJavascriptInterface(pWebViewDialog, "AndroidObject");

        WebViewClient webViewClient = pWebViewDialog.getWebViewClient();
        webView.setWebViewClient(webViewClient);

        WebChromeClient webChromeClient = pWebViewDialog.getWebChromeClient();
        webView.setWebChromeClient(webChromeClient);

        //屏幕大小，单位px
        int[] screenSize = CommOpenUtils.getScreenSize(activity);
        //屏幕密度
        int systemDensity = CommOpenUtils.getScreenDpi(activity);
        //包名或应用名
        String gameName = CommOpenUtils.getGameAppName(activity);
        //获取最终渠道号
        String channel = CommOpenUtils.getChannelByFile(activity);
        //包名
        String packageName = CommOpenUtils.getPackageName(activity);

        // Reads the static config bean from the application class; only its refer value goes into
        // the request.
        S668UniConfigBean s668UniConfigBean = S668UniSdkApplication.s668UniConfigBean;

        Map<String, String> map = new HashMap<>();
        map.put("refer", s668UniConfigBean.getRefer());
        // The helper turns the one-entry map into a query string, which is appended after a
        // question mark to the given url.
        String postData = CommOpenUtils.getPostData(map);

        webView.loadUrl(url + "?" + postData);
    }

    public void closDia() {
        // Dismissing fires the dismiss listener, which destroys the presenter and clears the
        // shared instance. The WebView is destroyed even when the dialog was not showing, so this
        // instance cannot load pages after closDia.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        webView.destroy();
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public void showProgress() {
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        progress.setVisibility(View.INVISIBLE);
    }

    @Override
    public void setProgressValue(int value) {
        // The value goes straight to the bar, so its meaning depends on the bar's maximum set in
        // the layout.
        progress.setProgress(value);
    }

    @Override
    public void closeDialog() {
        // Unlike closDia, this leaves the WebView alive; the dismiss listener still destroys the
        // presenter and clears the shared instance.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void bindPhoneNum() {

    }

}
