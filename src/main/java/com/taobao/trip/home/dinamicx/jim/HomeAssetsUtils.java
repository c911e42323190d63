/*
 * Reads a named file from the app's assets into a byte array and parses the default home cache
 * JSON from it. Returns null instead of throwing when the asset cannot be opened or read.
 */
package com.taobao.trip.home.dinamicx.jim;

import android.content.Context;
import android.content.res.AssetManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import mivevan.android.uniapi.UniApi;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

public class HomeAssetsUtils {

    private static final String TAG = "HomeAssetsUtils";

    public static JSONObject loadDefaultCache(Context context) {

        byte[] defaultData = readAssetBytes(context, "home_default_cache.json");
        if (defaultData == null) {
            return null;
        }

        // Bytes are decoded with the platform default charset, UTF-8 on Android, before fastjson
        // parses them.
        return JSON.parseObject(new String(defaultData));

    }

    public static byte[] readAssetBytes(Context context, String fileName) {
        AssetManager mgr = context.getAssets();
        InputStream input;
        try {
            input = mgr.open(fileName);
            if (input == null) {
                return null;
            }

            BufferedInputStream bufferInput = null;
            byte[] buffer;
            try {
                bufferInput = new BufferedInputStream(input);
                // Sizes the buffer from available() and fills it with a single read call.
                buffer = new byte[bufferInput.available()];
                bufferInput.read(buffer);
            } catch (IOException e) {
                return null;
            } finally {
                // Closing the buffered stream also closes the asset stream beneath it; a close
                // failure is only logged, and the bytes already read are still returned.
                try {
                    if (bufferInput != null) {
                        bufferInput.close();
                    }
                } catch (Exception e2) {
                    UniApi.c().w(TAG, e2);
                }
            }

            return buffer;

        } catch (IOException e) {
            UniApi.c().w(TAG, e);
            return null;
        }
    }
}
