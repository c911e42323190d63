// Stand-in for VariationSet from the maker's SDK (com.alibaba.ut.abtest): only the members the app calls.
package com.alibaba.ut.abtest;

public class VariationSet {
    public com.alibaba.ut.abtest.Variation getVariation(String a0) {
        return null;
    }
}
