// Stand-in for the ZCache offline-package SDK (com.taobao.zcache): only the members the app calls; no service behind it.
package com.taobao.zcache;

public class Error {
    public Error() {
    }
    public Error(int p0, String p1) {
    }
}
