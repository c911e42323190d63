// Stand-in for the TLog logging SDK (com.taobao.tao.log): only the members the app calls; no service behind it.
package com.taobao.tao.log;

public enum LogLevel {
    V, D, I, W, E;
    public static final String N = "N";
}
