// Stand-in for Debuggable from the maker's SDK (com.ali.user.mobile.app.init): only the members the app calls.
package com.ali.user.mobile.app.init;

public class Debuggable {
    public static boolean isDebug() {
        return false;
    }
}
