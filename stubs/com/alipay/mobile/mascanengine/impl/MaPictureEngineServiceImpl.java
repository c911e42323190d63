// Stand-in for MaPictureEngineServiceImpl from the maker's SDK (com.alipay.mobile.mascanengine.impl): only the members the app calls.
package com.alipay.mobile.mascanengine.impl;

public class MaPictureEngineServiceImpl {
    // No code reader is here: no picture yields a code.
    public com.alipay.mobile.mascanengine.MultiMaScanResult processMultiMa(android.graphics.Bitmap a0) {
        return null;
    }
}
