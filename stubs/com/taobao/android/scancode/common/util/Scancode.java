// Stand-in for the Taobao SDK package com.taobao.android.scancode.common.util (com.taobao.android.scancode.common.util): only the members the app calls; no service behind it.
package com.taobao.android.scancode.common.util;

import com.taobao.android.scancode.common.object.ScancodeResult;

public class Scancode {
    public static Object scan(Object p0, Object p1) {
        return null;
    }

    public static class ScanCallback {
        public void process(ScancodeResult p0) {
            
        }
    }
}
