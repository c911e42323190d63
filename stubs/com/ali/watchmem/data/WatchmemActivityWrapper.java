// Stand-in for WatchmemActivityWrapper from the maker's SDK (com.ali.watchmem.data): only the members the app calls.
package com.ali.watchmem.data;

public class WatchmemActivityWrapper {
    public WatchmemActivityWrapper() {
    }
    public WatchmemActivityWrapper(android.app.Activity a0) {
    }
    public android.app.Activity getActivity() {
        return null;
    }
}
