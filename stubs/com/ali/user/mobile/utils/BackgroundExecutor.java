// Stand-in for BackgroundExecutor from the maker's SDK (com.ali.user.mobile.utils): only the members the app calls.
package com.ali.user.mobile.utils;

public class BackgroundExecutor {
    public static void execute(Runnable a0) {
    }
}
