// Stand-in for MaPictureEngineServiceImpl from the maker's SDK (com.alipay.mobile.mascanengine.impl): only the members the app calls.
// Reads the codes in a picture with zxing (served): QR codes, product barcodes (EAN/UPC) and other 1D codes (waybills).
package com.alipay.mobile.mascanengine.impl;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.alipay.mobile.mascanengine.MaScanResult;
import com.alipay.mobile.mascanengine.MaScanType;
import com.alipay.mobile.mascanengine.MultiMaScanResult;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;

import java.util.EnumMap;
import java.util.Map;

public class MaPictureEngineServiceImpl {

    /** The codes found in the picture, or null when there is none. */
    public MultiMaScanResult processMultiMa(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        Result[] found;
        try {
            found = new GenericMultipleBarcodeReader(new MultiFormatReader()).decodeMultiple(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints);
        } catch (NotFoundException e) {
            return null;
        }
        MultiMaScanResult out = new MultiMaScanResult();
        out.maScanResults = new MaScanResult[found.length];
        for (int i = 0; i < found.length; i++) {
            MaScanResult r = new MaScanResult();
            r.text = found[i].getText();
            r.type = typeOf(found[i].getBarcodeFormat());
            r.rect = boundsOf(found[i].getResultPoints());
            out.maScanResults[i] = r;
        }
        return out;
    }

    private static MaScanType typeOf(BarcodeFormat format) {
        switch (format) {
            case QR_CODE:
                return MaScanType.QR;
            case EAN_13:
            case EAN_8:
            case UPC_A:
            case UPC_E:
                return MaScanType.PRODUCT;
            default:
                return MaScanType.EXPRESS;
        }
    }

    private static Rect boundsOf(ResultPoint[] points) {
        if (points == null || points.length == 0) {
            return null;
        }
        float left = Float.MAX_VALUE, top = Float.MAX_VALUE, right = -Float.MAX_VALUE, bottom = -Float.MAX_VALUE;
        for (ResultPoint p : points) {
            if (p == null) {
                continue;
            }
            left = Math.min(left, p.getX());
            top = Math.min(top, p.getY());
            right = Math.max(right, p.getX());
            bottom = Math.max(bottom, p.getY());
        }
        return left > right ? null : new Rect((int) left, (int) top, (int) right, (int) bottom);
    }
}
