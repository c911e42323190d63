// Stand-in for PermissionRequest from the maker's SDK (com.uc.webview.export): only the members the app calls.
package com.uc.webview.export;

public class PermissionRequest {
    public String[] getResources() {
        return null;
    }
    public void deny() {
    }
    public void grant(Object a0) {
    }
}
