// Stand-in for the Taobao SDK package com.taobao.android.weex_framework.common (com.taobao.android.weex_framework.common): only the members the app calls; no service behind it.
package com.taobao.android.weex_framework.common;

public class MUSRequest {
    public String url;
}
