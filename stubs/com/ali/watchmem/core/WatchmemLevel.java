// Stand-in for WatchmemLevel from the maker's SDK (com.ali.watchmem.core): only the members the app calls.
package com.ali.watchmem.core;

public class WatchmemLevel {
    public static final boolean NORMAL = false;
    public static final boolean HIGH = false;
    public static final boolean DANGEROUS = false;
    public static final boolean CRITICAL = false;
}
