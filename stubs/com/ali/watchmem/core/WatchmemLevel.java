// Stand-in for WatchmemLevel from the maker's SDK (com.ali.watchmem.core): only the members the app calls.
package com.ali.watchmem.core;

public enum WatchmemLevel {
    NORMAL, HIGH, DANGEROUS, CRITICAL;

}
