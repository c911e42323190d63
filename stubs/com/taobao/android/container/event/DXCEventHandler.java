// Stand-in for the DX container SDK (com.taobao.android.container.event): only the members the app calls; no service behind it.
package com.taobao.android.container.event;

import android.content.Context;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.DXEvent;
import java.util.Map;

public class DXCEventHandler {
    public void handleEvent(DXEvent p0, Object[] p1, DXRuntimeContext p2) {
        
    }
    public void prepareBindEventWithArgs(Object[] p0, DXRuntimeContext p1) {
        
    }
    public Object convertArguments(Map p0) {
        return null;
    }
    public void openPage(Context p0, String p1, Object p2) {
        
    }
}
