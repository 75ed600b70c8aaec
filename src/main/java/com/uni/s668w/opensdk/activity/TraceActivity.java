/*
 * Lets the user pick a target host from a spinner and run a traceroute to it, showing each hop as
 * a row in a list. The spinner listener stores the chosen host in pingIp. The start button clears
 * the shared traces list and passes pingIp to the presenter. The presenter reports hops back
 * through updataTrace and shows or hides the loading view through setProgressShow and
 * setProgressHide. The activity also acts as the presenter's view and returns itself from
 * getAcContext.
 */
package com.uni.s668w.opensdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import com.uni.s668w.opensdk.adapter.TraceListAdapter;
import com.uni.s668w.opensdk.bean.TracerouteBean;
import com.uni.s668w.opensdk.interfaces.IVTraceActivity;
import com.uni.s668w.opensdk.presenter.PTraceActivity;
import com.uni.s668w.opensdk.utils.CommOpenUtils;

import java.util.ArrayList;
import java.util.List;

public class TraceActivity extends Activity implements IVTraceActivity {

    private PTraceActivity pTraceActivity;
    private View tvOutCheck;
    private View tvStartCheck;
    private TraceListAdapter traceListAdapter;
    private ListView lVTraceroute;
    private Spinner spinner;
    /**
     * The list the adapter reads from. It changes only on the UI thread: it is cleared in the
     * start handler and appended in updataTrace, and each change is followed by
     * notifyDataSetChanged.
     */
    private List<TracerouteBean> traces = new ArrayList<>();
    private View ralProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(CommOpenUtils.getLyoutId(this, "s668uni_activity_trace_layout"));
        // The order matters: initData and initListener use the views found here, and the start
        // listener uses the presenter and adapter built in initData.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        tvOutCheck = findViewById(CommOpenUtils.getVId(this, "tv_out_check"));
        tvStartCheck = findViewById(CommOpenUtils.getVId(this, "tv_start_check"));
        ralProgress = findViewById(CommOpenUtils.getVId(this, "ral_item_pro_loading"));
        lVTraceroute = findViewById(CommOpenUtils.getVId(this, "lv_traceroute"));
        spinner = findViewById(CommOpenUtils.getVId(this, "spinner_itme_ym"));
    }

    private void initData() {
        pTraceActivity = new PTraceActivity(this);

        traceListAdapter = new TraceListAdapter(this, traces);
        lVTraceroute.setAdapter(traceListAdapter);

        // Index 0 is a prompt entry, and the selection listener maps it to an empty host, so
        // choosing it leaves nothing to test.
        List<String> list = new ArrayList<>();
        list.add("请选择测试域名");
        list.add("百度");
        list.add("当前游戏");
        int lyoutId = CommOpenUtils.getLyoutId(this, "s668uni_item_spinner_dropdown_layout");
        ArrayAdapter<String> arrayAapter = new ArrayAdapter<>(this, lyoutId, list);
        spinner.setAdapter(arrayAapter);
    }

    private void initListener() {
        tvStartCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The host is empty when nothing has been chosen yet or the prompt entry is
                // selected; a toast then asks the user to choose a domain first.
                if (TextUtils.isEmpty(pingIp)) {
                    Toast.makeText(TraceActivity.this, "请先选择要检测的域名",
                            Toast.LENGTH_SHORT).show();
                } else {
                    // Hops from the previous run are dropped first, so results from two runs never
                    // mix in the list.
                    traces.clear();
                    traceListAdapter.notifyDataSetChanged();
                    pTraceActivity.executeTraceroute(pingIp);
                }
            }
        });

        tvOutCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TraceActivity.this.finish();
            }
        });

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Positions follow the order of the list built in initData: 1 is the second entry,
                // 2 the third, and any other position clears the host.
                if (position == 1) {
                    pingIp = "www.baidu.com";
                } else if (position == 2) {
                    pingIp = "init.gamesdk.example";
                } else {
                    pingIp = "";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    @Override
    public void setProgressShow() {
        ralProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void setProgressHide() {
        ralProgress.setVisibility(View.GONE);
    }

    @Override
    public void updataTrace(final TracerouteBean fTrace) {
        // Hops may arrive from a background thread, so the list change and the adapter refresh are
        // posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                traces.add(fTrace);
                traceListAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onBackPressed() {
        ralProgress.setVisibility(View.GONE);
    }

    /**
     * Target host for the next run. It stays empty until a spinner entry other than the prompt is
     * picked.
     */
    String pingIp = "";

    @Override
    public Activity getAcContext() {
        return this;
    }
}
