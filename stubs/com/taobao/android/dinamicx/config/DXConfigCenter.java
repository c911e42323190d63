// Stand-in for the DinamicX template engine SDK (com.taobao.android.dinamicx.config): only the members the app calls; no service behind it.
package com.taobao.android.dinamicx.config;

public class DXConfigCenter {
    public static void registerConfigListener() {
        
    }
}
