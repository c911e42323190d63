// Stand-in for the user-track statistics SDK (com.taobao.statistic): only the members the app calls; no service behind it.
package com.taobao.statistic;

/**
 * Every call here is empty: the instance methods return null, and the static Adv and Ext ones
 * record nothing.
 */
public class TBS {
    public Object ctrlClicked(String p0, Object p1, String p2, String p3, String p4, String p5) {
        return null;
    }
    public Object ctrlClicked(String p0, Object p1, String p2, String p3, String p4, String p5, String p6) {
        return null;
    }
    public Object commitEvent(String p0, int p1, String p2, String p3, String p4, String p5) {
        return null;
    }
    public Object commitEvent(String p0, int p1, String p2, String p3, String p4) {
        return null;
    }

    public static class Adv {
        public static void ctrlClicked(String p0, Object p1, String p2, String p3, String p4, String p5) {
            
        }
        public static void ctrlClicked(String p0, Object p1, String p2, String p3, String p4, String p5, String p6) {
            
        }
    }

    public static class Ext {
        public static void commitEvent(String p0, int p1, String p2, String p3, String p4, String p5) {
            
        }
        public static void commitEvent(String p0, int p1, String p2, String p3, String p4) {
            
        }
    }
}
