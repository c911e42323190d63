// Stand-in for the DinamicX template engine SDK (com.taobao.android.dinamicx.notification): only the members the app calls; no service behind it.
package com.taobao.android.dinamicx.notification;

public interface IDXNotificationListener {
    void onNotificationListener(DXNotificationResult p0);
}
