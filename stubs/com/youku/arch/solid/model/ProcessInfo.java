// Stand-in for ProcessInfo from the maker's SDK (com.youku.arch.solid.model): only the members the app calls.
package com.youku.arch.solid.model;

public class ProcessInfo {
    public String md5;
}
