// Stand-in for ViewAttributeType from the maker's SDK (com.tmall.stylekit.config): only the members the app calls.
package com.tmall.stylekit.config;

public class ViewAttributeType {
    public static int getType(String a0) {
        return 0;
    }
    public static int getAttributeType(String a0) {
        return 0;
    }
}
