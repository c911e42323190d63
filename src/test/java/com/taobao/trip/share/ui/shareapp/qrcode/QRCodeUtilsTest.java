/*
 * Draws a share link as a QR code bitmap with QRCodeUtils and decodes it back with ZXing's reader
 * to check the round trip. It also checks that empty text throws the package's own
 * WriterException.
 */
package com.taobao.trip.share.ui.shareapp.qrcode;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.taobao.trip.share.ui.shareapp.qrcode.handle.WriterException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Share QR codes: the drawn code reads back as the shared link; nothing to encode is an error. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QRCodeUtilsTest {

    @Test
    public void theDrawnCodeReadsBackAsTheLink() throws Exception {
        String link = "https://m.example/share?id=42&from=qr";
        Bitmap bitmap = QRCodeUtils.createQRCode(link, 240);

        assertEquals(240, bitmap.getWidth());
        // getPixels fills 240×240 ARGB ints with row stride 240, the layout RGBLuminanceSource
        // reads; HybridBinarizer then thresholds them for the QR reader.
        int[] pixels = new int[240 * 240];
        bitmap.getPixels(pixels, 0, 240, 0, 0, 240, 240);
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(240, 240, pixels)));
        assertEquals(link, new QRCodeReader().decode(image).getText());
    }

    @Test(expected = WriterException.class)
    public void emptyTextIsAnError() throws Exception {
        QRCodeUtils.createQRCode("", 240);
    }
}
