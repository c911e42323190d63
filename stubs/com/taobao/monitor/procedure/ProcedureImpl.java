// Stand-in for the Taobao SDK package com.taobao.monitor.procedure (com.taobao.monitor.procedure): only the members the app calls; no service behind it.
package com.taobao.monitor.procedure;

import java.util.Map;

public class ProcedureImpl {
    public ProcedureImpl u() {
        return this;
    }
    public Map m() {
        return null;
    }
}
