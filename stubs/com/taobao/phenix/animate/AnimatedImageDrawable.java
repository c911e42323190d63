// Stand-in for the Phenix image loader SDK (com.taobao.phenix.animate): only the members the app calls; no service behind it.
package com.taobao.phenix.animate;

import android.graphics.drawable.BitmapDrawable;

public class AnimatedImageDrawable extends BitmapDrawable {
    public AnimatedImageDrawable() {
        super();
    }

    public void u(int p0) {
        
    }
    public void v() {
        
    }
    public long o() {
        return 0L;
    }
}
