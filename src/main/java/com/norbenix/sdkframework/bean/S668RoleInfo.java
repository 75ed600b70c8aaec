/*
 * Mutable data holder for one game role, handed to ISdkAction.submitRoleInfo together with a
 * SubmitType that says which event the data belongs to. Every String field starts as the empty
 * string, so a getter returns "" rather than null unless a caller has passed null to its setter.
 * submitType alone has no default and stays null until setSubmitType is called. Getters and
 * setters read and replace one field each, with no checking, and toString renders the content for
 * logging.
 */
package com.norbenix.sdkframework.bean;

import com.norbenix.sdkframework.enumtion.SubmitType;

public class S668RoleInfo {

    /**
     * The only field without a default; toString prints it as the enum constant name, or as null
     * when it was never set.
     */
    private SubmitType submitType;// 行为类型

    /**
     * Kept apart from roleName, and the one field toString leaves out, so it never appears in that
     * output.
     */
    private String roleOldName = "";

    /**
     * Like every String field here, starts as "" so a role submitted without this value still
     * carries a non-null string.
     */
    private String roleName = "";  // 角色名称
    /**
     * Held as text, so an ID with leading zeros keeps them.
     */
    private String roleId = "";  // 角色ID
    private String roleLevel = "";  // 角色等级
    private String createTime = "";  // 角色创建时间
    private String uplevelTime = "";  // 角色升级时间
    /**
     * zoneId/zoneName and serverId/serverName are independent pairs; setting one pair does not
     * fill the other.
     */
    private String zoneId = "";  // 游戏区服ID
    private String zoneName = "";  // 游戏区服名称
    private String serverId = "";
    private String serverName = "";
    private String professionid = "";  // 角色职业ID
    private String professionName = "";  //  角色职业名称
    private String power = "";  // 角色战力
    private String vipLevel = "";  // 角色VIP等级
    private String balanceID = "";  // 玩家所拥有的货币ID
    private String balancename = "";  // 玩家所拥有的货币名字
    /**
     * Numeric values such as level, power, VIP level and balance are kept as strings, so no
     * parsing or range check happens here; for example setBalance("100") stores the text 100
     * unchanged.
     */
    private String balance = "";  // 玩家剩余货币
    private String partyid = "";  // 角色帮派ID
    private String partyName = "";  // 帮派名称
    private String partyroleid = "";  // 帮派职位ID
    private String partyroleName = "";  // 帮派职位名称
    private String roleTime = "";
    /**
     * Stored and printed like the other strings; nothing in this class computes or checks it.
     */
    private String sign = "";

    public String getRoleOldName() {
        return roleOldName;
    }

    public void setRoleOldName(String roleOldName) {
        this.roleOldName = roleOldName;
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

    public String getRoleTime() {
        return roleTime;
    }

    public void setRoleTime(String roleTime) {
        this.roleTime = roleTime;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public SubmitType getSubmitType() {
        return submitType;
    }

    /**
     * Accepts null, which restores the unset state that toString shows as null.
     */
    public void setSubmitType(SubmitType submitType) {
        this.submitType = submitType;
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

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUplevelTime() {
        return uplevelTime;
    }

    public void setUplevelTime(String uplevelTime) {
        this.uplevelTime = uplevelTime;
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

    public String getProfessionid() {
        return professionid;
    }

    public void setProfessionid(String professionid) {
        this.professionid = professionid;
    }

    public String getProfessionName() {
        return professionName;
    }

    public void setProfessionName(String professionName) {
        this.professionName = professionName;
    }

    public String getPower() {
        return power;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getBalanceID() {
        return balanceID;
    }

    public void setBalanceID(String balanceID) {
        this.balanceID = balanceID;
    }

    public String getBalancename() {
        return balancename;
    }

    public void setBalancename(String balancename) {
        this.balancename = balancename;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getPartyid() {
        return partyid;
    }

    public void setPartyid(String partyid) {
        this.partyid = partyid;
    }

    public String getPartyName() {
        return partyName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public String getPartyroleid() {
        return partyroleid;
    }

    public void setPartyroleid(String partyroleid) {
        this.partyroleid = partyroleid;
    }

    public String getPartyroleName() {
        return partyroleName;
    }

    public void setPartyroleName(String partyroleName) {
        this.partyroleName = partyroleName;
    }


    /**
     * Builds a one-line dump in field order, with the enum printed bare, each string wrapped in
     * single quotes and roleOldName omitted. For example, with roleName set to Ann and everything
     * else at defaults, it starts S668RoleInfo{submitType=null, roleName='Ann', roleId='' and
     * continues with '' for each remaining field.
     */
    @Override
    public String toString() {
        return "S668RoleInfo{" +
                "submitType=" + submitType +
                ", roleName='" + roleName + '\'' +
                ", roleId='" + roleId + '\'' +
                ", roleLevel='" + roleLevel + '\'' +
                ", createTime='" + createTime + '\'' +
                ", uplevelTime='" + uplevelTime + '\'' +
                ", zoneId='" + zoneId + '\'' +
                ", zoneName='" + zoneName + '\'' +
                ", serverId='" + serverId + '\'' +
                ", serverName='" + serverName + '\'' +
                ", professionid='" + professionid + '\'' +
                ", professionName='" + professionName + '\'' +
                ", power='" + power + '\'' +
                ", vipLevel='" + vipLevel + '\'' +
                ", balanceID='" + balanceID + '\'' +
                ", balancename='" + balancename + '\'' +
                ", balance='" + balance + '\'' +
                ", partyid='" + partyid + '\'' +
                ", partyName='" + partyName + '\'' +
                ", partyroleid='" + partyroleid + '\'' +
                ", partyroleName='" + partyroleName + '\'' +
                ", roleTime='" + roleTime + '\'' +
                ", sign='" + sign + '\'' +
                '}';
    }
}
