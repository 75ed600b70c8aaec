/*
 * Shows the combined agreement and privacy page in a non-cancelable dialog and reports the user's
 * choices as events. Each getIntence call builds a new instance. The constructor creates the
 * dialog, wipes WebView history, cache and web storage, then loads the page with the refer value
 * in its query. The presenter is exposed to page JavaScript as AndroidObject, and onAgree,
 * onDisAgree, openYhxy and openYszc are this class's IVWebViewYsxyDialog callbacks. Each of those,
 * and showDia, sends an event built from the dialog's click position and click time through
 * postCrash. Agreeing stores a preference and notifies the listener, declining finishes the
 * activity and exits the process, and the two links open pages in WebViewDialog.
 */
package com.uni.s668w.opensdk.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norbenix.sdkframework.interf.SDKProtocolCallbackListener;
import com.norbenix.sdkframework.utils.LogUtil;
import com.uni.s668w.opensdk.app.S668UniSdkApplication;
import com.uni.s668w.opensdk.bean.S668UniConfigBean;
import com.uni.s668w.opensdk.interfaces.IVWebViewYsxyDialog;
import com.uni.s668w.opensdk.presenter.PWebViewYsxyDialog;
import com.uni.s668w.opensdk.utils.CommOpenUtils;
import com.uni.s668w.opensdk.utils.SharedPreferencesUtils;
import com.uni.s668w.opensdk.utils.ViewSizeUniUtils;
import com.uni.s668w.opensdk.view.MyDialog;

