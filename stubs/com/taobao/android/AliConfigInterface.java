// Stand-in for the Taobao SDK package com.taobao.android (com.taobao.android): only the members the app calls; no service behind it.
package com.taobao.android;

public class AliConfigInterface {
    public String getConfig(String p0, String p1, String p2) {
        return p2;
    }
}
