// Stand-in for the messaging SDK (com.taobao.message.kit.util): only the members the app calls; no service behind it.
package com.taobao.message.kit.util;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;

public class MessageLog {
    public static void e(String p0, String p1) {
        
    }
    public static void w(String p0, String p1) {
        
    }
    public static void e(String p0, String p1, FileNotFoundException p2) {
        
    }
    public static void e(String p0, String p1, UnsupportedEncodingException p2) {
        
    }
    public static void v(String p0, String p1) {
        
    }
    public static boolean isDebug() {
        return false;
    }
    public static void d(String p0, String p1) {
        
    }
    public static void e(String p0, String p1, Exception p2) {
        
    }
    public static void e(String p0, String p1, IOException p2) {
        
    }
    public static void e(String p0, String p1, InterruptedException p2) {
        
    }
    public static void e(String p0, Exception p1) {
        
    }
    public static String e(String p0) {
        return null;
    }
    public static void reportRTError(String p0, Object p1, HashMap p2, String p3) {
        
    }
}
