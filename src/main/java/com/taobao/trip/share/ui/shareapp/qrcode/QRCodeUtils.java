/*
 * Encodes text into a square QR code with ZXing's QRCodeWriter, then copies the module matrix
 * pixel by pixel into an ARGB bitmap. Every failure, whether from bad input or from ZXing, comes
 * out as the module's own WriterException, so callers catch a single type.
 */
package com.taobao.trip.share.ui.shareapp.qrcode;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.taobao.trip.share.ui.shareapp.qrcode.handle.WriterException;

import java.util.EnumMap;
import java.util.Map;

/**
 * Draws text as a black-on-white QR code bitmap (encoding by ZXing).
 */
public class QRCodeUtils {

    /** A size x size QR code of the text, UTF-8, with a one-module margin. */
    public static Bitmap createQRCode(String text, int size) throws WriterException {
        // Empty text or a non-positive size fails here, before ZXing is called.
        if (text == null || text.isEmpty() || size <= 0) {
            throw new WriterException("nothing to encode");
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size, hints);
        } catch (com.google.zxing.WriterException | IllegalArgumentException e) {
            throw new WriterException(e);
        }
        // The matrix can be larger than size when the code needs more modules than size pixels.
        // The bitmap therefore takes the matrix's dimensions rather than size.
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // The pixel array is row-major: with a width of 200, the module at (3, 2) lands at
                // index 2 * 200 + 3 = 403.
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
