// Stand-in for the DX container SDK (com.taobao.android.container.utils): only the members the app calls; no service behind it.
package com.taobao.android.container.utils;

import com.taobao.android.container.model.DXCModel;

public class DXCDataUtils {
    public static DXCModel exchange(Object p0) {
        return null;
    }
}
