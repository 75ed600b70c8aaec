package com.norbenix.sdkframework.bean;

/**
 * The logged-in account that the channel reports; every field starts as "".
 */
public class S668UserInfor {
    /**
     * Setters store null as given. CSdk.saveUser writes all three fields, the session token
     * included, to the local accounts table.
     */
    private String user_name = "";
    private String user_id = "";
    private String session_token = "";

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getSession_token() {
        return session_token;
    }

    public void setSession_token(String session_token) {
        this.session_token = session_token;
    }
}
