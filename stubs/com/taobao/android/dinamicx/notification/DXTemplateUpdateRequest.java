// Stand-in for the DinamicX template engine SDK (com.taobao.android.dinamicx.notification): only the members the app calls; no service behind it.
package com.taobao.android.dinamicx.notification;

public class DXTemplateUpdateRequest {
    public String item;
}
