// Stand-in for IWatchmemLevelCalculator from the maker's SDK (com.ali.watchmem.core): only the members the app calls.
package com.ali.watchmem.core;

public interface IWatchmemLevelCalculator {
    com.ali.watchmem.core.WatchmemLevel calculateLevel();
}
