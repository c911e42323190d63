// Stand-in for the APM monitor SDK (com.taobao.monitor.procedure): hands out the app's measured procedures; the monitor is not running here, so there are none.
package com.taobao.monitor.procedure;

public class ProcedureManager {
    /** The launch procedure; none without the monitor. */
    public IProcedure e() {
        return null;
    }
}
