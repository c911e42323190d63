// Stand-in for StageTrace from the maker's SDK (com.alibaba.android.spindle.stage): only the members the app calls.
package com.alibaba.android.spindle.stage;

public class StageTrace {
    public void c(String a0, String a1, com.alibaba.android.spindle.stage.StageType a2) {
    }
    public void d(String a0, String a1, com.alibaba.android.spindle.stage.StageType a2, android.app.Activity a3) {
    }
    public void e(String a0, com.alibaba.android.spindle.stage.StageProfile a1) {
    }
    public void f(String a0, com.alibaba.android.spindle.stage.StageProfile a1, com.taobao.monitor.procedure.IProcedure a2, java.util.Map<String,String> a3) {
    }
    public void a(String a0, String a1) {
    }
    public void b(String a0, String a1) {
    }
    public void g() {
    }
}
