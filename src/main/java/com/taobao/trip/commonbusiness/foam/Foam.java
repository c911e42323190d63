package com.taobao.trip.commonbusiness.foam;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Shrinks a photo before upload: a file above the size limit is scaled down so that its longer
 * side stays within {@link #MAX_SIDE} pixels and saved as a JPEG in the cache folder; a smaller one
 * is used as it is.
 */
public class Foam {

    static final int MAX_SIDE = 1280;
    private static final int JPEG_QUALITY = 75;

    private final Context context;
    private int ignoreSizeKb = 100;

    private Foam(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Foam with(Context context) {
        return new Foam(context);
    }

    /** Files of at most this many kilobytes are not compressed. */
    public Foam ignoreBy(int sizeKb) {
        this.ignoreSizeKb = sizeKb;
        return this;
    }

    /** The file to upload for the photo at path. */
    public File get(String path) throws IOException {
        File source = new File(path);
        if ((source.length() >> 10) <= ignoreSizeKb) {
            return source;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("not an image: " + path);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize(bounds.outWidth, bounds.outHeight);
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("cannot decode " + path);
        }
        File target = new File(context.getCacheDir(), "foam_" + System.currentTimeMillis() + "_" + source.getName() + ".jpg");
        try (OutputStream out = new FileOutputStream(target)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
        } finally {
            bitmap.recycle();
        }
        return target;
    }

    /** The power of two that brings the longer side down to MAX_SIDE or below. */
    static int sampleSize(int width, int height) {
        int sample = 1;
        int longer = Math.max(width, height);
        while (longer / sample > MAX_SIDE) {
            sample *= 2;
        }
        return sample;
    }
}
