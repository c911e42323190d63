// Stand-in for the stability probe SDK (com.taobao.stable.probe.monitor.view): one view tree under check, with the errors found and the views counted in it.
package com.taobao.stable.probe.monitor.view;

import android.view.View;
import com.taobao.stable.probe.monitor.TBMsgMonitorErrorInfo;
import java.util.ArrayList;
import java.util.List;

public class TBMsgViewElement {
    /** The root view of the tree. */
    public View a;

    private final List<TBMsgMonitorErrorInfo> errors = new ArrayList<>();
    private int viewCount;
    private boolean demoted;

    public TBMsgViewElement() {
    }

    public TBMsgViewElement(View view) {
        this.a = view;
    }

    /** Records an error found in the tree. */
    public void a(TBMsgMonitorErrorInfo error) {
        errors.add(error);
    }

    /** Counts one more view checked. */
    public void b() {
        viewCount++;
    }

    /** Whether the page showed its downgraded view. */
    public boolean c() {
        return demoted;
    }

    public List<TBMsgMonitorErrorInfo> d() {
        return errors;
    }

    public int e() {
        return viewCount;
    }

    public void f(boolean demoted) {
        this.demoted = demoted;
    }
}
