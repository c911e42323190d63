// Stand-in for FBContext from the maker's SDK (com.alipay.android.app.template): only the members the app calls.
package com.alipay.android.app.template;

public class FBContext {

    public interface JsExecCallback {
    }
}
