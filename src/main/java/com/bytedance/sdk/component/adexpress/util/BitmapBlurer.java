/*
 * Produces a blurred, downscaled copy of a bitmap using RenderScript's intrinsic blur, returning
 * null whenever the blur is skipped or any step throws.
 */
package com.bytedance.sdk.component.adexpress.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import com.bytedance.component.sdk.annotation.RequiresApi;
import com.bytedance.sdk.component.adexpress.FeatureSwitch;

public class BitmapBlurer {

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static Bitmap blurBitmap(Context context, Bitmap input, int radius) {
        try {
            // With the feature switch on, devices below Android O get null instead of a blur, so
            // callers must handle a missing result.
            if (FeatureSwitch.isEnabled() && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                return null;
            }
            // 降低分辨率
            final float BITMAP_SCALE = 0.2f;
            // Blurring one fifth of the resolution is cheaper and makes a given radius look
            // stronger once shown scaled up; e.g. 1000x500 becomes 200x100, and the result stays
            // that small. A 2x2 input rounds to 0x0, which makes createScaledBitmap throw, so the
            // method returns null.
            input = Bitmap.createScaledBitmap(input, Math.round(input.getWidth() * BITMAP_SCALE), Math.round(input.getHeight() * BITMAP_SCALE), false);
            // Copies the scaled input so the blur has a destination bitmap of the same size and
            // config.
            Bitmap output = Bitmap.createBitmap(input);

            RenderScript rs = RenderScript.create(context);
            if (rs == null) {
                return null;
            }
            ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            Allocation tmpIn = Allocation.createFromBitmap(rs, input);
            Allocation tmpOut = Allocation.createFromBitmap(rs, output);

            // The intrinsic blur accepts radii above 0 and up to 25; any other value throws, and
            // the catch below turns that into null.
            blurScript.setRadius(radius);
            blurScript.setInput(tmpIn);
            blurScript.forEach(tmpOut);
            tmpOut.copyTo(output);

            return output;
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return null;
    }


}
