/*
 * Renders the page's "data" string as a QR code 250 dp wide, converted to pixels for the current
 * screen, and returns it as base64 PNG text. The static bitmapToBase64 helper does the encoding
 * and returns null for a null bitmap or after an I/O failure. execute wraps the text in a {"data":
 * ...} JSON reply. An exception thrown while building the QR code goes back through the error
 * callback as its toString text.
 */
package com.taobao.trip.share.birdge;

import android.graphics.Bitmap;
import android.util.Base64;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.auto.service.AutoService;
import com.taobao.trip.common.util.Utils;
import com.taobao.trip.share.ui.shareapp.qrcode.QRCodeUtils;

import mivevan.android.jsbridge.JsApiPlugin;
import mivevan.android.jsbridge.JsCallBackContext;
import mivevan.android.jsbridge.annotations.JsApiMetaData;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;

@JsApiMetaData(method = "getQRImage", securityLevel = 0)
@AutoService(JsApiPlugin.class)
public class GetQRImage extends JsApiPlugin {

    /*
     *bitmap转base64
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                // The PNG bytes are written into an in-memory stream, so no temporary file is
                // needed.
                bitmap.compress(Bitmap.CompressFormat.PNG, 50, baos);
                baos.flush();
                baos.close();
                byte[] bitmapBytes = baos.toByteArray();
                // NO_WRAP produces one unbroken line, which can go straight into a JSON string or
                // a data URL.
                result = Base64.encodeToString(bitmapBytes, Base64.NO_WRAP);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Stays null when the bitmap was null or an IOException was caught above.
        return result;
    }

    @Override
    protected boolean execute(String action, JSONObject params, JsCallBackContext callback) {
        String text = params.getString("data");
        try {
            // Utils.dip2px turns the 250 dp size into pixels for this device's density, so the
            // code has the same physical size on every screen.
            Bitmap bitmap = QRCodeUtils.createQRCode(text, Utils.dip2px(mContext, 250));
            String data = bitmapToBase64(bitmap);
            HashMap<Object, Object> result = new HashMap<>();
            result.put("data", data);
            callback.success(JSON.toJSON(result).toString());
        } catch (Exception e) {
            Log.w("StackTrace", e);
            callback.error(e.toString());
        }
        return true;
    }
}
