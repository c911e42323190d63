// Stand-in for the Taobao SDK package com.taobao.mtop (com.taobao.mtop): only the members the app calls; no service behind it.
package com.taobao.mtop;

import com.taobao.android.dinamicx.DXResult;

public class MtopWVPluginRegister {
    public static DXResult a() {
        return null;
    }
}
