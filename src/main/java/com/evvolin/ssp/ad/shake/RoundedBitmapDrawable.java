/*
 * Draws a bitmap stretched to a given width and height and clipped to a rounded rectangle with the
 * given corner radius. The constructor builds a shader that scales the bitmap to that size, plus a
 * rounded path of the same size. draw fills the path with the shader, so only the rounded area is
 * painted.
 */
package com.evvolin.ssp.ad.shake;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;

public class RoundedBitmapDrawable extends BitmapDrawable {

    private final Paint paint;
    private final Path path;

    @SuppressWarnings("deprecation")
    public RoundedBitmapDrawable(Context context, Bitmap bitmap, float width, float height, float radius) {
        super(context.getResources(), bitmap);

        paint = new Paint();
        paint.setAntiAlias(true);

        BitmapShader bitmapShader = new BitmapShader(bitmap,
                Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        final Matrix matrix = new Matrix();
        // Maps the bitmap onto the target size: a 200x100 bitmap drawn at 400 by 100 gets scales 2
        // and 1. CLAMP repeats edge pixels if the path extends past the scaled bitmap.
        matrix.setScale(width / bitmap.getWidth(), height / bitmap.getHeight());
        bitmapShader.setLocalMatrix(matrix);

        paint.setShader(bitmapShader);

        path = new Path();
        path.addRoundRect(new RectF(0, 0, width, height),
                radius, radius, Path.Direction.CW);
    }

    @Override
    public void draw(Canvas canvas) {
        // Draws from the canvas origin at the constructor's size and does not consult getBounds.
        canvas.drawPath(path, paint);
    }

    @Override
    public int getIntrinsicWidth() {
        // Reports the bitmap's own pixel size, not the width and height given to the constructor,
        // so layout may reserve a size different from the painted one.
        return getBitmap().getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return getBitmap().getHeight();
    }
}
