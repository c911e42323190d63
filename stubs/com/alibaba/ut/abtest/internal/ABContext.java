// Stand-in for ABContext from the maker's SDK (com.alibaba.ut.abtest.internal): only the members the app calls.
package com.alibaba.ut.abtest.internal;

public class ABContext {
    public static Object j() {
        return null;
    }
}
