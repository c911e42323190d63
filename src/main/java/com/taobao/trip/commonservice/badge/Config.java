package com.taobao.trip.commonservice.badge;

import com.taobao.trip.login.LoginManager;

/**
 * Badge settings that depend on the signed-in user.
 */
public class Config {

    /** The signed-in user's id, or null when nobody is signed in. */
    public static String getUserId() {
        return LoginManager.getInstance().hasLogin() ? LoginManager.getInstance().getUserId() : null;
    }
}
