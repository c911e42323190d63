// Stand-in for the Phenix image loader SDK (com.taobao.phenix.cache.memory): a cached drawable whose bitmap
// the real loader may recycle; the stand-in never recycles, so downgrading changes nothing.
package com.taobao.phenix.cache.memory;

import android.content.res.Resources;
import android.graphics.Bitmap;

public class ReleasableBitmapDrawable extends PassableBitmapDrawable {
    public ReleasableBitmapDrawable(Resources res, Bitmap bitmap, String cacheKey, int catalog, int level) {
        super(res, bitmap, cacheKey, catalog, level);
    }

    public void downgrade2Passable() {
    }

    public ReleasableBitmapDrawable k() {
        return this;
    }
}
