// Stand-in for WebResourceError from the maker's SDK (com.uc.webview.export): only the members the app calls.
package com.uc.webview.export;

public class WebResourceError {
    public String getErrorCode() {
        return null;
    }
    public Object getDescription() {
        return null;
    }
}
