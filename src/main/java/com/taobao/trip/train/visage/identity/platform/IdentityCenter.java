// Stand-in for the face SDK's holder of the last captured face (not rebuilt here): with no
// capture engine there is never a face.
package com.taobao.trip.train.visage.identity.platform;

import android.graphics.Bitmap;

public class IdentityCenter {

    private static final IdentityCenter INSTANCE = new IdentityCenter();

    public static IdentityCenter getInstance() {
        return INSTANCE;
    }

    /** The last captured face, or null when none was captured. */
    public Bitmap getFaceBitmap() {
        return null;
    }
}
