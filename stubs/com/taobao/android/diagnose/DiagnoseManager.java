// Stand-in for the Taobao SDK package com.taobao.android.diagnose (com.taobao.android.diagnose): only the members the app calls; no service behind it.
package com.taobao.android.diagnose;

import com.taobao.android.dinamicx.DXResult;

public class DiagnoseManager {
    public static void c(DiagnoseManager p0) {
        
    }
    public static void b(DiagnoseManager p0) {
        
    }
    public static DXResult a(DiagnoseManager p0) {
        return null;
    }
}
