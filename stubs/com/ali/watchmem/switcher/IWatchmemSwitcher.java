// Stand-in for IWatchmemSwitcher from the maker's SDK (com.ali.watchmem.switcher): only the members the app calls.
package com.ali.watchmem.switcher;

public interface IWatchmemSwitcher {
    void onJavaLowMemory(com.ali.watchmem.core.WatchmemLevel level);
    void onNativeLowMemory(com.ali.watchmem.core.WatchmemLevel level);
}
