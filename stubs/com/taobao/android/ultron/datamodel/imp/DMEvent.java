// Stand-in for the Ultron page-protocol SDK (com.taobao.android.ultron.datamodel.imp): only the members the app calls; no service behind it.
package com.taobao.android.ultron.datamodel.imp;

import java.util.ArrayList;

public class DMEvent {
    public DMEvent() {
    }
    public DMEvent(String p0, Object p1, ArrayList p2) {
    }
}
