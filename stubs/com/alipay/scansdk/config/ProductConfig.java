// Stand-in for ProductConfig from the maker's SDK (com.alipay.scansdk.config): only the members the app calls.
package com.alipay.scansdk.config;

public class ProductConfig {
    public static final String SDK_PRODUCT_ID = "SDK_PRODUCT_ID";
}
