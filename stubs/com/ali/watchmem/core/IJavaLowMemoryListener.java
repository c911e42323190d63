// Stand-in for IJavaLowMemoryListener from the maker's SDK (com.ali.watchmem.core): only the members the app calls.
package com.ali.watchmem.core;

public interface IJavaLowMemoryListener {
    void onJavaLowMemory(com.ali.watchmem.core.WatchmemLevel level);
    void onNativeLowMemory(com.ali.watchmem.core.WatchmemLevel level);
}
