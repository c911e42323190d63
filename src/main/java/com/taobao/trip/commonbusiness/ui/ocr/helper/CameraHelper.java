package com.taobao.trip.commonbusiness.ui.ocr.helper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.view.Surface;

import java.util.List;

/**
 * Camera arithmetic of the scan pages: the display rotation of the preview and the sizes that fit
 * the preview view best.
 */
public class CameraHelper {

    /** Tolerance of the aspect ratio comparison. */
    private static final double ASPECT_TOLERANCE = 0.1;

    public static Bitmap Bytes2Bitmap(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /** The rotation, in degrees, that shows the camera's picture upright on the activity's screen. */
    public static int getCameraDisplayOrientation(Activity activity, Camera.CameraInfo info) {
        int degrees;
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                degrees = 0;
        }
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        return (info.orientation - degrees + 360) % 360;
    }

    /**
     * The preview size whose aspect ratio is closest to the view's (both taken landscape), the
     * largest one among equals.
     */
    public static Camera.Size getBestPreviewSize(List<Camera.Size> sizes, int width, int height, Context context) {
        if (width <= 0 || height <= 0) {
            width = context.getResources().getDisplayMetrics().widthPixels;
            height = context.getResources().getDisplayMetrics().heightPixels;
        }
        return getBestPreviewSizeNew(sizes, width, height);
    }

    /**
     * Among the sizes whose aspect ratio matches the view's (within a tenth), the one nearest the
     * view's area; without a match, the one whose ratio is closest.
     */
    public static Camera.Size getBestPreviewSizeNew(List<Camera.Size> sizes, int width, int height) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        double target = (double) Math.max(width, height) / Math.max(1, Math.min(width, height));
        long area = (long) width * height;
        Camera.Size best = null;
        long bestAreaDiff = Long.MAX_VALUE;
        for (Camera.Size size : sizes) {
            double ratio = (double) Math.max(size.width, size.height) / Math.min(size.width, size.height);
            if (Math.abs(ratio - target) > ASPECT_TOLERANCE) {
                continue;
            }
            long areaDiff = Math.abs((long) size.width * size.height - area);
            if (areaDiff < bestAreaDiff) {
                best = size;
                bestAreaDiff = areaDiff;
            }
        }
        if (best != null) {
            return best;
        }
        double bestRatioDiff = Double.MAX_VALUE;
        for (Camera.Size size : sizes) {
            double ratio = (double) Math.max(size.width, size.height) / Math.min(size.width, size.height);
            if (Math.abs(ratio - target) < bestRatioDiff) {
                best = size;
                bestRatioDiff = Math.abs(ratio - target);
            }
        }
        return best;
    }

    /** The largest picture size with the preview's aspect ratio, else the largest one. */
    public static Camera.Size getHighestSupportedStillShotSize(List<Camera.Size> sizes, Camera.Size previewSize, Context context) {
        if (sizes == null || sizes.isEmpty()) {
            return previewSize;
        }
        double target = previewSize != null ? (double) previewSize.width / previewSize.height : 0;
        Camera.Size best = null;
        Camera.Size largest = null;
        for (Camera.Size size : sizes) {
            long area = (long) size.width * size.height;
            if (largest == null || area > (long) largest.width * largest.height) {
                largest = size;
            }
            if (previewSize != null && Math.abs((double) size.width / size.height - target) <= ASPECT_TOLERANCE
                    && (best == null || area > (long) best.width * best.height)) {
                best = size;
            }
        }
        return best != null ? best : largest;
    }
}
