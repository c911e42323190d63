// Stand-in for INativeLowMemoryListener from the maker's SDK (com.ali.watchmem.core): only the members the app calls.
package com.ali.watchmem.core;

public interface INativeLowMemoryListener {
    void onNativeLowMemory(com.ali.watchmem.core.WatchmemLevel level);
    void onJavaLowMemory(com.ali.watchmem.core.WatchmemLevel level);
}
