// Stand-in for the Taobao SDK package com.taobao.monitor.procedure (com.taobao.monitor.procedure): only the members the app calls; no service behind it.
package com.taobao.monitor.procedure;

import android.app.Activity;

public interface IProcedure {
    default boolean m() {
        return false;
    }
    default IProcedure a(Activity p0) {
        return null;
    }
    default void h(Object p0, Object p1, Object p2) {
        
    }
}
