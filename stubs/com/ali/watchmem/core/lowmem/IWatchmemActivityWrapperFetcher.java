// Stand-in for IWatchmemActivityWrapperFetcher from the maker's SDK (com.ali.watchmem.core.lowmem): only the members the app calls.
package com.ali.watchmem.core.lowmem;

public interface IWatchmemActivityWrapperFetcher {
    com.ali.watchmem.data.WatchmemActivityWrapper fetch(java.util.List<com.ali.watchmem.data.WatchmemActivityWrapper> a0);
}
