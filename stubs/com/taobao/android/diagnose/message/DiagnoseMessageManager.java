// Stand-in for the Taobao SDK package com.taobao.android.diagnose.message (com.taobao.android.diagnose.message): only the members the app calls; no service behind it.
package com.taobao.android.diagnose.message;

import com.taobao.android.dinamicx.DXResult;

public class DiagnoseMessageManager {
    public static DXResult a(byte[] p0) {
        return null;
    }
}
