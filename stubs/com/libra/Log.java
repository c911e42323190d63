// Stand-in for Log from the maker's SDK (com.libra): only the members the app calls.
package com.libra;

public class Log {
    public static void a(String a0, String a1) {
    }
}
