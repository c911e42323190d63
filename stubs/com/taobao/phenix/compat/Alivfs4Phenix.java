// Stand-in for the Phenix image loader SDK (com.taobao.phenix.compat): only the members the app calls; no service behind it.
package com.taobao.phenix.compat;

import com.taobao.android.dinamicx.DXResult;

public class Alivfs4Phenix {
    public static DXResult a() {
        return null;
    }
}
