// Stand-in for AggregationType from the maker's SDK (com.alibaba.motu.crashreportadapter.module): only the members the app calls.
package com.alibaba.motu.crashreportadapter.module;

public enum AggregationType {
    STACK, CONTENT;

}
