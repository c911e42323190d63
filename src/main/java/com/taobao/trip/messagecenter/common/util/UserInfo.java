package com.taobao.trip.messagecenter.common.util;

import com.taobao.trip.login.LoginManager;

import java.io.Serializable;

/**
 * The signed-in user as the message center sees it.
 */
public class UserInfo implements Serializable {

    /** The signed-in user's id, or null when nobody is signed in (the message cache is per user). */
    public static String doGetUserId() {
        return LoginManager.getInstance().hasLogin() ? LoginManager.getInstance().getUserId() : null;
    }
}
