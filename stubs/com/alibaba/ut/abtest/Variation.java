// Stand-in for Variation from the maker's SDK (com.alibaba.ut.abtest): only the members the app calls.
package com.alibaba.ut.abtest;

public class Variation {
    public boolean getValueAsBoolean(boolean a0) {
        return false;
    }
    public String getValueAsString(String a0) {
        return null;
    }
}
