// Stand-in for the Alimama ad SDK (com.taobao.alimama.utils): only the members the app calls; no service behind it.
package com.taobao.alimama.utils;

/**
 * Each overload ignores its arguments and records nothing, and the ones declared to return Object
 * give null.
 */
public class KeySteps {
    public static void record(String p0, String p1) {
        
    }
    public static void record(String p0, String[] p1) {
        
    }
    public static void mark(String p0, String p1) {
        
    }
    public static Object record(String p0, String p1, String p2, String p3, String p4, String p5) {
        return null;
    }
    public static Object record(String p0, String p1, String p2, String p3) {
        return null;
    }
    public static void record(String p0) {
        
    }
    public static void record(String p0, String p1, String p2) {
        
    }
    public static void mark(String p0) {
        
    }
    public static void record(String p0, String p1, String p2, String p3, String p4) {
        
    }
    public static void mark(String p0, String[] p1) {
        
    }
    public static void mark(String p0, String p1, String p2, String p3, String p4, String p5) {
        
    }
    public static void mark(String p0, String p1, String p2, Object p3) {
        
    }
    public static void mark(String p0, String p1, String p2) {
        
    }
}
