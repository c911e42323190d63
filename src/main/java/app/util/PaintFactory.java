/*
 * Creates a new Paint with anti-aliasing set from the flag and every other setting left at its
 * default.
 */
package app.util;

import android.graphics.Paint;

public final class PaintFactory {
    public static Paint createAntiAliasPaint(boolean antiAlias) {
        Paint paint = new Paint();
        paint.setAntiAlias(antiAlias);
        return paint;
    }
}
