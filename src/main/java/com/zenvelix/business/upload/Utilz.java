/*
 * Bitmap and file helpers for the upload flow: choosing a cache path, reading the EXIF rotation,
 * and decoding a file downsampled toward a requested size and then turned upright.
 * decodeSampledBitmapFromFile ties these together. It reads the bounds only, takes the degree from
 * calc_rotate, picks a power-of-two sample size, decodes, and hands any non-zero degree to
 * rotateBitmap. Its sampling rules keep very long or very wide images sharper along their short
 * side. calculateInSampleSize is a separate helper that works from bounds and adds a floor based
 * on pixel count. Each method first offers its call to the dispatcher under a string key.
 */
package com.zenvelix.business.upload;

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

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.uniapi.UniApi;

import java.io.File;
import java.io.IOException;

public class Utilz {
    private static transient ISurgeon $surgeonFlag;

    public Utilz() {
    }

    /**
     * Has no body beyond the dispatch. Without a handler for key "10", messages such as the sample
     * size trace are discarded.
     */
    static void Debug(String msg) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[]{msg});
        }
    }

    /**
     * Reads the default display's metrics through the activity's WindowManager; getHeightPixels
     * does the same. activity must be non-null.
     */
    public static int getWidthPixels(Activity activity) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Integer) surgeon.surgeon$dispatch("1", new Object[]{activity});
        } else {
            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            return metrics.widthPixels;
        }
    }

    public static int getHeightPixels(Activity activity) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (Integer) surgeon.surgeon$dispatch("2", new Object[]{activity});
        } else {
            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            return metrics.heightPixels;
        }
    }

    public static Boolean isExistsSD() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return ((Boolean) surgeon.surgeon$dispatch("3", new Object[0]));
        } else {
            // "mounted" is the value of Environment.MEDIA_MOUNTED. Other states, such as a
            // read-only mount, count as absent, so the internal files directory is used instead.
            if (Environment.getExternalStorageState().equals("mounted")) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Example: dirName "upload" and fileName "tmp_a.jpg" give <externalCacheDir>/upload/tmp_a.jpg,
     * or <filesDir>/upload/tmp_a.jpg when storage is not mounted.
     */
    public static String getFullFileName(Context context, String dirName, String fileName) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (String) surgeon.surgeon$dispatch("4", new Object[]{context, dirName, fileName});
        } else {
            String path = "";
            if (isExistsSD().booleanValue()) {
                path = context.getExternalCacheDir().getAbsolutePath();
            } else {
                path = context.getFilesDir().getAbsolutePath();
            }
            if (TextUtils.isEmpty(dirName)) {
                return path + File.separator + fileName;
            }
            File dir = new File(path, dirName);
            // If mkdirs fails, path stays at the base directory, so the file lands there rather
            // than the call failing.
            if (!dir.isDirectory()) {
                if (dir.mkdirs()) {
                    path = dir.getAbsolutePath();
                }
            } else {
                path = dir.getAbsolutePath();
            }
            return path + File.separator + fileName;
        }
    }

    public static Bitmap decodeSampledBitmapFromFile(String filePath, int reqWidth, int reqHeight) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (Bitmap) surgeon.surgeon$dispatch("5", new Object[]{filePath, reqWidth, reqHeight});
        } else {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass fills only outWidth and outHeight, without allocating pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, options);
            // The degree decides whether the stored width and height are swapped on screen, which
            // changes the long-image classification below.
            int degree = calc_rotate(new File(filePath));
            UniApi.c().d("Utilz", "degree is " + degree);
            int[] size = {options.outWidth, options.outHeight};
            ISurgeon sampleSurgeon = $surgeonFlag;
            int sampleSize;
            // 根据长图、宽图及目标尺寸计算采样率
            calcSample:
            {
                if (InstrumentAPI.support(sampleSurgeon, "8")) {
                    sampleSize = (Integer) sampleSurgeon.surgeon$dispatch("8", new Object[]{size, reqWidth, reqHeight, degree});
                } else {
                    int width = size[0];
                    int height = size[1];
                    float reqHeightF = reqHeight;
                    // The ratios use the stored dimensions, before any rotation.
                    float reqRatio = reqWidth / reqHeightF;
                    float widthF = width;
                    float heightF = height;
                    float ratio = widthF / heightF;
                    // 1: 未旋转时的长图/宽图, 2: 旋转 90/270 度后的长图/宽图
                    int tallFlag;
                    int wideFlag;
                    if (degree != 0 && degree != 180) {
                        tallFlag = 0;
                        wideFlag = 0;
                    } else {
                        tallFlag = ratio < 0.5F ? 1 : 0;
                        wideFlag = ratio > 2.0F ? 1 : 0;
                    }
                    if (degree == 90 || degree == 270) {
                        if (ratio > 2.0F) {
                            tallFlag = 2;
                        }
                        if (ratio < 0.5F) {
                            wideFlag = 2;
                        }
                    }
                    // A stored image wider than 2:1 (wideFlag 1 or tallFlag 2) is sampled by
                    // height. A stored image narrower than 1:2 (tallFlag 1 or wideFlag 2) goes to
                    // the width loop. Either way, sampling follows the stored short side.
                    if (tallFlag > 0 || wideFlag > 0) {
                        if (tallFlag != 1 && wideFlag != 2) {
                            // 按高度计算采样率
                            sampleSize = 1;
                            while (true) {
                                int halfHeight = height / 2;
                                // Halving continues while half the height is still at least
                                // reqHeight, or while the long side is still 10000 or more.
                                // Example: 6000 × 2000 with reqHeight 1280 gives a half of 1000,
                                // which is below 1280, and 6000 is below 10000, so sampleSize
                                // stays 1.
                                if (halfHeight < reqHeight && width < 10000) {
                                    // The 10000 cap can force halving past reqHeight, and then one
                                    // step is undone. Example: 20000 × 2000 reaches sampleSize 4
                                    // with a height of 500, which is cut back to 2, so the decode
                                    // is 10000 × 1000.
                                    if (sampleSize != 1 && height < reqHeight) {
                                        sampleSize /= 2;
                                    }
                                    break calcSample;
                                }
                                width /= 2;
                                sampleSize *= 2;
                                height = halfHeight;
                            }
                        }
                        // 按宽度计算采样率
                        int widthSample = 1;
                        while (true) {
                            int halfWidth = width / 2;
                            // Same rule with the roles swapped. Example: 3000 × 9000 with reqWidth
                            // 1280 halves once to 1500 × 4500. Then 750 is below 1280 and 4500 is
                            // below 10000, giving sampleSize 2.
                            if (halfWidth < reqWidth && height < 10000) {
                                sampleSize = widthSample != 1 && width < reqWidth ? widthSample / 2 : widthSample;
                                break calcSample;
                            }
                            height /= 2;
                            widthSample *= 2;
                            width = halfWidth;
                        }
                    }
                    // An ordinary image larger than the box is sampled toward a target width that
                    // fits both bounds. Example with 1280 × 1280: a 3000 × 4000 photo has ratio
                    // 0.75, below reqRatio 1, so targetWidth is 960. Halving stops at sampleSize
                    // 2, which decodes at 1500 × 2000.
                    if (size[0] > reqWidth || size[1] > reqHeight) {
                        int targetWidth = ratio < reqRatio ? (int) (reqHeightF / heightF * widthF) : reqWidth;
                        sampleSize = 1;
                        while (true) {
                            int halfWidth = width / 2;
                            if (halfWidth < targetWidth) {
                                if (sampleSize != 1 && width < targetWidth) {
                                    sampleSize /= 2;
                                }
                                break calcSample;
                            }
                            sampleSize *= 2;
                            width = halfWidth;
                        }
                    }
                    // Reached only for an image that is not long and already fits within reqWidth
                    // × reqHeight, since every other path leaves the block by break.
                    sampleSize = 1;
                }
            }
            options.inSampleSize = sampleSize;
            Debug("sampleSize " + options.inSampleSize);
            options.inJustDecodeBounds = false;
            // The second pass decodes pixels at 1/sampleSize of each dimension. It yields null for
            // an undecodable file, and rotateBitmap passes that null through.
            Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
            //增加一个旋转
            if (degree == 0) {
                return bitmap;
            }
            return rotateBitmap(bitmap, degree);
        }
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, int degree) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (Bitmap) surgeon.surgeon$dispatch("6", new Object[]{bitmap, degree});
        } else {
            // 根据旋转角度，生成旋转矩阵
            Matrix matrix = new Matrix();
            // A null bitmap or a degree of zero is returned unchanged.
            if (degree == 0 || bitmap == null) {
                return bitmap;
            }
            // Rotating about the center with createBitmap gives a bitmap sized to the rotated
            // bounds, so 90 and 270 swap width and height; filter true smooths the result.
            matrix.setRotate(degree, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
            // 将原始图片按照旋转矩阵进行旋转，并得到新的图片
            Bitmap returnBm = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            // The source is recycled, so callers must use only the returned bitmap.
            bitmap.recycle();
            return returnBm;
        }
    }

    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (Integer) surgeon.surgeon$dispatch("7", new Object[]{options, reqWidth, reqHeight});
        }
        // 源图片的高度和宽度
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        Debug("(" + width + "," + height + ") require:(" + reqWidth + "," + reqHeight + ")" + inSampleSize);

        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            // Doubling stops as soon as either half, divided by the sample, is within the
            // requested size. Example: 4000 × 3000 with a request of 1280 × 1280 reaches 2,
            // because 750 is not above 1280.
            while (halfHeight / inSampleSize > reqHeight && halfWidth / inSampleSize > reqWidth ) {
                inSampleSize *= 2;
            }
            // 最终按像素总数（百万像素）计算采样率
            inSampleSize = Math.max(inSampleSize, Integer.highestOneBit((int) Math.round(Math.sqrt(width * height / (1024L * 1024)))));
        }

        return inSampleSize;
    }

    /**
     * 计算旋转角度
     */
    public static int calc_rotate(File file) {
        ISurgeon surgeon = $surgeonFlag;
        String sdcardPath;
        int degree = 0;
        if (InstrumentAPI.support(surgeon, "9")) {
            degree = (Integer) surgeon.surgeon$dispatch("9", new Object[]{file});
            return degree;
        }
        // Any other orientation yields 0. That includes a missing tag, which reads as 0, and the
        // flip variants, as does a null file or an IOException while reading the EXIF data.
        if (file != null) {
            sdcardPath = file.getAbsolutePath();
            try {
                ExifInterface exifInterface = new ExifInterface(sdcardPath);
                int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        degree = 90;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        degree = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        degree = 270;
                        break;
                }
            } catch (IOException ex) {
                Log.w("StackTrace", ex);
            }
        }

        return degree;
    }

}
