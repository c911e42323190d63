// Stand-in for DefaultWatchmemActivityWrapperFetcher from the maker's memory watch SDK (com.ali.watchmem.core): only the members the app calls.
package com.ali.watchmem.core;

import com.ali.watchmem.core.lowmem.IWatchmemActivityWrapperFetcher;
import com.ali.watchmem.data.WatchmemActivityWrapper;

import java.util.List;

public class DefaultWatchmemActivityWrapperFetcher implements IWatchmemActivityWrapperFetcher {
    // The oldest tracked activity, so the one on top stays; none while only one is tracked.
    @Override
    public WatchmemActivityWrapper fetch(List<WatchmemActivityWrapper> wrappers) {
        if (wrappers == null || wrappers.size() < 2) {
            return null;
        }
        return wrappers.get(0);
    }
}
