/*
 * Image helpers for upload: reading the EXIF rotation, choosing a power-of-two decode sample size,
 * decoding and rotating a bitmap, and building a cache file path. decodeSampledBitmapFromFile ties
 * these together. A bounds-only decode feeds calculateSample, the real decode uses its result, and
 * the angle from calc_rotate turns the decoded bitmap upright. getFullFileName uses the external
 * cache when storage is mounted and the internal files dir otherwise.
 */
package com.taobao.trip.commonbusiness.upload;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import mivevan.android.uniapi.UniApi;

import java.io.File;
import java.io.IOException;

public class Utilz {

    /**
     * Limit on the long side, used only by the narrow and flat branches of calculateSample.
     */
    private final static int maxHeight = 10000;
    private static final String TAG = Utilz.class.getSimpleName();

    /**
     * Maps the EXIF orientation to clockwise degrees. Flipped or transposed orientations, a
     * missing tag, a null file and read errors all give 0.
     */
    static public int calc_rotate(File f) {
        if (f == null)
            return 0;
        try {
            ExifInterface exif = new ExifInterface(f.getAbsolutePath());
            int rotation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
            switch (rotation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
            }
        } catch (IOException e) {
            Log.w("StackTrace", e);
        }

        return 0;
    }

    public static int calculateInSampleSize(BitmapFactory.Options options, int destW, int destH) {
        final int srcHeight = options.outHeight;
        final int srcWidth = options.outWidth;
        int inSampleSize = 1;
        Debug("(" + srcWidth + "," + srcHeight + ") require:(" + destW + "," + destH + ")" + inSampleSize);
        // When either side exceeds its bound, the result is the larger of the fitting power of two
        // and the power of two at or below the rounded square root of whole megapixels. For
        // example, 4000x3000 gives 11 MP, sqrt 3.32 rounds to 3, which gives 2.
        if (srcHeight > destH || srcWidth > destW) {

            // Calculate ratios of height and width to requested height and
            // width
            final int halfHeight = srcHeight / 2;
            final int halfWidth = srcWidth / 2;

            // Calculate the largest inSampleSize value that is a power of 2 and
            // keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / inSampleSize) > destH && (halfWidth / inSampleSize) > destW) {
                // For 4000x3000 into 1280x1280, the halves are 2000 and 1500, both above 1280, so
                // the size becomes 2. Then 1000 is not above 1280, so the loop stops at 2.
                inSampleSize *= 2;
            }
            // Raised, never lowered, by an estimate from the pixel count in whole megapixels
            inSampleSize = Math.max(inSampleSize, Integer.highestOneBit((int) Math.round(Math.sqrt(srcWidth * srcHeight / (1024 * 1024L)))));

        }

