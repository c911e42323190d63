// Stand-in for the Taobao SDK package com.taobao.android.weex_framework.adapter (com.taobao.android.weex_framework.adapter): only the members the app calls; no service behind it.
package com.taobao.android.weex_framework.adapter;

public interface IMUSHttpAdapter {

    public static class HttpRequestListener {
    }
}
