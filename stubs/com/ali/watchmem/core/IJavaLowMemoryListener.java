// Stand-in for IJavaLowMemoryListener from the maker's memory watch SDK (com.ali.watchmem.core): only the members the app calls.
package com.ali.watchmem.core;

public interface IJavaLowMemoryListener {
    void onJavaLowMemory(WatchmemLevel level);
}
