// Stand-in for FBDocument from the maker's SDK (com.flybird): only the members the app calls.
package com.flybird;

public class FBDocument {
    public static void g(com.flybird.FBDocument a0) {
    }
    public static void d(com.flybird.FBDocument a0) {
    }
    public static void a(com.flybird.support.utility.Fn a0, com.flybird.support.utility.Fn a1) {
    }
    public static void b(com.flybird.support.utility.Fn a0, com.flybird.support.utility.Fn a1) {
    }
    public static void c(com.flybird.support.utility.Fn a0, com.flybird.support.utility.Fn a1) {
    }
    public static Object a(Object a0, int a1, android.util.Pair a2) {
        return null;
    }
}