        return inSampleSize;

    }

    static void Debug(String msg) {
        // Logging is disabled here.
    }

    /**
     * Returns null if the file cannot be decoded, and rotateBitmap passes null through. The sample
     * is computed from the stored, unrotated dimensions, so reqWidth and reqHeight are matched
     * before rotation.
     */
    public static Bitmap decodeSampledBitmapFromFile(String filePath, int reqWidth, int reqHeight) {
        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Fills only outWidth and outHeight and allocates no pixel memory.
        BitmapFactory.decodeFile(filePath, options);
        int degree = calc_rotate(new File(filePath));

        // Calculate inSampleSize
        UniApi.c().d(TAG, "degree is " + degree);
        options.inSampleSize = calculateSample(options, reqWidth, reqHeight, degree);

        Debug("sampleSize " + options.inSampleSize);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        if (degree != 0) {
            bitmap = rotateBitmap(bitmap, degree);
        }

        return bitmap;
    }

    /**
     * Returns a power of two. Images with an aspect ratio under 0.5 or over 2 are sampled by their
     * short side. Larger images of other shapes are sampled by the width that fits the request
     * box. Images within the box get 1.
     */
    private static int calculateSample(BitmapFactory.Options attr, int destW, int destH, int degree) {
        int inSampleSize = 1;
        int imgW = attr.outWidth;        // 原图宽度
        int imgH = attr.outHeight;       // 原图高度
        float standardRatio = destW / (float) destH;
        float curRatio = imgW / (float) imgH;

        boolean tooNarrow = false;    // 标记拍摄的图片是否过窄
        boolean tooFlattened = false; // 标记拍摄的图片是否过于扁平
        // 手机水平方向拍照
        if (degree == 0 || degree == 180) {
            // 宽高比小于0.5，视为特殊情况处理
            if (curRatio < 0.5f) {
                tooNarrow = true;
            } else if (curRatio > 2) {
                tooFlattened = true;
            }
        } else if (degree == 90 || degree == 270) {
            // 宽高比太小
            if (curRatio < 0.5f) {
                tooNarrow = true;
            }
            // 宽高比太大
            if (curRatio > 2) {
                tooFlattened = true;
            }
        }
        if (tooNarrow || tooFlattened) {
            if (tooNarrow) {
                // Halve until the width fits and the height is below maxHeight
                while ((imgW / 2) >= destW || imgH >= maxHeight) {
                    imgW >>= 1;
                    imgH >>= 1;
                    inSampleSize <<= 1;
                }
                // Backs off one step when the width has dropped below destW. For the 1000x40000
                // strip this gives 4, which decodes to 250x10000.
                if (inSampleSize != 1 && imgW < destW)
                    inSampleSize >>= 1;
            } else if (tooFlattened) {
                // Halve until the height fits and the width is below maxHeight
                while ((imgH / 2) >= destH || imgW >= maxHeight) {
                    imgW >>= 1;
                    imgH >>= 1;
                    inSampleSize <<= 1;
                }
                if (inSampleSize != 1 && imgH < destH)
                    inSampleSize >>= 1;
            }
        } else if (attr.outWidth > destW || attr.outHeight > destH) {
            int imgCurW = destW;
            // standardRatio is the shape of the request box. A wider image targets destW, and an
            // equal shape also keeps destW. A narrower image targets the width at which its height
            // equals destH.
            if (curRatio > standardRatio) {
                imgCurW = destW;
            } else if (curRatio < standardRatio) {
                imgCurW = (int) ((destH / (float) imgH) * (float) imgW);
            }

            // 4000x3000 into 1280x1280 targets 1280: 2000 gives size 2, and 1000 stops the loop.
            // 3000x4000 targets 1280/4000*3000 = 960: 1500 gives size 2, and 750 stops the loop,
            // so it decodes to 1500x2000.
            while ((imgW / 2) >= imgCurW) {
                imgW >>= 1;
                inSampleSize <<= 1;
            }
            if (inSampleSize != 1 && imgW < imgCurW)
                inSampleSize >>= 1;
        }

        return inSampleSize;
    }

    /**
     * Rotates about the centre into a new bitmap and recycles the input, so callers must use only
     * the returned bitmap afterwards. An angle of 0 or a null bitmap returns the argument
     * unchanged.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int angle) {
        if (angle == 0 || bitmap == null) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.setRotate(angle, bitmap.getWidth() / 2, bitmap.getHeight() / 2);

        Bitmap rotateBitmap = Bitmap.createBitmap(bitmap, 0, 0,
                bitmap.getWidth(), bitmap.getHeight(), matrix, true);

        bitmap.recycle();
        return rotateBitmap;
    }

    /**
     * Pixel height of the activity's default display, read from its DisplayMetrics; getWidthPixels
     * does the same for width.
     */
    public static int getHeightPixels(Activity activity) {
        DisplayMetrics metric = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
        return metric.heightPixels;
    }

    public static int getWidthPixels(Activity activity) {
        DisplayMetrics metric = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
        return metric.widthPixels;
    }

    /**
     * The root is the external cache dir when isExistsSD is true, and the internal files dir
     * otherwise. The where subfolder is created if it is missing; if mkdirs fails, the file name
     * is placed in the root instead. With where set to upload and the name tmp_a.jpg, the result
     * is root/upload/tmp_a.jpg.
     */
    public static String getFullFileName(Context context,
                                         String where,
                                         String fileName) {

        String rootPath;
        if (isExistsSD()) {
            rootPath = context.getExternalCacheDir().getAbsolutePath();
        } else {
            rootPath = context.getFilesDir().getAbsolutePath();
        }

        if (!TextUtils.isEmpty(where)) {
            File f = new File(rootPath, where);
            if (!f.isDirectory()) {
                if (f.mkdirs()) {
                    rootPath = f.getAbsolutePath();
                }
            } else {
                rootPath = f.getAbsolutePath();
            }
        }

        return rootPath + File.separator + fileName;
    }

    public static Boolean isExistsSD() {

        String extStorageState = Environment.getExternalStorageState();
        // Only the fully mounted state counts, so read-only or removed storage gives false.
        if (extStorageState.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }
}
