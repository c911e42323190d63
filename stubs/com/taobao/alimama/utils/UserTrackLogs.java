// Stand-in for the Alimama ad SDK (com.taobao.alimama.utils): only the members the app calls; no service behind it.
package com.taobao.alimama.utils;

public class UserTrackLogs {
    public static Object trackAdLog(String p0, String p1) {
        return null;
    }
    public static void trackAdLog(String p0, String[] p1) {
        
    }
    public static Object trackAdLog(String p0, String p1, String p2, String p3, String p4) {
        return null;
    }
    public static Object trackAdLog(String p0, String p1, String p2, String p3, String p4, String p5) {
        return null;
    }
    public static void trackCustomLog(String p0, String p1) {
        
    }
    public static Object trackAdLog(String p0, String p1, String p2) {
        return null;
    }
    public static Object trackAdLog(String p0, String p1, String p2, Object p3) {
        return null;
    }
}