import java.io.DataOutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class WebViewYsxyDialog implements IVWebViewYsxyDialog {
    private Activity activity;
    /**
     * MyDialog supplies getXyPos and getClickTime, which are read for each reported event.
     */
    private MyDialog dialog;
    private View inflate;
    private WebView webView;
    private PWebViewYsxyDialog pWebViewYsxyDialog;
    /**
     * Holds the newest instance; it is cleared when the dialog is dismissed.
     */
    private static WebViewYsxyDialog webViewDialog;
    public static final String EVENT_LIST = "http://events.gamesdk.example/api/sdk/eventList";
    private SDKProtocolCallbackListener sdkProtocolCallbackListener;

    private View vSleep;
    // The pages that get the AndroidObject bridge come over HTTPS from this site only.
    private static final String LINK_SITE = "https://link.gamesdk.example/";
    /**
     * OPEN_DEAL is opened in a WebViewDialog by openYhxy, and OPEN_YSZC by openYszc.
     */
    private static final String OPEN_DEAL = "https://link.gamesdk.example/site/agreement.html";
    private static final String OPEN_YSZC = "https://link.gamesdk.example/site/privacypolicy.html";



    private WebViewYsxyDialog(Activity activity, SDKProtocolCallbackListener sdkProtocolCallbackListener) {
        this.activity = activity;

        this.sdkProtocolCallbackListener = sdkProtocolCallbackListener;
        initDialog();
    }

    public static WebViewYsxyDialog getIntence(Activity activity, SDKProtocolCallbackListener sdkProtocolCallbackListener) {
        // Unlike WebViewDialog, any earlier instance is dropped and a new dialog is built on every
        // call, so each call repeats the storage wipe and the page load.
        webViewDialog = null;
        webViewDialog = new WebViewYsxyDialog(activity, sdkProtocolCallbackListener);
        return webViewDialog;
    }

    public Dialog showDia() {
        if (dialog != null) {
            dialog.show();
            String xyPos = dialog.getXyPos();
            long clickTime = dialog.getClickTime();

            Map<String, String> map = new HashMap<>();
            // A page-shown event. The response-code, response-time and error fields are sent as
            // empty strings, as in the other events here.
            map.put("event_name", "ac_show_protocol_page");
            map.put("event_time", System.currentTimeMillis() + "");
            map.put("click_position", xyPos + "");
            map.put("click_time", clickTime + "");
            map.put("http_response_code", "");
            map.put("api_response_time", "");
            map.put("error_message", "");
            map.put("error_stack", "");

            postCrash(map);
        }
        // vSleep stays visible for 2000 ms after showDia and is then hidden. This runs even when
        // dialog is null; vSleep itself is always set by setView during construction.
        vSleep.postDelayed(new Runnable() {
            @Override
            public void run() {
                vSleep.setVisibility(View.GONE);
            }
        }, 2000);

        return dialog;
    }

    @SuppressLint({"ResourceType", "ClickableViewAccessibility"})
    private void initDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        int styleId = CommOpenUtils.getStyleId(activity, "s668uni_activity_login");
        dialog = new MyDialog(activity, styleId);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // On dismiss, history, cache and all web storage are wiped again, so nothing from
                // the page carries over to a later instance. After that the static field is
                // cleared and every pending presenter callback is removed, since null matches all
                // of them.
                webView.clearHistory();
                webView.clearCache(true);
                WebStorage.getInstance().deleteAllData();
                if (webViewDialog != null) {
                    webViewDialog = null;
                    pWebViewYsxyDialog.removeCallbacksAndMessages(null);
                }

            }
        });
        setView();
    }

    @SuppressLint({"ResourceType", "SetJavaScriptEnabled"})
    private void setView() {
        inflate = LayoutInflater.from(activity).inflate(CommOpenUtils.getLyoutId(activity, "s668uni_dia_show_privacy_policy_layout"), null);
        int piId = CommOpenUtils.getVId(activity, "ral_base_layout");
        View ral_base_layout = inflate.findViewById(piId);
        ViewSizeUniUtils.setSizeFC(activity, ral_base_layout, 950.0F, 850.0F, 0, 0, 0, 0, 0, 0, 0, 0);

        vSleep = inflate.findViewById(CommOpenUtils.getVId(activity, "v_sleep"));

        int webmId = CommOpenUtils.getVId(activity, "web_privacy_dia");
        webView = inflate.findViewById(webmId);
        // The wipe happens before the first load, so the page never sees cache or storage from
        // earlier runs. WebStorage.deleteAllData clears storage for the whole process, not only
        // for this WebView.
        webView.clearHistory();
        webView.clearCache(true);
        WebStorage.getInstance().deleteAllData();

        dialog.setContentView(inflate);
        setData();
    }

    @SuppressLint({"SetJavaScriptEnabled", "ClickableViewAccessibility"})
    private void setData() {

        // The presenter is built here, during construction, so it exists before the dismiss
        // listener can use it.
        pWebViewYsxyDialog = new PWebViewYsxyDialog(this);
        WebSettings webSettings = webView.getSettings();
        //设置支持javascript脚本
        webSettings.setJavaScriptEnabled(true);
        //设置对象
        webView.addJavascriptInterface(pWebViewYsxyDialog, "AndroidObject");
        //自适应屏幕
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // LOAD_NO_CACHE, together with the wipes, makes each display fetch the page afresh.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith(LINK_SITE)) {
                    view.loadUrl(url);
                    return true;
                } else if (url.startsWith("http://") || url.startsWith("https://")) {
                    // Other sites open in the browser, away from the bridge.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    return true;
                } else {
                    return false;
                }
            }
        });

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
        // Only the refer value of the config bean is sent with the page request.
        S668UniConfigBean s668UniConfigBean = S668UniSdkApplication.s668UniConfigBean;

        Map<String, String> map = new HashMap<>();
        map.put("refer", s668UniConfigBean.getRefer());
        String postData = CommOpenUtils.getPostData(map);

        webView.loadUrl("https://link.gamesdk.example/site/agreementAndPrivacy.html?" + postData);
    }

    public void closDia() {
        // The dismiss is skipped once the activity is finishing or destroyed, while the WebView is
        // destroyed in every case.
        if (dialog != null && dialog.isShowing() && !activity.isDestroyed() && !activity.isFinishing()) {
            dialog.dismiss();
        }
        webView.destroy();
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public void onAgree() {

        // The agreement is recorded in shared preferences as is_show = no before the listener is
        // notified.
        SharedPreferencesUtils.setString(activity, "is_show", "no");
        sdkProtocolCallbackListener.onAgree();

        // closDia runs before the event is built. The dialog object stays non-null after a
        // dismiss, so its click data can still be read.
        closDia();
        String xyPos = dialog.getXyPos();
        long clickTime = dialog.getClickTime();

        Map<String, String> map = new HashMap<>();
        map.put("event_name", "ac_click_protocol_btn_ok");
        map.put("event_time", System.currentTimeMillis() + "");
        map.put("click_position", xyPos + "");
        map.put("click_time", clickTime + "");
        map.put("http_response_code", "");
        map.put("api_response_time", "");
        map.put("error_message", "");
        map.put("error_stack", "");

        postCrash(map);
    }


    @Override
    public void onDisAgree() {
        String xyPos = dialog.getXyPos();
        long clickTime = dialog.getClickTime();

        Map<String, String> map = new HashMap<>();
        map.put("event_name", "ac_click_protocol_btn_no");
        map.put("event_time", System.currentTimeMillis() + "");
        map.put("click_position", xyPos + "");
        map.put("click_time", clickTime + "");
        map.put("http_response_code", "");
        map.put("api_response_time", "");
        map.put("error_message", "");
        map.put("error_stack", "");

        // The event is sent before closing. After finish, System.exit(0) ends the whole process.
        postCrash(map);

        closDia();
        activity.finish();
        System.exit(0);
    }

    @Override
    public void openYhxy() {
        String xyPos = dialog.getXyPos();
        long clickTime = dialog.getClickTime();

        Map<String, String> map = new HashMap<>();
        map.put("event_name", "ac_click_user_protoco_btn");
        map.put("event_time", System.currentTimeMillis() + "");
        map.put("click_position", xyPos + "");
        map.put("click_time", clickTime + "");
        map.put("http_response_code", "");
        map.put("api_response_time", "");
        map.put("error_message", "");
        map.put("error_stack", "");

        postCrash(map);

        // The title comes from a string resource. If a WebViewDialog already exists for this
        // activity it is reused, and this title and url are ignored.
        String title = CommOpenUtils.getStringId(activity, "s668uni_yhxy");
        WebViewDialog.getIntence(activity, title, OPEN_DEAL, "").showDia();
    }

    @Override
    public void openYszc() {
        String xyPos = dialog.getXyPos();
        long clickTime = dialog.getClickTime();

        Map<String, String> map = new HashMap<>();
        map.put("event_name", "ac_click_privacy_policy_btn");
        map.put("event_time", System.currentTimeMillis() + "");
        map.put("click_position", xyPos + "");
        map.put("click_time", clickTime + "");
        map.put("http_response_code", "");
        map.put("api_response_time", "");
        map.put("error_message", "");
        map.put("error_stack", "");

        postCrash(map);

        String title = CommOpenUtils.getStringId(activity, "s668uni_yszc");
        // Same reuse rule as openYhxy: an existing dialog for this activity keeps its own title
        // and page.
        WebViewDialog.getIntence(activity, title, OPEN_YSZC, "").showDia();
    }


    @Override
    public void destory() {
        // Delegates to closDia, so the WebView is destroyed even when the dialog is not showing.
        closDia();
    }

    private HttpURLConnection openPostConnection(String urlPath, Map<String, String> map) throws Exception {
        // Builds a form-encoded POST with 30-second connect and read timeouts, writes the body
        // from getPrams and closes the stream. The response is not read here; the caller works
        // with the returned connection.
        LogUtil.e("url: " + urlPath);
        URL url = new URL(urlPath);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();

        conn.setRequestMethod("POST");
        LogUtil.e("pramsCrash: " + map);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        //超时时间
        conn.setConnectTimeout(30000);
        conn.setReadTimeout(30000);

        conn.setDoInput(true);
        conn.setUseCaches(true);

        conn.setDoOutput(true);

        DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
        dos.writeBytes(getPrams(map)); //这是传参的核心语句
        dos.flush();
        dos.close();

        return conn;
    }



    private void postCrash(Map<String, String> map) {
        // The map is sent as a JSON object string, for example
        // {"event_name":"ac_click_protocol_btn_ok",...}, not as form data.
        JSONObject jsonObject = new JSONObject(map);
        String prams = jsonObject.toString();
        LogUtil.i("newPubicPrams:" + prams);

        // 通过反射调用事件上报，该类可能不存在
        try {
            // The class is looked up by name at run time, and the method is invoked as a static
            // one. If the class or method is absent, or the call throws, the Throwable is logged
            // and the dialog flow carries on.
            Class clazz = Class.forName("com.uni.s668w.privatesdk.http.EventReportUtils");
            Method method = clazz.getMethod("reportUserEventPublic", String.class);
            method.invoke(null, prams);
        } catch (Throwable e) {
            LogUtil.e("reportUserEventPublic error:" + e);
        }
    }

    //传参的辅助语句
    private String getPrams(Map<String, String> map) throws Exception {
        // For example, the map {a:"x y"} gives "a=x+y". Values are URL-encoded but keys are not,
        // pairs follow HashMap order, and a null or empty map gives an empty string. A null value
        // makes URLEncoder throw.
        StringBuffer sender = new StringBuffer();
        if (map != null && !map.isEmpty()) {
            //entrySet()就是把map中的对放转换成set<entry<key,value>>的形式。
            for (Map.Entry<String, String> entry : map.entrySet()) {
                //拿到键值的key
                String mapKey = entry.getKey();
                //拿到键值的value
                String mapValue = entry.getValue();

                sender.append(mapKey + "=");
                sender.append(URLEncoder.encode(mapValue, "UTF-8") + "&");
            }
            //删除掉最后一个"&"
            return sender.substring(0, sender.lastIndexOf("&"));
        }
        return "";
    }

}
