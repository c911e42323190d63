// Stand-in for the login SDK (com.taobao.login4android.broadcast): only the members the app calls; no service behind it.
package com.taobao.login4android.broadcast;

public enum LoginAction {
    ;
}
