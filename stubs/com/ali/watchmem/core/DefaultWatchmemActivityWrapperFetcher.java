// Stand-in for DefaultWatchmemActivityWrapperFetcher from the maker's SDK (com.ali.watchmem.core): only the members the app calls.
package com.ali.watchmem.core;

public class DefaultWatchmemActivityWrapperFetcher {
}
