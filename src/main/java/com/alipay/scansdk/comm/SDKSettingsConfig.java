/*
 * Reads and writes string settings in one private SharedPreferences file, alongside fixed SDK
 * constants such as the RPC operation name and product id. Both get and save throw
 * IllegalArgumentException until HostApplication holds a context. After that check they log and
 * swallow storage errors.
 */
package com.alipay.scansdk.comm;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alipay.scansdk.config.ProductConfig;

public class SDKSettingsConfig {

    private static final String TAG = SDKSettingsConfig.class.getSimpleName();

    // SharedPreferences的key
    public static final String KEY_CLIENT_ID = "client_id";

    public static final String KEY_UTDID = "utdid";
    public static final String KEY_CACHES_EXPIRE_TIME = "caches_expire_time";
    public static final String KEY_CACHES_REGEX = "caches_regex";

    // sharedPreferences存储的文件名称
    private static final String CONFIG_FILE_NAME = "alipay_scan_sdk_230512";

    //RPC接口:
    public static final String RPC_OPERATION_TYPE = "alipay.mobilecodec.consultRoute.json";

    public static final String SDK_VERSION = "1.0.0";

    public static final String SDK_PRODUCT_ID = ProductConfig.SDK_PRODUCT_ID;
    public static final String SDK_PRODUCT_SCENE = "alipay_scan_sdk";

    /**
     * Returns null for an empty key, a key never saved, or a read error.
     */
    public static String get(String key) {
        // 需先初始化HostApplication
        if (HostApplication.getInstance() == null) {
            throw new IllegalArgumentException("HostApplication is not Init");
        }

        String value = null;
        try {
            if (!TextUtils.isEmpty(key)) {
                SharedPreferences sp = HostApplication.getInstance().getSharedPreferences(CONFIG_FILE_NAME, Context.MODE_PRIVATE);
                if (sp != null) {
                    value = sp.getString(key, null);
                }
            }
        } catch (Throwable e) {
            AlipayScanSdkLogger.e(TAG, "get error:" + e.getMessage());
        }
        return value;
    }


    /**
     * Does nothing for an empty key. A null value removes the key, because SharedPreferences
     * treats putString with null as a removal.
     */
    public static void save(String key, String value) {
        // 需先初始化HostApplication
        if (HostApplication.getInstance() == null) {
            throw new IllegalArgumentException("HostApplication is not Init");
        }

        if (TextUtils.isEmpty(key)) return;
        try {
            SharedPreferences sp = HostApplication.getInstance().getSharedPreferences(CONFIG_FILE_NAME, Context.MODE_PRIVATE);
            if (sp != null) {
                SharedPreferences.Editor editor = sp.edit();
                editor.putString(key, value);
                // apply writes to disk asynchronously but updates the in-memory map at once, so a
                // following get in the same process already sees the new value.
                editor.apply();
            }
        } catch (Throwable e) {
            AlipayScanSdkLogger.e(TAG, "save error:" + e.getMessage());
        }
    }

}
