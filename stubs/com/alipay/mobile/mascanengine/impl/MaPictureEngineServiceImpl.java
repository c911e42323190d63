// Stand-in for MaPictureEngineServiceImpl from the maker's SDK (com.alipay.mobile.mascanengine.impl): only the members the app calls.
package com.alipay.mobile.mascanengine.impl;

public class MaPictureEngineServiceImpl {
    public Object processMultiMa(android.graphics.Bitmap a0) {
        return null;
    }
}
