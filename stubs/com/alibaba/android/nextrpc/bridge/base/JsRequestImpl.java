// Stand-in for JsRequestImpl from the maker's SDK (com.alibaba.android.nextrpc.bridge.base): only the members the app calls.
package com.alibaba.android.nextrpc.bridge.base;

public class JsRequestImpl {
    public JsRequestImpl() {
    }
    public JsRequestImpl(int a0, String a1) {
    }
}
