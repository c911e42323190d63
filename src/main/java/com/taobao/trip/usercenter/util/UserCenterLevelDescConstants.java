/*
 * String codes for membership levels, running from "0" upward plus a separate code "101".
 */
package com.taobao.trip.usercenter.util;

/**
 * 等级描述常量
 */
public class UserCenterLevelDescConstants {
    /** 不是会员 */
    public static final String USER_LEVEL_ZERO="0";
    /** 普通会员 */
    public static final String USER_LEVEL_ONE="1";
    public static final String USER_LEVEL_TWO="2";
    public static final String USER_LEVEL_THREE="3";
    public static final String USER_LEVEL_FIVE="4";
    public static final String USER_LEVEL_SIX="5";
    public static final String USER_LEVEL_ONE_PLUS="101";
}
