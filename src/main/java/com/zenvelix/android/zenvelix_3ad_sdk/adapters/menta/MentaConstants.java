package com.zenvelix.android.zenvelix_3ad_sdk.adapters.menta;

/**
 * Menta广告平台常量定义
 */
public class MentaConstants {
    
    // Menta AppId
    public static final String MENTA_APP_ID = "YOUR_MENTA_APP_ID";
    
    // Menta AppKey
    public static final String MENTA_APP_KEY = "YOUR_MENTA_APP_KEY";
    
    // Menta广告平台ID
    public static final String MENTA_PLATFORM_ID = "103212";
    
    // Menta广告平台名称
    public static final String MENTA_PLATFORM_NAME = "MENTA";
    
    // Menta SDK版本
    public static final String MENTA_NETWORK_VERSION = "7.00.23";
}
