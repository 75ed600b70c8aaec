/*
 * Plain mutable holder for four strings, pid, gid, refer and sdkver. It is filled either all at
 * once through the four-argument constructor or field by field through the setters after the empty
 * constructor.
 */
package com.uni.s668w.opensdk.bean;

public class ConfigParams {
    private String pid;
    private String gid;
    private String refer;
    private String sdkver;

    public ConfigParams(String pid, String gid, String refer, String sdkver) {
        this.pid = pid;
        this.gid = gid;
        this.refer = refer;
        this.sdkver = sdkver;
    }

    /**
     * Leaves every field null until its setter runs.
     */
    public ConfigParams() {

    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getRefer() {
        return refer;
    }

    public void setRefer(String refer) {
        this.refer = refer;
    }

    public String getSdkver() {
        return sdkver;
    }

    public void setSdkver(String sdkver) {
        this.sdkver = sdkver;
    }
}
