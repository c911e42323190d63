// Stand-in for the Taobao SDK package com.taobao.android.tcrash.config (com.taobao.android.tcrash.config): only the members the app calls; no service behind it.
package com.taobao.android.tcrash.config;

public class Properties {
    public boolean getBoolean(String p0, boolean p1) {
        return p1;
    }
}
