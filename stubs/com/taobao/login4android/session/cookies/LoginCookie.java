// Stand-in for the login SDK (com.taobao.login4android.session.cookies): only the members the app calls; no service behind it.
package com.taobao.login4android.session.cookies;

public class LoginCookie {
    public String name;
    public String domain;
}
