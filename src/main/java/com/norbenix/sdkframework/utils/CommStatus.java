/*
 * Process-wide constants plus mutable static settings. The non-final fields, such as
 * SHOW_LOGIN_TYPE, USER_DEAL_URL and the refresh and real-name flags, are shared global state that
 * any class can change, with no synchronization.
 */
package com.norbenix.sdkframework.utils;

/**
 * HEART_TIME starts at 5*60 = 300, and every non-final field returns to its initializer in a new
 * process.
 */
public class CommStatus {

    //日志开关文件名
    public static final String LOG_FILE_OPEN = "s668LogOpen";

    //登录方式
    public static int SHOW_LOGIN_TYPE;

    public static final String PASSWORD_KEY = "password";

    //本地数据库名称和版本
    public static final String SQL_NAME = "s668uniuser.db";
    public static final int SQL_VERSION = 2;
    
    //左侧悬浮框是否刷新
    public static boolean IS_REFRASH_FLOAT_LEFT = false;

    //用户协议地址
    public static String USER_DEAL_URL = "";

    //微信和支付宝的包名
    public static final String WX_PACKAGE = "com.tencent.mm";

    public static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";

    //心跳间隔
    public static  int HEART_TIME = 5*60;

    //标志是否第一次展示悬浮窗礼包页面
    public static int IS_FIRST_SHOW_FLOAT_LIBAO = 0;

    //右侧悬浮框是否刷新
    public static boolean IS_REFRASH_FLOAT_RIGHT = false;

    //是否显示实名认证
    public static boolean IS_SHOW_REAL_NAME_YZ = false;

}
