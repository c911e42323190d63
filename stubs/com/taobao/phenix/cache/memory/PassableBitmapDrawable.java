// Stand-in for the Phenix image loader SDK (com.taobao.phenix.cache.memory): the drawable a load hands out,
// carrying its memory-cache key and, for a nine-patch image, its nine-patch form.
package com.taobao.phenix.cache.memory;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.NinePatchDrawable;

public class PassableBitmapDrawable extends BitmapDrawable {
    private final String cacheKey;
    private final int catalog;
    private final int level;

    public PassableBitmapDrawable(Resources res, Bitmap bitmap, String cacheKey, int catalog, int level) {
        super(res, bitmap);
        this.cacheKey = cacheKey;
        this.catalog = catalog;
        this.level = level;
    }

    /** the memory-cache key */
    public String f() {
        return cacheKey;
    }

    /** the cache catalog (the width the image was decoded for, 0 for none) */
    public int e() {
        return catalog;
    }

    /** the disk-cache level */
    public int g() {
        return level;
    }

    /** the nine-patch form of the image, or null when it is not a nine-patch */
    public NinePatchDrawable a() {
        Bitmap b = getBitmap();
        byte[] chunk = b == null ? null : b.getNinePatchChunk();
        if (chunk == null || !NinePatch.isNinePatchChunk(chunk)) {
            return null;
        }
        return new NinePatchDrawable(null, b, chunk, new Rect(), null);
    }
}
