// Stand-in for the DX container SDK (com.taobao.android.container.event): only the members the app calls; no service behind it.
package com.taobao.android.container.event;

import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.DXEvent;

public class DXFbindEventHandler {
    public void handleEvent(DXEvent p0, Object[] p1, DXRuntimeContext p2) {
        
    }
}
