// Stand-in for JsResult from the maker's SDK (com.uc.webview.export): only the members the app calls.
package com.uc.webview.export;

public class JsResult {
    public void cancel() {
    }
}
