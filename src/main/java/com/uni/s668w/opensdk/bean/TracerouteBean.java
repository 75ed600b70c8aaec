package com.uni.s668w.opensdk.bean;

/**
 * One hop of a trace: who answered at that TTL, in how many ms, and whether anyone answered.
 */
public class TracerouteBean {
    private final String hostname;
    private final String ip;
    /**
     * This is in milliseconds. For a hop nobody answered it is the time waited, and hostname and
     * ip are then "*".
     */
    private final float ms;
    private final boolean successful;

    public TracerouteBean(String hostname, String ip, float ms, boolean successful) {
        this.hostname = hostname;
        this.ip = ip;
        this.ms = ms;
        this.successful = successful;
    }

    public String getHostname() {
        return hostname;
    }

    public String getIp() {
        return ip;
    }

    public float getMs() {
        return ms;
    }

    public boolean isSuccessful() {
        return successful;
    }
}
