// Stand-in for the DinamicX template engine SDK (com.taobao.android.dinamicx.expression.event): only the members the app calls; no service behind it.
package com.taobao.android.dinamicx.expression.event;

public class DXEvent {
    public DXEvent() {
    }
    public DXEvent(long p0) {
    }
}
