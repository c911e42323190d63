// Stand-in for the stability probe SDK (com.taobao.stable.probe.monitor.view): only the members the app calls; no service behind it.
package com.taobao.stable.probe.monitor.view;

import com.taobao.android.dinamicx.DXResult;
import com.taobao.stable.probe.monitor.TBMsgMonitorErrorInfo;

public interface TBMsgViewElement {

    default CharSequence d() {
        return null;
    }
    default boolean c() {
        return false;
    }
    default int e() {
        return 0;
    }
    default void f(boolean p0) {
        
    }
    default void b() {
        
    }
    default DXResult a(TBMsgMonitorErrorInfo p0) {
        return null;
    }
}
