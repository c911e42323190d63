// Stand-in for the APM monitor SDK (com.taobao.monitor.procedure): a handle on a procedure.
package com.taobao.monitor.procedure;

public class ProcedureProxy implements IProcedure {
    private final IProcedure procedure;

    public ProcedureProxy(IProcedure procedure) {
        this.procedure = procedure;
    }

    /** The procedure this proxy stands for. */
    public IProcedure u() {
        return procedure;
    }
}
