// Stand-in for the Taobao SDK package com.taobao.tao.image (com.taobao.tao.image): only the members the app calls; no service behind it.
package com.taobao.tao.image;

import android.app.Application;

public class ImageInitBusinss {
    public static void f(Application p0, Object p1) {
        
    }
    public static ImageInitBusinss c() {
        return sInstance;
    }
    public void g() {
        
    }
    public void i(IImageExtendedSupport p0) {
        
    }

    private static final ImageInitBusinss sInstance = new ImageInitBusinss();
}
