// Stand-in for the sku SDK (com.taobao.tao.sku.util): only the members the app calls.
package com.taobao.tao.sku.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;

public class SkuUtils {
    /** The theme's accent colour, which the sku sheet marks prices and choices with. */
    public static int getThemeColor(Context context) {
        TypedArray a = context.obtainStyledAttributes(new int[] {android.R.attr.colorAccent});
        try {
            return a.getColor(0, Color.DKGRAY);
        } finally {
            a.recycle();
        }
    }
}
