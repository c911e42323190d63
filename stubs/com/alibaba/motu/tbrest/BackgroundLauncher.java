// Stand-in for BackgroundLauncher from the maker's SDK (com.alibaba.motu.tbrest): only the members the app calls.
package com.alibaba.motu.tbrest;

public class BackgroundLauncher {
    public Object init(android.app.Application a0, Object a1) {
        return null;
    }
}
