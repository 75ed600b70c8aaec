/*
 * Holds the SDK settings that S668UniSdkApplication reads from the s668uniconfig.json asset:
 * channel and game ids, two display flags, spread credentials, one-login and ad platform ids and
 * keys, a game key and refer. The values are plain strings with getters and setters, and toString
 * gives the log line written at startup.
 */
package com.uni.s668w.opensdk.bean;

public class S668UniConfigBean {
    /**
     * 渠道id
     */
    private String channelId;
    /**
     * 游戏id
     */
    private String gameId;
    //是否显示隐私协议窗口
    private String showPrivacy="0";
    //是否显示悬浮窗
    private String showFlaotView="0";
    //推广渠道名称
    private String spreadName;
    //推广uid
    private String spreadAppId;
    //推广uKey
    private String spreadAppKey;

    private String oneLoginAppId;
    private String oneLoginAppKey;

    private String gameKey;

    private String refer;

    private String platformAdAppId;
    private String platformAdAppKey;

    /**
     * Unlike the other fields, this one is not printed by toString.
     */
    private String platformAdOtherPrams;



    public String getPlatformAdOtherPrams() {
        return platformAdOtherPrams;
    }

    public void setPlatformAdOtherPrams(String platformAdOtherPrams) {
        this.platformAdOtherPrams = platformAdOtherPrams;
    }

    public String getPlatformAdAppId() {
        return platformAdAppId;
    }

    public void setPlatformAdAppId(String platformAdAppId) {
        this.platformAdAppId = platformAdAppId;
    }

    public String getPlatformAdAppKey() {
        return platformAdAppKey;
    }

    public void setPlatformAdAppKey(String platformAdAppKey) {
        this.platformAdAppKey = platformAdAppKey;
    }

    public String getOneLoginAppId() {
        return oneLoginAppId;
    }

    public void setOneLoginAppId(String oneLoginAppId) {
        this.oneLoginAppId = oneLoginAppId;
    }

    public String getOneLoginAppKey() {
        return oneLoginAppKey;
    }

    public void setOneLoginAppKey(String oneLoginAppKey) {
        this.oneLoginAppKey = oneLoginAppKey;
    }

    public String getGameKey() {
        return gameKey;
    }

    public void setGameKey(String gameKey) {
        this.gameKey = gameKey;
    }

    public String getRefer() {
        return refer;
    }

    public void setRefer(String refer) {
        this.refer = refer;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getShowPrivacy() {
        return showPrivacy;
    }

    public void setShowPrivacy(String showPrivacy) {
        this.showPrivacy = showPrivacy;
    }

    public String getShowFlaotView() {
        return showFlaotView;
    }

    public void setShowFlaotView(String showFlaotView) {
        this.showFlaotView = showFlaotView;
    }

    public String getSpreadName() {
        return spreadName;
    }

    public void setSpreadName(String spreadName) {
        this.spreadName = spreadName;
    }

    public String getSpreadAppId() {
        return spreadAppId;
    }

    public void setSpreadAppId(String spreadAppId) {
        this.spreadAppId = spreadAppId;
    }

    public String getSpreadAppKey() {
        return spreadAppKey;
    }

    public void setSpreadAppKey(String spreadAppKey) {
        this.spreadAppKey = spreadAppKey;
    }

    /**
     * Only seven fields appear in the output. The one-login, game key, refer and ad platform
     * fields are left out entirely. For spreadAppKey an unset key prints as 'null' and any set key
     * prints as '***'.
     */
    @Override
    public String toString() {
        // the key is masked because this string is written to the log
        return "S668UniConfigBean{" +
                "channelId='" + channelId + '\'' +
                ", gameId='" + gameId + '\'' +
                ", showPrivacy='" + showPrivacy + '\'' +
                ", showFlaotView='" + showFlaotView + '\'' +
                ", spreadName='" + spreadName + '\'' +
                ", spreadAppId='" + spreadAppId + '\'' +
                ", spreadAppKey='" + (spreadAppKey == null ? null : "***") + '\'' +
                '}';
    }
}
