// Stand-in for JniFalconImg from the maker's image SDK (com.alipay.android.phone.falcon.img): only the members the app calls.
// The native encoder is not here: compression hands on to the platform's JPEG encoder.
package com.alipay.android.phone.falcon.img;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class JniFalconImg {
    public static void initJni() {
    }

    // JPEG bytes of the bitmap; level 0, 1 and 2 give quality 60, 75 and 90 (a higher level on a faster network).
    public static byte[] CompressImageBitmapDefaultnew(Bitmap bitmap, int level, int flags) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 60 + 15 * Math.max(0, Math.min(2, level)), out);
        return out.toByteArray();
    }

    // The size limits are not applied here: the bytes are those of the default compression.
    public static byte[] CompressImageBitmapSizenew(Bitmap bitmap, int maxSize, int maxSizeAvail, int level, int flags) {
        return CompressImageBitmapDefaultnew(bitmap, level, flags);
    }
}
