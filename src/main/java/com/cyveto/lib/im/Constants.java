/*
 * String keys for the user name, avatar, uid, call number, action and type attributes, kept
 * together so the IM package shares one spelling.
 */
package com.cyveto.lib.im;

/**
 * 类描述：IM 包 常量
 */
public class Constants {

    public static final String ATTR_USER_NAME = "username";
    public static final String ATTR_AVATAR = "avatar";
    public static final String ATTR_UID = "uid";
    public static final String ATTR_CALL_NUM = "callnum";
    public static final String ATTR_ACTION = "action";
    public static final String ATTR_TYPE = "type";




}
