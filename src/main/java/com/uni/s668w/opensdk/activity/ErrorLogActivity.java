/*
 * Shows a support screen that S668UniSdk starts when SDK init fails. The screen offers an embedded
 * web chat, the most recently used account with a copy button, and an option to wipe the app's
 * data. It acts as the view for PErrorLogActivity, created in onCreate to set up the WebView and
 * request user info. For that presenter it exposes getWebView, the progress methods and
 * updataUserInfor through IVErrorLogActivity. A main-thread Handler and the isFirstLoad flag
 * decide whether reopening the chat reloads it. onDestroy tears down the handler, the WebView and
 * the presenter in that order.
 */
package com.uni.s668w.opensdk.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.norbenix.sdkframework.bean.S668UserInfor;
import com.uni.s668w.opensdk.interfaces.IVErrorLogActivity;
import com.uni.s668w.opensdk.presenter.PErrorLogActivity;
import com.uni.s668w.opensdk.utils.CommOpenUtils;

import java.io.IOException;
import java.util.List;

public class ErrorLogActivity extends Activity implements IVErrorLogActivity {
    private PErrorLogActivity pErrorLogActivity;
    private WebView webView;
    private ProgressBar progress;
    private View linZxkf;
    private ImageView ivPublicBack;
    private View linChartRoom;
    private View linZxkfInfor;
    private View linZjdl;
    private TextView tvUseName;
    private View tvFzUser;
    private TextView tvFzNotice;
    private View linQchc;
    /**
     * Any message, whatever its what value, re-arms isFirstLoad so the next chat open reloads the
     * page. Only the back button posts such a message, two minutes after leaving the chat.
     */
    private Handler handler=new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isFirstLoad=true;
        }
    };
    /**
     * True until the chat has been loaded once. Opening the chat clears it, and only the handler
     * sets it back.
     */
    boolean isFirstLoad=true;
    /**
     * uName and uId stay empty until updataUserInfor receives at least one account; the copy
     * button embeds whatever they hold.
     */
    String uName="";
    String uId="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout and every view id and drawable below are looked up by resource name through
        // CommOpenUtils. Renaming a resource therefore means changing the matching string here.
        setContentView(CommOpenUtils.getLyoutId(this,"s668uni_activity_error_log_layout"));
        initView();
        initData();
        initListener();
    }

    private void initView() {
        webView = findViewById(CommOpenUtils.getVId(this,"web_view"));
        progress = findViewById(CommOpenUtils.getVId(this,"web_progressBar"));

        Drawable drawable = CommOpenUtils.getDrawable(this, "s668uni_back_selector");
        ivPublicBack = findViewById(CommOpenUtils.getVId(this,"iv_public_back"));
        ivPublicBack.setImageDrawable(drawable);

        linZxkfInfor = findViewById(CommOpenUtils.getVId(this,"lin_chart_infor"));
        linZxkf = findViewById(CommOpenUtils.getVId(this,"lin_in_chart_room"));

        Drawable kfDrawable = CommOpenUtils.getDrawable(this, "s668uni_kf_person");
        ImageView ivZxkf = findViewById(CommOpenUtils.getVId(this,"iv_zxkf"));
        ivZxkf.setImageDrawable(kfDrawable);

        Drawable arrowRightDrawable = CommOpenUtils.getDrawable(this, "s668uni_arrow_right");
        ImageView ivZxkfArrowRight = findViewById(CommOpenUtils.getVId(this,"iv_zxkf_arrow_right"));
        ivZxkfArrowRight.setImageDrawable(arrowRightDrawable);

        linZjdl = findViewById(CommOpenUtils.getVId(this,"lin_zjdl"));
        Drawable phonesDrawable = CommOpenUtils.getDrawable(this, "s668uni_kf_phone");
        ImageView ivZjdlIcon = findViewById(CommOpenUtils.getVId(this,"iv_zjdl_icon"));
        ivZjdlIcon.setImageDrawable(phonesDrawable);
        tvUseName = findViewById(CommOpenUtils.getVId(this,"tv_zjdl_uname"));
        Drawable fzDrawable = CommOpenUtils.getDrawable(this, "s668uni_bg_text_selector_yellow");
        tvFzUser = findViewById(CommOpenUtils.getVId(this,"btn_zjdl_fz"));
        tvFzUser.setBackground(fzDrawable);
        tvFzNotice = findViewById(CommOpenUtils.getVId(this,"tv_fz_notice"));

        linChartRoom = findViewById(CommOpenUtils.getVId(this,"lin_web_chart_room_layout"));

        linQchc = findViewById(CommOpenUtils.getVId(this,"lin_hcql_restart"));
        Drawable qlhcDrawable = CommOpenUtils.getDrawable(this, "s668uni_icon_qchc");
        ImageView ivQlhcIcon = findViewById(CommOpenUtils.getVId(this,"iv_qlhc_icon"));
        ivQlhcIcon.setImageDrawable(qlhcDrawable);

        Drawable qchcDrawable = CommOpenUtils.getDrawable(this, "s668uni_arrow_right");
        ImageView ivQlhcArrowRight = findViewById(CommOpenUtils.getVId(this,"iv_qlhc_arrow_right"));
        ivQlhcArrowRight.setImageDrawable(qchcDrawable);



    }

    private void initData() {
        // The presenter must exist before initListener runs, because the chat click handler calls
        // goChart on it.
        pErrorLogActivity=new PErrorLogActivity(this);
        pErrorLogActivity.initWeb();
        pErrorLogActivity.getUerInfor();
    }

    private void initListener() {
        linZxkf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancels a pending reset, so returning within two minutes keeps the already
                // loaded page instead of reloading it.
                handler.removeCallbacksAndMessages(null);
                // 展示web页面
                linZxkfInfor.setVisibility(View.GONE);
                ivPublicBack.setVisibility(View.VISIBLE);
                linChartRoom.setVisibility(View.VISIBLE);
                // Example: open the chat, which loads it and sets the flag false, then press back,
                // which arms a 120000 ms timer. Opening again after 30 s cancels the timer and
                // skips goChart. Opening again after 3 minutes finds the flag reset by the
                // handler, so the page reloads.
                if (isFirstLoad){
                    isFirstLoad=false;
                    pErrorLogActivity.goChart();

                }

            }
        });
        ivPublicBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handler.removeCallbacksAndMessages(null);
                // Clearing first keeps at most one reset pending when back is pressed repeatedly.
                handler.sendEmptyMessageDelayed(1,120000);
                ivPublicBack.setVisibility(View.GONE);
                linChartRoom.setVisibility(View.GONE);
                linZxkfInfor.setVisibility(View.VISIBLE);
            }
        });

        linQchc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The toast is shown before the command runs and asks the user to restart the
                    // game by hand. pm clear targets only this app's own package. Only a failure
                    // to launch the command is caught and logged; the command's exit status is not
                    // checked.
                    Toast.makeText(ErrorLogActivity.this,"清除操作已执行,请稍后手动重启游戏",Toast.LENGTH_SHORT).show();
                    Runtime.getRuntime().exec("pm clear "+ getPackageName());
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.e("IOException","IOException: "+e);

                }
            }
        });

        tvFzUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Before any account arrives, both fields are empty strings, so the copied text
                // carries a blank name and id.
                String text = "最近登录的账户:"+uName+",用户id为:"+uId;
                CommOpenUtils.copytText(ErrorLogActivity.this,text);
                Toast.makeText(ErrorLogActivity.this,"已成功复制账户信息",Toast.LENGTH_SHORT).show();
            }
        });

    }



    @Override
    public WebView getWebView() {
        return webView;
    }

    @Override
    public Activity getAcContext() {
        return this;
    }

    @Override
    public void setProgressShow() {
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void setProgressHide() {
        progress.setVisibility(View.GONE);
    }

    @Override
    public void setProgressInt(int i) {
        progress.setProgress(i);
    }

    @Override
    public void updataUserInfor(List<S668UserInfor> infors) {

        // Only the first account in the list is shown and copied. An empty list hides the row and
        // blanks the hint. The + "" turns a null name into the text "null" instead of failing.
        if (infors.size() > 0) {
            linZjdl.setVisibility(View.VISIBLE);
            S668UserInfor s668UserInfor = infors.get(0);
            uName=s668UserInfor.getUser_name();
            uId=s668UserInfor.getUser_id();
            tvUseName.setText(uName + "");
            tvFzNotice.setText("(建议点击在线客服前,先复制最近登录的账号信息)");
        } else {
            linZjdl.setVisibility(View.GONE);
            tvFzNotice.setText("");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("string","requestCode: ="+requestCode+"------resultCode="+resultCode);

        // Request code 102 with RESULT_OK hands the single picked Uri to the presenter's file-path
        // callback. Every other result, including other request codes, sends null to that callback
        // instead.
        if(requestCode==102&& resultCode ==RESULT_OK){
            Uri[] d = {data.getData()};
            pErrorLogActivity.getFilePathCallback().onReceiveValue(d);
        }else{
            pErrorLogActivity.getFilePathCallback().onReceiveValue(null);
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing handler messages first stops the two-minute reset from firing on a destroyed
        // activity. The WebView is cleared and destroyed before the presenter is released.
        handler.removeCallbacksAndMessages(null);
        webView.clearCache(true);
        webView.destroy();
        pErrorLogActivity.destory();
    }

    @Override
    public void onBackPressed() {
        // Back does not close the screen directly. The dialog's negative button only dismisses the
        // dialog, and only the positive button finishes the activity.
        new AlertDialog.Builder(this)
                .setTitle("温馨提示")
                .setMessage("将关闭当前用于问题反馈的客服界面!!!")
                .setNegativeButton("继续反馈", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        ErrorLogActivity.this.finish();
                    }
                })
                .create().show();

    }
}
