// Stand-in for the messaging SDK (com.taobao.message.datasdk.ext.wx.utils): only the members the app calls; no service behind it.
package com.taobao.message.datasdk.ext.wx.utils;

public class AppMonitorWrapper {
    public static void counterCommit(String p0, String p1, String p2, double p3) {
        
    }
    public static void alarmCommitSuccess(String p0, String p1, String p2) {
        
    }
    public static void alarmCommitFail(String p0, String p1, String p2, String p3, String p4) {
        
    }
}
