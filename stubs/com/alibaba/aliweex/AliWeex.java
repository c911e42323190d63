// Stand-in for AliWeex from the maker's SDK (com.alibaba.aliweex): only the members the app calls.
package com.alibaba.aliweex;

public class AliWeex {
    private static final com.alibaba.aliweex.AliWeex INSTANCE = new com.alibaba.aliweex.AliWeex();
    public static com.alibaba.aliweex.AliWeex getInstance() {
        return INSTANCE;
    }
}
