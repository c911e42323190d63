// Stand-in for the Taobao SDK package com.taobao.android.weex_framework (com.taobao.android.weex_framework): only the members the app calls; no service behind it.
package com.taobao.android.weex_framework;

public class MUSValue {
    public int getType() {
        return 0;
    }
    public String getJSONStringValue() {
        return null;
    }
}
