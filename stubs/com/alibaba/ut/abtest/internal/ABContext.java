// Stand-in for ABContext from the maker's SDK (com.alibaba.ut.abtest.internal): only the members the app calls.
package com.alibaba.ut.abtest.internal;

public class ABContext {
    private static final com.alibaba.ut.abtest.internal.ABContext INSTANCE = new com.alibaba.ut.abtest.internal.ABContext();
    public static com.alibaba.ut.abtest.internal.ABContext j() {
        return INSTANCE;
    }
    public Object n() {
        return null;
    }
}
