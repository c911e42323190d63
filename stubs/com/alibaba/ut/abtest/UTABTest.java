// Stand-in for UTABTest from the maker's SDK (com.alibaba.ut.abtest): only the members the app calls.
package com.alibaba.ut.abtest;

public class UTABTest {
    public static com.alibaba.ut.abtest.VariationSet activate(String a0, String a1) {
        return null;
    }
}
