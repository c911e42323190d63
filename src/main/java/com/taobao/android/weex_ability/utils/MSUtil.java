/*
 * Static Android UI helpers: one reads the theme's action bar height, one looks up an icon string
 * resource by name, and one scales a bitmap to a target height.
 */
package com.taobao.android.weex_ability.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;

import androidx.fragment.app.FragmentActivity;

import app.util.MatrixScaler;
import app.util.StringPair;

public class MSUtil {

    /**
     * return the ActionBar's Height from a given FragmentActivity
     * @param activity the given FragmentActivity
     * @return the ActionBar's Height
     */
    public static int getActionBarHeight(FragmentActivity activity) {
        int actionbarHeight = 0;
        if (null != activity) {
            // The typed array must be recycled after reading; getDimension returns pixels as a
            // float, the cast truncates them, and the result is 0 when the theme lacks the
            // attribute.
            TypedArray actionbarSizeTypedArray = activity.obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
            actionbarHeight = (int) actionbarSizeTypedArray.getDimension(0, 0);
            actionbarSizeTypedArray.recycle();
        }
        return actionbarHeight;
    }

    public static final int getIconFontId(Context context, String iconFont){
        if (context != null && context.getResources() != null) {
            // getIdentifier returns 0 when the app package has no string resource of that name,
            // the same value as the null-context case.
            return context.getResources().getIdentifier(StringPair.concatPair("uik_icon_",iconFont),"string", context.getPackageName());
        }
        return 0;
    }

    public static Bitmap resizeBitmap(Bitmap sourceBitmap, int height){
        if(null == sourceBitmap){
            return null;
        }
        int width = sourceBitmap.getWidth();
        int sourceHeight = sourceBitmap.getHeight();
        // Casting before dividing avoids integer division: height 50 over sourceHeight 100 gives
        // 0.5, not 0, and this one factor is passed for both axes.
        float scale = (float) height / sourceHeight;
        return Bitmap.createBitmap(sourceBitmap, 0, 0, width, sourceHeight, MatrixScaler.createScaleMatrix(scale,scale), true);
    }
}
