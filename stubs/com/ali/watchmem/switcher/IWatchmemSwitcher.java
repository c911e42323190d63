// Stand-in for IWatchmemSwitcher from the maker's memory watch SDK (com.ali.watchmem.switcher): only the members the app calls.
package com.ali.watchmem.switcher;

public interface IWatchmemSwitcher {
    void start();
}
