// Stand-in for IOnMaSDKDecodeInfo from the maker's scan SDK (com.alipay.mobile.mascanengine): only the members the app calls.
package com.alipay.mobile.mascanengine;

public interface IOnMaSDKDecodeInfo {
    String getSourceId();
    String getCurrentActivity();
}
