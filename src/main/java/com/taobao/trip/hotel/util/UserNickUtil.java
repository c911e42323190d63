package com.taobao.trip.hotel.util;

import mivevan.android.uniapi.UniApi;

/**
 * The logged-in user's nick for hotel pages.
 */
public class UserNickUtil {

    /** The nick, or "" when nobody is logged in. */
    public static String getUserNick() {
        if (!UniApi.getLogin().isLogin()) {
            return "";
        }
        String nick = UniApi.getAccount().getUserNick();
        return nick == null ? "" : nick;
    }
}
