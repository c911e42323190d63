// Stand-in for WatchmemActivityWrapper from the maker's memory watch SDK (com.ali.watchmem.data): only the members the app calls.
package com.ali.watchmem.data;

public class WatchmemActivityWrapper {
    private final android.app.Activity activity;

    public WatchmemActivityWrapper(android.app.Activity activity) {
        this.activity = activity;
    }
    public android.app.Activity getActivity() {
        return activity;
    }
}
