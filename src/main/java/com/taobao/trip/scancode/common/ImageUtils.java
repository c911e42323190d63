package com.taobao.trip.scancode.common;

import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.logger.Logger;
import mivevan.android.uniapi.UniApi;

public class ImageUtils {
    private static final String TAG = "ImageUtils_TAG";
    private static transient ISurgeon $surgeonFlag;

    /**
     * Maps the view's area into camera preview coordinates, with the axes swapped, and returns
     * {crop rect, focus rect}. Returns null for a non-positive preview size.
     */
    public static Rect[] computeCropRects(int i, int i2, View view, int i3, int i4, int i5, int i6) {
        Rect rect;
        ISurgeon fieldChecker = $surgeonFlag;
        if (InstrumentAPI.support(fieldChecker, "3")) {
            return (Rect[]) fieldChecker.surgeon$dispatch("3", new Object[]{Integer.valueOf(i), Integer.valueOf(i2), view, Integer.valueOf(i3), Integer.valueOf(i4), Integer.valueOf(i5), Integer.valueOf(i6)});
        } else if (i <= 0 || i2 <= 0) {
            UniApi.getLogger().e(TAG, "cameraPreviewSize is invalid");
            return null;
        } else {
            Rect[] rectArr = new Rect[2];
            int[] iArr = new int[2];
            view.getLocationInWindow(iArr);
            Rect rect2 = new Rect(iArr[0], iArr[1] - i5, iArr[0] + view.getWidth(), iArr[1] + view.getHeight() - i6);
            // d scales view x to preview y, and d2 scales view y to preview x, because the preview
            // is rotated relative to the view.
            double d = ((double) i2) / ((double) i3);
            double d2 = ((double) i) / ((double) i4);
            Rect rect3 = new Rect((int) (((double) rect2.top) * d2), (int) (((double) rect2.left) * d), (int) (((double) rect2.bottom) * d2), (int) (((double) rect2.right) * d));
            // Clamped so the crop never extends outside the preview frame.
            Rect rect4 = new Rect(Math.max(rect3.left, 0), Math.max(rect3.top, 0), Math.min(rect3.right, i), Math.min(rect3.bottom, i2));
            // Align the camera rect to multiples of 4
            Rect rect5 = new Rect(rect4.left - (rect4.left % 4), rect4.top - (rect4.top % 4), rect4.right - (rect4.right % 4), rect4.bottom - (rect4.bottom % 4));
            rectArr[0] = rect5;
            ISurgeon fieldChecker2 = $surgeonFlag;
            if (InstrumentAPI.support(fieldChecker2, "4")) {
                rect = (Rect) fieldChecker2.surgeon$dispatch("4", new Object[]{rect2});
            } else {
                // Centered square focus area, 70% of the shorter side
                int min = Math.min(rect2.width(), rect2.height());
                int max = Math.max(rect2.width(), rect2.height());
                // Example: for a 1080x1920 area, the side is 756 and the rect is (162, 582, 918,
                // 1338). The left offset comes from the shorter side, so it is centred only when
                // width ≤ height.
                int i7 = (int) (((double) min) * 0.7d);
                int max2 = Math.max((min - i7) / 2, 0);
                int max3 = Math.max((max - i7) / 2, 0);
                rect = new Rect(max2, max3, max2 + i7, i7 + max3);
            }
            // The same axis swap as the crop rect, then clamped to the preview.
            Rect rect6 = new Rect((int) (((double) rect.top) * d2), (int) (((double) rect.left) * d), (int) (((double) rect.bottom) * d2), (int) (((double) rect.right) * d));
            Rect rect7 = new Rect(Math.max(rect6.left, 0), Math.max(rect6.top, 0), Math.min(rect6.right, i), Math.min(rect6.bottom, i2));
            rectArr[1] = rect7;
            Logger c = UniApi.getLogger();
            c.d(TAG, "CameraRect(left:" + rect5.left + ", top:" + rect5.top + ", right:" + rect5.right + ", bottom:" + rect5.bottom);
            Logger c2 = UniApi.getLogger();
            c2.d(TAG, "Focus Rect(left:" + rect7.left + ", top:" + rect7.top + ", right:" + rect7.right + ", bottom:" + rect7.bottom);
            return rectArr;
        }
    }

    /**
     * Maps a point from an i3×i4 frame, rotated by i5 degrees, into an i6×i7 frame. The scale
     * pairs swapped sides, which fits 90 or 270 degree turns. Example: (1920,0) in 1920×1080,
     * rotated 90 into 1080×1920, gives (1080,1920).
     */
    public static Point convertPointRotated(int i, int i2, int i3, int i4, int i5, int i6, int i7) {
        ISurgeon fieldChecker = $surgeonFlag;
        if (InstrumentAPI.support(fieldChecker, "1")) {
            return (Point) fieldChecker.surgeon$dispatch("1", new Object[]{Integer.valueOf(i), Integer.valueOf(i2), Integer.valueOf(i3), Integer.valueOf(i4), Integer.valueOf(i5), Integer.valueOf(i6), Integer.valueOf(i7)});
        }
        Matrix matrix = new Matrix();
        matrix.postTranslate(((float) (-i3)) / 2.0f, ((float) (-i4)) / 2.0f);
        matrix.postRotate((float) i5);
        matrix.postScale((((float) i6) * 1.0f) / ((float) i4), (((float) i7) * 1.0f) / ((float) i3));
        matrix.postTranslate(((float) i6) / 2.0f, ((float) i7) / 2.0f);
        float[] fArr = {(float) i, (float) i2};
        matrix.mapPoints(fArr);
        Point point = new Point();
        point.x = (int) fArr[0];
        point.y = (int) fArr[1];
        return point;
    }

    /**
     * Proportional rescale from i3×i4 to i5×i6, truncated. Example: (100,200) from 1280×720 to
     * 640×360 gives (50,100).
     */
    public static Point convertPoint(int i, int i2, int i3, int i4, int i5, int i6) {
        ISurgeon fieldChecker = $surgeonFlag;
        if (InstrumentAPI.support(fieldChecker, "2")) {
            return (Point) fieldChecker.surgeon$dispatch("2", new Object[]{Integer.valueOf(i), Integer.valueOf(i2), Integer.valueOf(i3), Integer.valueOf(i4), Integer.valueOf(i5), Integer.valueOf(i6)});
        }
        Point point = new Point();
        point.x = (int) (((1.0d * ((double) i5)) / (((double) i3) * 1.0d)) * ((double) i));
        point.y = (int) (((1.0d * ((double) i6)) / (((double) i4) * 1.0d)) * ((double) i2));
        return point;
    }
}
