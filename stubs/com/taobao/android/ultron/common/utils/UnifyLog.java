// Stand-in for the Ultron page-protocol SDK (com.taobao.android.ultron.common.utils): only the members the app calls; no service behind it.
package com.taobao.android.ultron.common.utils;

public class UnifyLog {
    public static Object sUseAndroidLogForTest;
    public Object ERROR;
    public Object NET;
    public Object NET_RESPONSE;

    public static void setBizName(String p0) {
        
    }
    public static void e(String p0, String p1, String p2, String p3) {
        
    }
    public static void e(String p0, String p1, String p2) {
        
    }
    public static void e(String p0, String p1, String p2, String p3, String p4) {
        
    }
    public static void e(String p0, String p1) {
        
    }
    public static void e(String p0, String p1, String[] p2) {
        
    }
    public static void trace(String p0, String p1, String p2) {
        
    }
    public static void d(String p0, String p1) {
        
    }
    public static void trace(String p0, String p1, String p2, String p3) {
        
    }
    public static void trace(Object p0, String p1, String p2, String p3, String p4, Object p5, String p6) {
        
    }
    public static void trace(String p0, String p1, String p2, String p3, String p4, Object p5) {
        
    }

    public static class EventType {
        public static final String ERROR = "ERROR";
        public static final String NET = "NET";
        public static final String NET_RESPONSE = "NET_RESPONSE";
    }
}
