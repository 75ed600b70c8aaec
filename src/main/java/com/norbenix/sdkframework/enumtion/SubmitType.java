package com.norbenix.sdkframework.enumtion;

/**
 * Tells submitRoleInfo which role event the data describes.
 */
public enum SubmitType {

    LOGIN_GAME,// 登录游戏
    CREATE_ROLE,// 创建角色
    UPLEVEL_ROLE,// 角色升级
    RENAME_ROLE,// 角色改名

}
