// Stand-in for Global from the maker's SDK (com.ali.alihadeviceevaluator.util): only the members the app calls.
package com.ali.alihadeviceevaluator.util;

public class Global {
    public static Object a;
    public static Object b;
    public static boolean useRealResult;
}
