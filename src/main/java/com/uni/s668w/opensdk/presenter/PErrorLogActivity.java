/*
 * Presenter behind an error-log screen. It reads the locally stored accounts from SQLite, hands
 * them to the view, and once per instance posts a crash report built from device identifiers and
 * the Throwable passed in the launching Intent. It also sets up the view's WebView and exposes
 * itself to page scripts as AndroidObject, so a page can open the network trace screen through the
 * main-thread handler. The page's file chooser goes through a storage-permission request, and the
 * result of request 102 arrives in the host activity, which can reach the pending callback through
 * getFilePathCallback. The host calls destory when the screen ends.
 */
package com.uni.s668w.opensdk.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.norbenix.sdkframework.bean.S668UserInfor;
import com.norbenix.sdkframework.utils.LogUtil;
import com.uni.s668w.opensdk.activity.TraceActivity;
import com.uni.s668w.opensdk.app.S668UniSdkApplication;
import com.uni.s668w.opensdk.bean.S668UniConfigBean;
import com.uni.s668w.opensdk.db.DbTableNameUtils;
import com.uni.s668w.opensdk.db.SqleitUserInfor;
import com.uni.s668w.opensdk.interfaces.IVErrorLogActivity;
import com.uni.s668w.opensdk.utils.CommOpenUtils;
import com.uni.s668w.opensdk.utils.OpenUtils;
import com.uni.s668w.opensdk.xpermission.MyOnPermissionCallback;
import com.uni.s668w.opensdk.xpermission.XXPermissions;

