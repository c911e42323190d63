// Stand-in for the TLog logging SDK (com.taobao.tao.log.interceptor): only the members the app calls; no service behind it.
package com.taobao.tao.log.interceptor;

public class TLogInterceptorManager {
    public static int e;
}
