// Stand-in for the login SDK (com.taobao.login4android.session.cookies): only the members the app calls; no service behind it.
package com.taobao.login4android.session.cookies;

public class LoginCookieUtils {
    public static LoginCookie parseCookie(String p0) {
        return null;
    }
}
