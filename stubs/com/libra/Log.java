// Stand-in for Log from the maker's SDK (com.libra): only the members the app calls.
package com.libra;

/** The template library's log: it hands each line to the platform log. */
public class Log {
    public static void a(String tag, String msg) {
        android.util.Log.d(tag, String.valueOf(msg));
    }
}
