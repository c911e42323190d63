package com.taobao.trip.multimedia.utils;

import android.graphics.Bitmap;

import com.taobao.trip.share.ui.shareapp.qrcode.QRCodeUtils;

import java.io.File;
import java.io.FileOutputStream;

import mivevan.android.context.StaticContext;
import mivevan.android.uniapi.UniApi;

/**
 * Helpers of the multimedia pages' sharing.
 */
public class ShareUtils {

    private static final int QR_SIZE = 400;

    /**
     * The QR code of link for the share card: a PNG in the app's cache folder, given by its path;
     * null when it cannot be made.
     */
    public static String buildQrCode(String link) {
        try {
            Bitmap bitmap = QRCodeUtils.createQRCode(link, QR_SIZE);
            File file = new File(StaticContext.getContext().getCacheDir(), "share_qrcode_" + Integer.toHexString(link.hashCode()) + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            UniApi.getLogger().w("ShareUtils", e);
            return null;
        }
    }
}
