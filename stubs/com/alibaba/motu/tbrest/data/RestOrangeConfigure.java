// Stand-in for RestOrangeConfigure from the maker's SDK (com.alibaba.motu.tbrest.data): only the members the app calls.
package com.alibaba.motu.tbrest.data;

public class RestOrangeConfigure {
    private static final com.alibaba.motu.tbrest.data.RestOrangeConfigure INSTANCE = new com.alibaba.motu.tbrest.data.RestOrangeConfigure();
    public static com.alibaba.motu.tbrest.data.RestOrangeConfigure d() {
        return INSTANCE;
    }
    public void j(boolean a0) {
    }
}
