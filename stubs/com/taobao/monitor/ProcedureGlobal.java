// Stand-in for the Taobao SDK package com.taobao.monitor (com.taobao.monitor): only the members the app calls; no service behind it.
package com.taobao.monitor;

public class ProcedureGlobal {
    public static final String PROCEDURE_MANAGER = "PROCEDURE_MANAGER";
}
