/*
 * Loads two drawables once from resources and holds them in shared static fields. The image view
 * compares incoming drawables against them by identity to tell a placeholder or error image from a
 * loaded one.
 */
package com.taobao.trip.commonui.instrumented.imageview;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.zenvelix.fast.R;

public class Drawables {

    public static Drawable sPlaceholderDrawable;
    public static Drawable sErrorDrawable;

    private Drawables() {
    }

    public static void init(Resources resources) {
        // Loading happens only while the field is null, so repeated init calls keep the first
        // instance, and a failed load leaves it null for the next call to retry.
        if (sPlaceholderDrawable == null) {
            try{
                sPlaceholderDrawable = resources.getDrawable(R.drawable.ic_element_placeholder);
            }catch (Throwable throwable){
                Log.w("StackTrace", throwable);
            }
        }

        if (sErrorDrawable == null) {
            try{
                sErrorDrawable = resources.getDrawable(R.drawable.ic_element_error);
            }catch (Throwable throwable){
                Log.w("StackTrace", throwable);
            }
        }

    }

}