import java.io.DataOutputStream;
import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PErrorLogActivity {

    private IVErrorLogActivity ivErrorLogActivity;
    /**
     * Captured once in the constructor and used for the database, permission requests, toasts and
     * starting the chooser.
     */
    private final Activity acContext;
    /**
     * Pending file-chooser callback from the page. It is replaced on every chooser request and
     * answered with null when permission is refused.
     */
    private ValueCallback<Uri[]> valueCallback;
    private WebViewClient webViewClient;
    /**
     * Message code that tells the handler to open TraceActivity.
     */
    private static final int OPEN_NET_CHECK = 20;
    /**
     * Bound to the main looper because openCheckNet is invoked on the WebView's JavaScript bridge
     * thread, so the activity start is moved onto the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == OPEN_NET_CHECK) {
                // 打开网络检测页面
                ivErrorLogActivity.getAcContext().startActivity(new Intent(ivErrorLogActivity.getAcContext(), TraceActivity.class));
            }
        }
    };

    public PErrorLogActivity(IVErrorLogActivity ivErrorLogActivity) {
        this.ivErrorLogActivity = ivErrorLogActivity;
        acContext = ivErrorLogActivity.getAcContext();
    }

    /**
     * Page scripts can call this as AndroidObject.openCheckNet(). It is the only method here
     * carrying the annotation, so it is the only one they can reach.
     */
    @JavascriptInterface
    public void openCheckNet() {
        // The empty-string obj is ignored; handleMessage checks only the what code.
        Message obtain = Message.obtain(handler, OPEN_NET_CHECK, "");
        obtain.sendToTarget();
    }

    /**
     * Loads every row of the user table and builds S668UserInfor entries holding only name and id.
     * It reverses them so the last row returned comes first, pushes the list to the view, and then
     * triggers the one-time crash report with it. An empty table gives an empty list and a report
     * with an empty uid.
     */
    public void getUerInfor() {

        SqleitUserInfor sqleitOpenInfor = new SqleitUserInfor(acContext, "s668uniuser.db", null, 2);
        SQLiteDatabase db = sqleitOpenInfor.getWritableDatabase();

        String sql = "select * from " + DbTableNameUtils.USER_TABLE_NAME;
        Cursor cursor = db.rawQuery(sql,null);
        List<S668UserInfor>  list = new ArrayList<>();
        while (cursor.moveToNext()) {

            S668UserInfor user_infor = new S668UserInfor();
            // getColumnIndex returns -1 for a missing column, which is what the Range lint warning
            // is about; the annotation only silences it.
            @SuppressLint("Range") String user_name = cursor.getString(cursor.getColumnIndex(DbTableNameUtils.USER_NAME));
            @SuppressLint("Range") String user_uid = cursor.getString(cursor.getColumnIndex(DbTableNameUtils.USER_ID));
            user_infor.setUser_name(user_name);
            user_infor.setUser_id(user_uid);
            list.add(user_infor);
        }
        LogUtil.e("list="+list.size());
        // Closed once reading ends; the list holds plain strings, so nothing refers to the cursor
        // afterwards.
        cursor.close();
        db.close();
        // The query has no ORDER BY, so rows come in whatever order SQLite returns them. Reversing
        // puts the last-returned row first, and setUpCrash takes its uid from index 0.
        Collections.reverse(list);
        ivErrorLogActivity.updataUserInfor(list);
        setUpCrash(list);
    }

    /**
     * Limits setUpCrash to one report per presenter instance, even if getUerInfor runs again.
     */
    private boolean setUpCrashLock = false;

    private void setUpCrash(List<S668UserInfor> list) {
        if (setUpCrashLock){
            return;
        }
        setUpCrashLock = true;
        String android_id = CommOpenUtils.getAndroidId(acContext);
        String uni_imei = CommOpenUtils.getIMEI(acContext);
        CommOpenUtils.getWifiMACAddress(acContext);
        String uni_packageName = CommOpenUtils.getPackageName(acContext);
        // Example: rows A then B come back as [B, A] after reversal, so the report carries B's id.
        // With no rows it sends "".
        String uid = list.size() > 0 ? list.get(0).getUser_id() : "";
        // Static config read without a null check, so it must be populated before this runs or
        // getRefer throws.
        S668UniConfigBean s668UniConfigBean = S668UniSdkApplication.s668UniConfigBean;
        Map<String, String> pramsCrash = new HashMap<>();
        // Fixed tags sent with every crash report.
        pramsCrash.put("actionType","PLAY_SITION");
        pramsCrash.put("event","crash_log");

        pramsCrash.put("uid",uid);
        pramsCrash.put("androidId",android_id);
        pramsCrash.put("imei",uni_imei);
        pramsCrash.put("packageName",uni_packageName);
        pramsCrash.put("refer",s668UniConfigBean.getRefer());
        // Default message sent when the launching Intent carries no Throwable under "log".
        String errorlog = "资源加载失败";
        // The cast assumes the value stored under "log" is a Throwable; any other Serializable
        // throws ClassCastException here.
        Throwable error = (Throwable) acContext.getIntent().getSerializableExtra("log");
        if (error != null){
            // The stack trace, including any causes, is rendered to text through a StringWriter so
            // it travels as one form field.
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            error.printStackTrace(pw);
            pw.close();
            errorlog = sw.toString();
        }
        pramsCrash.put("errorLog", errorlog);
        Log.e("errorLog", "setUpCrash: "+ pramsCrash );
        // Runs asynchronously; this method returns before the request is sent.
        postCrash(pramsCrash);


    }


    /**
     * Must run before pages load so the settings, the JavaScript bridge and both clients are in
     * place.
     */
    public void initWeb() {
        WebSettings Settings = ivErrorLogActivity.getWebView().getSettings();
        //让网页自适应屏幕
        Settings.setUseWideViewPort(true);
        Settings.setDefaultTextEncodingName("UTF-8");
        Settings.setJavaScriptEnabled(true);//支持js
        Settings.setAppCacheEnabled(true);//开启应用程序缓存
        Settings.setLoadWithOverviewMode(true);
        //设置浏览器可以打开多窗口
        Settings.setJavaScriptCanOpenWindowsAutomatically(true);
        //开启本地DOM储存
        Settings.setDomStorageEnabled(true);
        Settings.setBlockNetworkImage(false);

        // Exposes this presenter to page scripts under the name AndroidObject; with JavaScript
        // enabled above, pages can call openCheckNet.
        ivErrorLogActivity.getWebView().addJavascriptInterface(this, "AndroidObject");
        webViewClient = new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Any exception from the view is swallowed so it never escapes the WebView
                // callback; the same pattern repeats in the error and title handlers.
                try {
                    ivErrorLogActivity.setProgressShow();
                } catch (Exception e) {
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                try {
                    ivErrorLogActivity.setProgressHide();
                } catch (Exception e) {
                }

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                try {
                    ivErrorLogActivity.setProgressHide();
                } catch (Exception e) {
                }
            }

            // Defers to the default, so links keep loading inside this same WebView.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);

            }
        };
        ivErrorLogActivity.getWebView().setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Failure pages can report a title of their own, so the progress bar is also
                // hidden when the title reads like an unopenable page or contains 404.
                if (title.contains("网页无法打开") || title.contains("404")) {
                    try {
                        ivErrorLogActivity.setProgressHide();
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Forwards the 0–100 load percentage straight to the view.
                ivErrorLogActivity.setProgressInt(newProgress);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Builds the system picker intent from the page's chooser parameters. The callback
                // is kept so the later activity result can be delivered through
                // getFilePathCallback.
                Intent intent = fileChooserParams.createIntent();
                valueCallback = filePathCallback;
                openFile(intent);
                // Returning true tells the WebView the request is handled and the callback will be
                // answered.
                return true;
            }

        });
        ivErrorLogActivity.getWebView().setWebViewClient(webViewClient);
    }

    /**
     * Navigates the same WebView to a fixed support chat page.
     */
    public void goChart() {
        ivErrorLogActivity.getWebView().loadUrl("https://support-chat.example/");
    }

    /**
     * Reused between calls and cleared at the start of each openFile.
     */
    List<String> permissions = new ArrayList<>();

    public void openFile(Intent intent) {
        // 清空数据集合
        permissions.clear();

        // 根据系统版本来申请不同的存储权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Log.e("权限请求", "initSdk: 权限请求");
            // 适配 Android 11 分区存储的权限
            permissions.add("android.permission.MANAGE_EXTERNAL_STORAGE");
        } else {
            // 申请读写存储卡的权限
            permissions.add("android.permission.READ_EXTERNAL_STORAGE");
            permissions.add("android.permission.WRITE_EXTERNAL_STORAGE");
        }
        XXPermissions.with(acContext)
                .permission(permissions)
                .request(new MyOnPermissionCallback() {
                    @Override
                    protected void onSuccessCallback() {
                        LogUtil.e("action: =" + intent.getAction() + "------categories="+intent.getCategories());
                        // Request code 102 identifies this chooser result in the activity's
                        // onActivityResult.
                        acContext.startActivityForResult(intent, 102);

                    }

                    @Override
                    protected void onNoCallback() {
                        Toast.makeText(acContext, "请授予相应的存储权限", Toast.LENGTH_SHORT).show();
                        // Answering null closes out the pending chooser request; the WebView needs
                        // an answer before it will show another chooser.
                        valueCallback.onReceiveValue(null);
                    }

                    @Override
                    protected void startPermissionActivity() {
                        // Same null answer as the refusal path, so the page is not left waiting
                        // while the user is sent to grant permission.
                        Toast.makeText(acContext, "请授予相应的存储权限", Toast.LENGTH_SHORT).show();
                        valueCallback.onReceiveValue(null);
                        XXPermissions.startPermissionActivity(acContext);
                    }
                });
    }


    /**
     * Lets the host activity deliver the chooser result for request 102. It is null until the
     * first chooser request.
     */
    public ValueCallback<Uri[]> getFilePathCallback() {
        return valueCallback;
    }

    /**
     * Removes the gm668temp and gm668unisdk directories under the app's private files dir; a
     * directory that does not exist is skipped.
     */
    public void deleteHotFile() {
        File fileTemp = new File(ivErrorLogActivity.getAcContext().getFilesDir().getAbsolutePath()+"/gm668temp");
        File saveDir = new File(ivErrorLogActivity.getAcContext().getFilesDir().getAbsolutePath()+"/gm668unisdk");
        if (fileTemp.exists()){
            LogUtil.e("删除apkFileDownDir");
            OpenUtils.deleteFiles(fileTemp);
        }
        if (saveDir.exists()) {
            LogUtil.e("删除savePath");
            OpenUtils.deleteFiles(saveDir);
        }
    }

    /**
     * Endpoint for crash reports. Redirects from it are followed only to https targets.
     */
    private static final String SDK_CRASH = "https://crash-report.example/event/indexEncry";

    /**
     * Sends the form on a new background thread so network I/O stays off the caller. Failures are
     * logged and dropped, with no retry.
     */
    private void postCrash(final Map<String, String> prams) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection httpURLConnection = openPostConnection(SDK_CRASH, prams);
                    // getResponseCode completes the request and waits for the status, bounded by
                    // the 30-second timeouts.
                    int responseCode = httpURLConnection.getResponseCode();
                    LogUtil.e("responseCode: "+responseCode);
                    // 跟随重定向
                    while (responseCode == HttpURLConnection.HTTP_MOVED_TEMP || responseCode == HttpURLConnection.HTTP_MOVED_PERM) {
                        String newUrl = httpURLConnection.getHeaderField("Location");
                        if (newUrl == null || !newUrl.regionMatches(true, 0, "https://", 0, 8)) {
                            LogUtil.e("redirect not followed: " + newUrl);
                            break;
                        }
                        httpURLConnection.disconnect();
                        httpURLConnection = openPostConnection(newUrl, prams);
                        responseCode = httpURLConnection.getResponseCode();
                        LogUtil.e("responseCode: "+responseCode);
                    }
                    httpURLConnection.disconnect();
                } catch (Exception e) {
                    LogUtil.e("postCrash_e: "+e);
                    e.printStackTrace();
                }

            }
        }).start();

    }

    /**
     * Opens a POST connection and writes the encoded form body before returning. The exchange
     * finishes only when the caller reads the response code.
     */
    private HttpURLConnection openPostConnection(String urlString, Map<String, String> prams) throws Exception {
        LogUtil.e("url: "+urlString);
        URL url = new URL(urlString);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestMethod("POST");
        LogUtil.e("pramsCrash: " + prams );
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(30000);
        connection.setDoInput(true);
        connection.setUseCaches(true);
        connection.setDoOutput(true);
        // writeBytes keeps only the low byte of each char, which loses nothing here because values
        // are percent-encoded and the keys are ASCII literals.
        DataOutputStream dos = new DataOutputStream(connection.getOutputStream());
        String pramCrash = getPrams(prams);
        dos.writeBytes(pramCrash);
        dos.flush();
        dos.close();
        return connection;
    }

    /**
     * Joins entries as key=value pairs separated by &, percent-encoding only the values as UTF-8,
     * and the HashMap decides the pair order. Example: {uid=7, event=crash_log} can yield
     * "uid=7&event=crash_log". A null or empty map gives "".
     */
    private String getPrams(Map<String, String> prams) throws Exception {
        StringBuffer stringBuffer = new StringBuffer();
        String pramCrash = "";
        if (prams != null && !prams.isEmpty()) {
            for (Map.Entry<String, String> entry : prams.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                stringBuffer.append(key + "=");
                stringBuffer.append(URLEncoder.encode(value, "UTF-8") + "&");
            }
            // Drops the trailing & left after the last pair.
            pramCrash = stringBuffer.substring(0, stringBuffer.lastIndexOf("&"));
        }
        return pramCrash;
    }

    /**
     * Clears pending handler messages so a queued network-check request cannot open TraceActivity
     * after the screen ends.
     */
    public void destory() {
        handler.removeCallbacksAndMessages(null);
    }
}
