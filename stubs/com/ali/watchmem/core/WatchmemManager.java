// Stand-in for WatchmemManager from the maker's SDK (com.ali.watchmem.core): only the members the app calls.
package com.ali.watchmem.core;

public class WatchmemManager {
    private static final com.ali.watchmem.core.WatchmemManager INSTANCE = new com.ali.watchmem.core.WatchmemManager();
    public static com.ali.watchmem.core.WatchmemManager getInstance() {
        return INSTANCE;
    }
    public void checkMemory() {
    }
}
