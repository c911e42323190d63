// Stand-in for Utils from the maker's SDK (com.tmall.wireless.tangram3.util): only the members the app calls.
package com.tmall.wireless.tangram3.util;

public class Utils {
    public static int d;
}
