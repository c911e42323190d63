// Stand-in for ViewAttributeType from the maker's SDK (com.tmall.stylekit.config): only the members the app calls.
package com.tmall.stylekit.config;

public class ViewAttributeType {
    public static boolean getType(String a0) {
        return false;
    }
    public static boolean getAttributeType(String a0) {
        return false;
    }
}
