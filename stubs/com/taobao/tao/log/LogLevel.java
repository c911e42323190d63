// Stand-in for the TLog logging SDK (com.taobao.tao.log): only the members the app calls; no service behind it.
package com.taobao.tao.log;

public class LogLevel {
    public static LogLevel E;
    public static LogLevel D;
    public static LogLevel I;
    public static LogLevel V;
    public static LogLevel W;
    public static final String N = "N";
}
