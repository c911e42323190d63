// Stand-in for the Taobao SDK package com.taobao.monitor.procedure (com.taobao.monitor.procedure): only the members the app calls; no service behind it.
package com.taobao.monitor.procedure;

public class ProcedureProxy implements IProcedure {
    private IProcedure procedure;

    /** The procedure this proxy stands for. */
    public IProcedure u() {
        return procedure;
    }
}
