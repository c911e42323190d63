// Stand-in for INativeLowMemoryListener from the maker's memory watch SDK (com.ali.watchmem.core): only the members the app calls.
package com.ali.watchmem.core;

public interface INativeLowMemoryListener {
    void onNativeLowMemory(WatchmemLevel level);
}
