/*
 * Converts between on-screen view coordinates and camera preview coordinates. computeCropRects
 * maps a view's window rectangle into a preview whose axes are swapped relative to the screen, and
 * returns a crop rect aligned to 4 along with a focus rect. convertPointRotated maps single points
 * between frames by rotating and scaling, and convertPoint by plain scaling. Each method checks
 * $surgeonFlag first, so a patch can replace it.
 */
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

    public static Rect[] computeCropRects(int previewWidth, int previewHeight, View view, int viewWidth, int viewHeight, int topOffset, int bottomOffset) {
        Rect rect;
        ISurgeon fieldChecker = $surgeonFlag;
        if (InstrumentAPI.support(fieldChecker, "3")) {
            return (Rect[]) fieldChecker.surgeon$dispatch("3", new Object[]{Integer.valueOf(previewWidth), Integer.valueOf(previewHeight), view, Integer.valueOf(viewWidth), Integer.valueOf(viewHeight), Integer.valueOf(topOffset), Integer.valueOf(bottomOffset)});
        } else if (previewWidth <= 0 || previewHeight <= 0) {
            UniApi.getLogger().e(TAG, "cameraPreviewSize is invalid");
            return null;
        } else {
            Rect[] rectArr = new Rect[2];
            int[] iArr = new int[2];
            view.getLocationInWindow(iArr);
            // The window rectangle has its top raised by topOffset and its bottom raised by
            // bottomOffset.
            Rect viewRect = new Rect(iArr[0], iArr[1] - topOffset, iArr[0] + view.getWidth(), iArr[1] + view.getHeight() - bottomOffset);
            // Axes are swapped: preview height is scaled against view width and preview width
            // against view height. Example: preview 1280×720 with view 1080×1920 gives d = 0.667
            // and d2 = 0.667.
            double d = ((double) previewHeight) / ((double) viewWidth);
            double d2 = ((double) previewWidth) / ((double) viewHeight);
            // Rect takes (left, top, right, bottom), so the view's top and bottom become preview
            // left and right, and its left and right become preview top and bottom.
            Rect swappedRect = new Rect((int) (((double) viewRect.top) * d2), (int) (((double) viewRect.left) * d), (int) (((double) viewRect.bottom) * d2), (int) (((double) viewRect.right) * d));
            // Clamping keeps the rect inside the preview, for example turning a negative top left
            // by topOffset into 0.
            Rect clampedRect = new Rect(Math.max(swappedRect.left, 0), Math.max(swappedRect.top, 0), Math.min(swappedRect.right, previewWidth), Math.min(swappedRect.bottom, previewHeight));
            // Align the camera rect to multiples of 4
            Rect cropRect = new Rect(clampedRect.left - (clampedRect.left % 4), clampedRect.top - (clampedRect.top % 4), clampedRect.right - (clampedRect.right % 4), clampedRect.bottom - (clampedRect.bottom % 4));
            // Coordinates are non-negative after clamping, so alignment rounds down: left 103
            // becomes 100 and right 719 becomes 716, which can only shrink the rect.
            rectArr[0] = cropRect;
            ISurgeon focusChecker = $surgeonFlag;
            if (InstrumentAPI.support(focusChecker, "4")) {
                // Code 4 lets a patch replace only the focus-rect computation.
                rect = (Rect) focusChecker.surgeon$dispatch("4", new Object[]{viewRect});
            } else {
                // Centered square focus area, 70% of the shorter side
                int min = Math.min(viewRect.width(), viewRect.height());
                int max = Math.max(viewRect.width(), viewRect.height());
                // The square is placed from 0,0, not from the view's window position, and is
                // centred horizontally in the shorter side and vertically in the longer side.
                // Example: a 1000×1500 view gives side 700 at (150,400).
                int focusSide = (int) (((double) min) * 0.7d);
                int focusLeft = Math.max((min - focusSide) / 2, 0);
                int focusTop = Math.max((max - focusSide) / 2, 0);
                rect = new Rect(focusLeft, focusTop, focusLeft + focusSide, focusSide + focusTop);
            }
            // The focus square goes through the same axis swap and clamp as the crop rect but is
            // not aligned to 4.
            Rect swappedFocusRect = new Rect((int) (((double) rect.top) * d2), (int) (((double) rect.left) * d), (int) (((double) rect.bottom) * d2), (int) (((double) rect.right) * d));
            Rect focusRect = new Rect(Math.max(swappedFocusRect.left, 0), Math.max(swappedFocusRect.top, 0), Math.min(swappedFocusRect.right, previewWidth), Math.min(swappedFocusRect.bottom, previewHeight));
            rectArr[1] = focusRect;
            Logger c = UniApi.getLogger();
            c.d(TAG, "CameraRect(left:" + cropRect.left + ", top:" + cropRect.top + ", right:" + cropRect.right + ", bottom:" + cropRect.bottom);
            Logger focusLogger = UniApi.getLogger();
            focusLogger.d(TAG, "Focus Rect(left:" + focusRect.left + ", top:" + focusRect.top + ", right:" + focusRect.right + ", bottom:" + focusRect.bottom);
            // Index 0 holds the crop rect and index 1 the focus rect.
            return rectArr;
        }
    }

    /**
     * Maps a point from a srcWidth×srcHeight frame, rotated by rotation degrees, into a
     * dstWidth×dstHeight frame. The scale pairs swapped sides, which fits 90 or 270 degree turns.
     * Example: (1920,0) in 1920×1080, rotated 90 into 1080×1920, gives (1080,1920).
     */
    public static Point convertPointRotated(int x, int y, int srcWidth, int srcHeight, int rotation, int dstWidth, int dstHeight) {
        ISurgeon fieldChecker = $surgeonFlag;
        if (InstrumentAPI.support(fieldChecker, "1")) {
            return (Point) fieldChecker.surgeon$dispatch("1", new Object[]{Integer.valueOf(x), Integer.valueOf(y), Integer.valueOf(srcWidth), Integer.valueOf(srcHeight), Integer.valueOf(rotation), Integer.valueOf(dstWidth), Integer.valueOf(dstHeight)});
        }
        Matrix matrix = new Matrix();
        // Points are moved to centre on the source frame, rotated about that centre, scaled, then
        // shifted to centre on the destination frame.
        matrix.postTranslate(((float) (-srcWidth)) / 2.0f, ((float) (-srcHeight)) / 2.0f);
        matrix.postRotate((float) rotation);
        matrix.postScale((((float) dstWidth) * 1.0f) / ((float) srcHeight), (((float) dstHeight) * 1.0f) / ((float) srcWidth));
        matrix.postTranslate(((float) dstWidth) / 2.0f, ((float) dstHeight) / 2.0f);
        float[] coords = {(float) x, (float) y};
        matrix.mapPoints(coords);
        Point point = new Point();
        // The casts truncate toward zero, so a mapped 539.9 becomes 539.
        point.x = (int) coords[0];
        point.y = (int) coords[1];
        return point;
    }

    /**
     * Proportional rescale from srcWidth×srcHeight to dstWidth×dstHeight, truncated. Example:
     * (100,200) from 1280×720 to 640×360 gives (50,100).
     */
    public static Point convertPoint(int x, int y, int srcWidth, int srcHeight, int dstWidth, int dstHeight) {
        ISurgeon fieldChecker = $surgeonFlag;
        if (InstrumentAPI.support(fieldChecker, "2")) {
            return (Point) fieldChecker.surgeon$dispatch("2", new Object[]{Integer.valueOf(x), Integer.valueOf(y), Integer.valueOf(srcWidth), Integer.valueOf(srcHeight), Integer.valueOf(dstWidth), Integer.valueOf(dstHeight)});
        }
        Point point = new Point();
        // With srcWidth 0 the division gives infinity, which the cast turns into Integer.MAX_VALUE
        // for positive x; an x of 0 gives NaN, which becomes 0.
        point.x = (int) (((1.0d * ((double) dstWidth)) / (((double) srcWidth) * 1.0d)) * ((double) x));
        point.y = (int) (((1.0d * ((double) dstHeight)) / (((double) srcHeight) * 1.0d)) * ((double) y));
        return point;
    }
}
