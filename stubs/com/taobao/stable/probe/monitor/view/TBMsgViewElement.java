// Stand-in for the stability probe SDK (com.taobao.stable.probe.monitor.view): only the members the app calls; no service behind it.
package com.taobao.stable.probe.monitor.view;

import android.view.View;
import com.taobao.android.dinamicx.DXResult;
import com.taobao.stable.probe.monitor.TBMsgMonitorErrorInfo;

public class TBMsgViewElement {
    public Object a;

    public TBMsgViewElement() {
    }
    public TBMsgViewElement(View p0) {
    }

    public CharSequence d() {
        return null;
    }
    public boolean c() {
        return false;
    }
    public int e() {
        return 0;
    }
    public void f(boolean p0) {
        
    }
    public void b() {
        
    }
    public DXResult a(TBMsgMonitorErrorInfo p0) {
        return null;
    }
}
