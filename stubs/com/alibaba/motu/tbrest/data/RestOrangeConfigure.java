// Stand-in for RestOrangeConfigure from the maker's SDK (com.alibaba.motu.tbrest.data): only the members the app calls.
package com.alibaba.motu.tbrest.data;

public class RestOrangeConfigure {
    public static Object d() {
        return null;
    }
}
