package com.uni.s668w.opensdk.presenter;

import android.util.Log;

import com.uni.s668w.opensdk.bean.TracerouteBean;
import com.uni.s668w.opensdk.interfaces.IVTraceActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Traces the route to a host with the system ping at rising TTL: each TTL's answer is one hop.
 */
public class PTraceActivity {
    private static final int MAX_HOPS = 30;
    private static final Pattern FROM = Pattern.compile("[Ff]rom ([0-9a-fA-F.:]+[0-9a-fA-F])");
    private static final Pattern TIME = Pattern.compile("time=([0-9.]+)");
    private final IVTraceActivity ivTraceActivity;

    public PTraceActivity(IVTraceActivity ivTraceActivity) {
        this.ivTraceActivity = ivTraceActivity;
    }

    public void executeTraceroute(final String host) {
        ivTraceActivity.setProgressShow();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The host is resolved once so every hop is compared with the same address. A
                    // name that won't resolve ends the trace in the catch.
                    String target = InetAddress.getByName(host).getHostAddress();
                    // The trace runs at most MAX_HOPS pings and stops early once the answering ip
                    // equals the target.
                    for (int ttl = 1; ttl <= MAX_HOPS; ttl++) {
                        TracerouteBean hop = ping(target, ttl);
                        ivTraceActivity.updataTrace(hop);
                        if (target.equals(hop.getIp())) {
                            break;
                        }
                    }
                } catch (Exception e) {
                    Log.e("PTraceActivity", "trace " + host + ": " + e);
                }
                // This runs whether or not the trace threw, so the progress is always hidden on
                // the UI thread.
                ivTraceActivity.getAcContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ivTraceActivity.setProgressHide();
                    }
                });
            }
        }).start();
    }

    /**
     * One echo with the given TTL: the hop that answered (the host itself, or a router whose TTL
     * ran out), or an unanswered hop.
     */
    private TracerouteBean ping(String target, int ttl) throws Exception {
        long start = System.currentTimeMillis();
        // -n skips name look-ups, -c 1 sends one echo, -W 1 waits at most one second, and -t sets
        // the TTL.
        Process process = Runtime.getRuntime().exec(new String[]{"ping", "-n", "-c", "1", "-W", "1", "-t", String.valueOf(ttl), target});
        String ip = null;
        float ms = -1;
        BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
        for (String line = reader.readLine(); line != null; line = reader.readLine()) {
            Matcher from = FROM.matcher(line);
            // Only the first answering line counts.
            if (ip == null && from.find()) {
                ip = from.group(1);
                Matcher time = TIME.matcher(line);
                // A TTL-exceeded line has no "time=", so the wall time measured since start is
                // used instead.
                ms = time.find() ? Float.parseFloat(time.group(1)) : System.currentTimeMillis() - start;
            }
        }
        reader.close();
        // waitFor runs after the output is fully read, so the process can't block on a full pipe.
        process.waitFor();
        if (ip == null) {
            return new TracerouteBean("*", "*", System.currentTimeMillis() - start, false);
        }
        // getCanonicalHostName may do a reverse look-up and gives the ip text back when it finds
        // no name.
        return new TracerouteBean(InetAddress.getByName(ip).getCanonicalHostName(), ip, ms, true);
    }
}
