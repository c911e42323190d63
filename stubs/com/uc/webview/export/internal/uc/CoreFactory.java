// Stand-in for CoreFactory from the maker's SDK (com.uc.webview.export.internal.uc): only the members the app calls.
package com.uc.webview.export.internal.uc;

public class CoreFactory {
    public static void a() {
    }
}
