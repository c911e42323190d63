// Stand-in for AggregationType from the maker's SDK (com.alibaba.motu.crashreportadapter.module): only the members the app calls.
package com.alibaba.motu.crashreportadapter.module;

public class AggregationType {
    public static final String STACK = "STACK";
    public static final String CONTENT = "CONTENT";
}
