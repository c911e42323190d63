// Stand-in for the messaging SDK (com.taobao.message.launcher.init): only the members the app calls; no service behind it.
package com.taobao.message.launcher.init;

public class ReInitHelper {
    public static Object sInitClassName;
}
