package com.taobao.trip.common.util;

/**
 * Login state shared between the login service and the routers that wait for its result.
 */
public class LoginUtils {

    /** The request code of the login in progress; LoginManager sets it when a login starts. */
    public static int requestCode;
}
