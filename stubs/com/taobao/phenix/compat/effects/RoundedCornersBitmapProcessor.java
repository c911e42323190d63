// Stand-in for the Phenix image loader SDK (com.taobao.phenix.compat.effects): rounds the corners of a bitmap.
package com.taobao.phenix.compat.effects;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.taobao.phenix.bitmap.BitmapProcessor;
import com.taobao.phenix.bitmap.BitmapSupplier;

public class RoundedCornersBitmapProcessor implements BitmapProcessor {
    public enum CornerType {
        ALL
    }

    private final int radius;
    private final int margin;

    public RoundedCornersBitmapProcessor() {
        this(0, 0, 0, 0, CornerType.ALL);
    }

    /** targetWidth and targetHeight 0 keep the bitmap's size */
    public RoundedCornersBitmapProcessor(int targetWidth, int targetHeight, int radius, int margin, CornerType type) {
        this.radius = radius;
        this.margin = margin;
    }

    @Override
    public Bitmap process(String url, BitmapSupplier supplier, Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Bitmap out = supplier.get(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(margin, margin, w - margin, h - margin), radius, radius, paint);
        return out;
    }
}
