// Stand-in for the Phenix image loader SDK (com.taobao.phenix.cache.memory): only the members the app calls; no service behind it.
package com.taobao.phenix.cache.memory;

public class ReleasableBitmapDrawable {
    public void downgrade2Passable() {
        
    }
    public ReleasableBitmapDrawable k() {
        return this;
    }
}
