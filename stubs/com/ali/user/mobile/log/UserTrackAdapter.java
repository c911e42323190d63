// Stand-in for UserTrackAdapter from the maker's SDK (com.ali.user.mobile.log): only the members the app calls.
package com.ali.user.mobile.log;

public class UserTrackAdapter {
    public static void sendUT(String a0) {
    }
    public static void sendUT(String a0, String a1) {
    }
    public static void sendControlUT(String a0, String a1) {
    }
}
