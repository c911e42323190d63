// Stand-in for the Taobao SDK package com.taobao.android.tcrash.core.anr (com.taobao.android.tcrash.core.anr): only the members the app calls; no service behind it.
package com.taobao.android.tcrash.core.anr;

import com.taobao.android.dinamicx.DXResult;

public class AnrFileObserver {
    public static DXResult a(AnrFileObserver p0) {
        return null;
    }
}
