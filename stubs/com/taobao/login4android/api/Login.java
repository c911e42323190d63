// Stand-in for the login SDK (com.taobao.login4android.api): the older entry of the SDK; it hands on to
// com.taobao.login4android.Login, which holds the session.
package com.taobao.login4android.api;

public class Login {
    public static boolean checkSessionValid() {
        return com.taobao.login4android.Login.checkSessionValid();
    }
    public static void login(boolean showUI) {
        com.taobao.login4android.Login.login(showUI, null);
    }
    public static String getEcode() {
        return com.taobao.login4android.Login.getEcode();
    }
    public static String getNick() {
        return com.taobao.login4android.Login.getNick();
    }
    public static String getSid() {
        return com.taobao.login4android.Login.getSid();
    }
    public static String getUserId() {
        return com.taobao.login4android.Login.getUserId();
    }
    /** The account name: the account as typed, which is the nick. */
    public static String getUserName() {
        return com.taobao.login4android.Login.getNick();
    }
    public static void logout() {
        com.taobao.login4android.Login.logout();
    }
}
