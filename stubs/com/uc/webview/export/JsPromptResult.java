// Stand-in for JsPromptResult from the maker's SDK (com.uc.webview.export): only the members the app calls.
package com.uc.webview.export;

public class JsPromptResult {
    public void cancel() {
    }
}
