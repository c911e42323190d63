package com.taobao.trip.login.utils;

import java.io.Serializable;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class LoginReportConst implements Serializable {

    public static String loginPage;
    public static String loginType;
}
