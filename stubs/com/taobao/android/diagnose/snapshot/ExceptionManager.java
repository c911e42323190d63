// Stand-in for the Taobao SDK package com.taobao.android.diagnose.snapshot (com.taobao.android.diagnose.snapshot): only the members the app calls; no service behind it.
package com.taobao.android.diagnose.snapshot;

import com.taobao.android.dinamicx.DXResult;

public class ExceptionManager {
    public static DXResult a(ExceptionManager p0) {
        return null;
    }
}
