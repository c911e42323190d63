/*
 * Returns a new Matrix that scales by sx and sy about the origin.
 */
package app.util;

import android.graphics.Matrix;

public final class MatrixScaler {
    public static Matrix createScaleMatrix(float sx, float sy) {
        Matrix matrix = new Matrix();
        matrix.postScale(sx, sy);
        return matrix;
    }
}
