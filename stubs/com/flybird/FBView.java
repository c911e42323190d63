// Stand-in for FBView from the maker's SDK (com.flybird): only the members the app calls.
package com.flybird;

public class FBView {
    public static void e(com.flybird.FBView a0) {
    }
    public static void a(com.flybird.FBView a0, String a1) {
    }
    public static void d(com.flybird.FBView a0, String a1) {
    }
    public static void b(com.flybird.FBView a0, String a1) {
    }
    public static void c(com.flybird.FBView a0, boolean a1) {
    }
}
