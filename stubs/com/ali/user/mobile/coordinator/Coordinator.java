// Stand-in for Coordinator from the maker's SDK (com.ali.user.mobile.coordinator): only the members the app calls.
package com.ali.user.mobile.coordinator;

public class Coordinator {
    public static void execute(Runnable a0) {
    }
}
