// Stand-in for Status from the maker's SDK (com.youku.arch.solid): only the members the app calls.
package com.youku.arch.solid;

public class Status {
    public static final boolean LOADED = false;
    public static final boolean DOWNLOADED = false;
    public static final String DOWNLOADING = "DOWNLOADING";
    public static final String LOAD_FAIL = "LOAD_FAIL";
}
