/*
 * Decodes ad image bytes on the calling thread and hands the result to an ImageView by posting to
 * the main handler. GifView targets take the raw bytes directly. Otherwise the header picks the
 * route: animated PNG goes to AnimatedPngDrawable, animated WebP to ImageDecoder on Android P and
 * later, and everything else to a downsampled static Bitmap. Failures are swallowed and leave the
 * view unchanged.
 */
package com.bytedance.sdk.component.adexpress.util;

import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bytedance.adsdk.apng.drawable.AnimatedPngDrawable;
import com.bytedance.sdk.component.adexpress.widget.GifView;
import com.bytedance.sdk.component.image.loader.decode.BitmapDecoder;
import com.bytedance.sdk.component.utils.HandlerUtils;
import com.bytedance.sdk.component.utils.ImageTypeDetector;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.Arrays;

public class ImageLoader {
    private static final byte[] WEBP_HEADER;
    public static final int DEFAULT_FLAGS;

    static {
        DEFAULT_FLAGS = 0;

        byte[] bytes;
        try {
            // WEBP_HEADER holds the ASCII bytes of "VP8X"; if ASCII were unsupported it would
            // become a single zero byte.
            bytes = "VP8X".getBytes("ASCII");
        } catch (final UnsupportedEncodingException e) {
            bytes = new byte[]{0};
        }
        WEBP_HEADER = bytes;
    }

    /**
     * Decoding happens on the caller's thread, and only the view updates are posted to the main
     * thread.
     */
    public static void loadImage(
            final ImageView imageView, final byte[] data, final int width, final int height) {
        try {
            if (imageView instanceof GifView) {
                ((GifView) imageView).loadGif(data, false);
                return;
            }

            // copyOfRange pads with zeros when data is shorter than the header size; null data
            // throws here and the catch below drops it.
            String mimeType = ImageTypeDetector.detectType(Arrays.copyOfRange(data, 0, ImageTypeDetector.getHeaderSize()));

            if (TextUtils.equals("png", mimeType)) {
                boolean isAnimated = false;

                if (data != null && data.length > 0) {
                    isAnimated = ImageFormatChecker.isAnimatedPng(data);
                }

                if (isAnimated) {
                    final AnimatedPngDrawable drawable = AnimatedPngDrawable.fromBuffer(ByteBuffer.wrap(data));

                    HandlerUtils.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            imageView.setImageDrawable(drawable);
                        }
                    });
                } else {
                    loadBitmap(imageView, data, width, height);
                }
            } else if (isAnimatedWebp(data, 0)) {
                loadAnimatedOrStatic(imageView, data, width, height);
            } else {
                loadBitmap(imageView, data, width, height);
            }

        } catch (Throwable e) {
            // Any failure is dropped after only reading the message, so the view keeps whatever it
            // showed before.
            e.getMessage();
        }
    }

    public static void loadAnimatedOrStatic(final ImageView imageView, final byte[] data, final int width, final int height) {
        ByteBuffer byteBuffer = ByteBuffer.wrap(data);

        // ImageDecoder exists from Android P on; older devices get a static first frame through
        // loadBitmap.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            ImageDecoder.Source source = ImageDecoder.createSource(byteBuffer);
            try {
                final Drawable decoded = ImageDecoder.decodeDrawable(source);

                HandlerUtils.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // An animated drawable is started before it is attached; static drawables
                        // are set as they are.
                        if (decoded instanceof AnimatedImageDrawable) {
                            ((AnimatedImageDrawable) decoded).start();
                        }
                        imageView.setImageDrawable(decoded);
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            loadBitmap(imageView, data, width, height);
        }
    }

    private static void loadBitmap(final ImageView imageView, final byte[] data, final int width, final int height) {
        // RGB_565 stores no alpha, so transparent pixels lose their transparency.
        final Bitmap bitmap = new BitmapDecoder(width, height, imageView.getScaleType(), Bitmap.Config.RGB_565, width, height)
                .decode(data);

        // When decoding fails, nothing is posted and the view keeps its old image.
        if (bitmap != null) {
            HandlerUtils.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    imageView.setImageBitmap(bitmap);
                }
            });
        }
    }

    /**
     * Checks for the WEBP_HEADER tag at offset + 12 and then requires the byte at offset + 20 to
     * have bit value 2 set.
     */
    public static boolean isAnimatedWebp(final byte[] input, final int offset) {
        int headerOffset = offset + 12;
        boolean isAnimatedWebp = false;
        try {
            isAnimatedWebp = WEBP_HEADER != null && input != null
                    && headerOffset + WEBP_HEADER.length <= input.length
                    && matchesRange(input, WEBP_HEADER, headerOffset);

            // Example: with the tag at 12..15, a byte 0x12 at position 20 gives 0x12 & 2 = 2 and
            // the result stays true; 0x10 gives false. Input of length 20 or less returns false,
            // and null input throws here and is caught as false.
            headerOffset = offset + 20;
            if (input.length <= headerOffset) {
                return false;
            }

            if ((input[headerOffset] & 2) != 2) {
                isAnimatedWebp = false;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            isAnimatedWebp = false;
        }
        return isAnimatedWebp;

    }

    /**
     * The caller must have checked that offset + pattern.length fits in input, since no bounds
     * check is done here.
     */
    private static boolean matchesRange(final byte[] input, final byte[] pattern, final int offset) {
        for (int i = 0; i < pattern.length; i++) {
            if (input[i + offset] != pattern[i]) {
                return false;
            }
        }
        return true;
    }
}
