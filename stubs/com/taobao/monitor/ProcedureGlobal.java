// Stand-in for the APM monitor SDK (com.taobao.monitor): the monitor's global entry points.
package com.taobao.monitor;

import com.taobao.monitor.procedure.ProcedureManager;

public class ProcedureGlobal {
    public static final ProcedureManager PROCEDURE_MANAGER = new ProcedureManager();
}
