// Stand-in for the APM monitor SDK (com.taobao.monitor.procedure): hands out the app's procedures; the monitor is not running here, so they record nothing.
package com.taobao.monitor.procedure;

public class ProcedureManager {
    private final ProcedureProxy launcher = new ProcedureProxy(new ProcedureImpl());

    /** The launch procedure (a handle on one that records nothing). */
    public IProcedure e() {
        return launcher;
    }
}
