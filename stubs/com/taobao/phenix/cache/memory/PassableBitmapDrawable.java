// Stand-in for the Phenix image loader SDK (com.taobao.phenix.cache.memory): only the members the app calls; no service behind it.
package com.taobao.phenix.cache.memory;

import android.graphics.drawable.NinePatchDrawable;

public class PassableBitmapDrawable {
    public String f() {
        return null;
    }
    public String e() {
        return null;
    }
    public int g() {
        return 0;
    }
    public NinePatchDrawable a() {
        return null;
    }
}
