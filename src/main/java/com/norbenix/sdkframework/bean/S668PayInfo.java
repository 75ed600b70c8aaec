package com.norbenix.sdkframework.bean;

/**
 * The order that the game hands to the channel's pay; every String field starts as "".
 */
public class S668PayInfo {
    private String productId = "";
    private String productName = "";
    /**
     * This is the only field that is not a String. It starts at 0, and CSdk.pay sends it as
     * String.valueOf text, so 6.0f is sent as "6.0".
     */
    private float productPrice;
    private String s668OrderId = "";
    private String payNotifyUrl = "";
    private String payNotifyMethod = "";
    private String roleName = "";
    private String roleId = "";
    /**
     * The field is spelled the same as the "roleLeve" key that CSdk.pay sends.
     */
    private String roleLeve = "";
    private String serverId = "";
    private String serverName = "";
    private String zoneId = "";
    private String zoneName = "";
    /**
     * CSdk.pay passes this on under "extParams" exactly as set.
     */
    private String extParams = "";

    public String getProductId() {
        return productId;
    }

    /**
     * Setters store null as given, so the "" start values hold only for fields never set. CSdk.pay
     * sends every field, and unset ones go as "".
     */
    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public float getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(float productPrice) {
        this.productPrice = productPrice;
    }

    public String getS668OrderId() {
        return s668OrderId;
    }

    public void setS668OrderId(String s668OrderId) {
        this.s668OrderId = s668OrderId;
    }

    public String getPayNotifyUrl() {
        return payNotifyUrl;
    }

    public void setPayNotifyUrl(String payNotifyUrl) {
        this.payNotifyUrl = payNotifyUrl;
    }

    public String getPayNotifyMethod() {
        return payNotifyMethod;
    }

    public void setPayNotifyMethod(String payNotifyMethod) {
        this.payNotifyMethod = payNotifyMethod;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleLeve() {
        return roleLeve;
    }

    public void setRoleLeve(String roleLeve) {
        this.roleLeve = roleLeve;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getZoneId() {
        return zoneId;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public String getZoneName() {
        return zoneName;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    public String getExtParams() {
        return extParams;
    }

    public void setExtParams(String extParams) {
        this.extParams = extParams;
    }
}
