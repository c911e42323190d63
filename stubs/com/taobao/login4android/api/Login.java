// Stand-in for the login SDK (com.taobao.login4android.api): only the members the app calls; no service behind it.
package com.taobao.login4android.api;

public class Login {
    public static boolean checkSessionValid() {
        return false;
    }
    public static void login(boolean p0) {
        
    }
    public static String getEcode() {
        return null;
    }
    public static String getNick() {
        return null;
    }
    public static String getSid() {
        return null;
    }
    public static String getUserId() {
        return null;
    }
    public static String getUserName() {
        return null;
    }
    public static void logout() {
        
    }
}
