package com.taobao.trip.common.util;

/**
 * The values its users name.
 */
public enum LoginAction {
    NOTIFY_LOGIN_CANCEL, NOTIFY_LOGIN_SUCCESS, NOTIFY_LOGIN_FAILED, NOTIFY_LOGOUT
}
