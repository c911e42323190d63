// Stand-in for Status from the maker's SDK (com.youku.arch.solid): only the members the app calls.
package com.youku.arch.solid;

public enum Status {
    LOADED, DOWNLOADED, DOWNLOADING, LOAD_FAIL;

}
