// Stand-in for GeolocationPermissions from the maker's SDK (com.uc.webview.export): only the members the app calls.
package com.uc.webview.export;

public class GeolocationPermissions {

    public interface Callback {
        void invoke(String a0, boolean a1, boolean a2);
    }
}
