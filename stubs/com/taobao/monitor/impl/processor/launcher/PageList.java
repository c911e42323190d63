// Stand-in for the Taobao SDK package com.taobao.monitor.impl.processor.launcher (com.taobao.monitor.impl.processor.launcher): only the members the app calls; no service behind it.
package com.taobao.monitor.impl.processor.launcher;

import com.taobao.phenix.cache.memory.ReleasableBitmapDrawable;

public class PageList {
    public static ReleasableBitmapDrawable k() {
        return null;
    }
}
