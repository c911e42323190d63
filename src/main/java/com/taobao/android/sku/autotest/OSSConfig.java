package com.taobao.android.sku.autotest;

/**
 * Holds static settings shared by the OSS sender and receiver: header names used for signing and
 * response checks, credentials, endpoint, bucket, and timeouts in milliseconds. The fields are
 * mutable statics, so assigning them changes every later request in the process.
 */
public class OSSConfig {
    public static final String Headers_AUTHORIZATION = "Authorization";
    public static final String Headers_CONTENT_TYPE = "Content-Type";
    public static final String Headers_CONTENT_MD5 = "Content-MD5";
    public static final String Headers_DATE = "Date";
    public static final String Headers_HOST = "Host";
    public static final String Headers_USER_AGENT = "User-Agent";
    public static final String Headers_OSS_PREFIX = "x-oss-";

    public static final String Headers_OSS_HASH_CRC64_ECMA = "x-oss-hash-crc64ecma";
    public static final String Headers_OSS_REQUEST_ID = "x-oss-request-id";

    public static String mAccessKeyId = "";
    public static String mAccessKeySecret = "";
    public static String OSS_Endpoint = "https://oss-cn-beijing.aliyuncs.com";
    // 这是 sku-real-time-update
    public static String OSS_Bucket = "sku-real-time-update";
    // 15s
    public static int READ_TIMEOUT = 15 * 1000;
    // 15s
    public static int CONNECTION_TIMEOUT = 15 * 1000;

    /**
     * Pairs an OSS object key with the encrypted bytes uploaded under it.
     */
    public static class OSSData {
        public String mObjectKey;
        public byte[] mData;

        public OSSData(String key, byte[] data) {
            this.mObjectKey = key;
            this.mData = data;
        }
    }

}
