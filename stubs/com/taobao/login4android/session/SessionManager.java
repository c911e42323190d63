// Stand-in for the login SDK (com.taobao.login4android.session): the signed-in session, kept in the app's preferences
// until logout. With no account service, a session is the account as typed: a user id made from it and it as the nick.
package com.taobao.login4android.session;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.List;

public class SessionManager {
    private final SharedPreferences prefs;

    private SessionManager(Context context) {
        prefs = context.getSharedPreferences("login_sdk_session", Context.MODE_PRIVATE);
    }

    /** The session of this app; it lives in the app's preferences, so every instance reads the same one. */
    public static SessionManager getInstance(Context context) {
        return new SessionManager(context.getApplicationContext());
    }

    /** Starts the session of this account; its user id is a number made from the account. */
    public void signIn(String account) {
        long loginTime = System.currentTimeMillis();
        String userId = Long.toString(account.hashCode() & 0xffffffffL);
        prefs.edit().putString("userId", userId).putString("nick", account)
                .putString("sid", userId + "-" + loginTime).putLong("loginTime", loginTime).commit();
    }

    public void clear() {
        prefs.edit().clear().commit();
    }

    public String getUserId() {
        return prefs.getString("userId", null);
    }

    public String getNick() {
        return prefs.getString("nick", null);
    }

    /** The session's id: its user id and when it signed in. */
    public String getSid() {
        return prefs.getString("sid", null);
    }

    public long getLoginTime() {
        return prefs.getLong("loginTime", 0L);
    }

    /** The session's cookies; no account service set any. */
    public List getCookies() {
        return null;
    }
}
