// Stand-in for SslErrorHandler from the maker's SDK (com.uc.webview.export): only the members the app calls.
package com.uc.webview.export;

public class SslErrorHandler {
    public void proceed() {
    }
    public void cancel() {
    }
}
