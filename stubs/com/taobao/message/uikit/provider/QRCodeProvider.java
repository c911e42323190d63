// Stand-in for the messaging SDK (com.taobao.message.uikit.provider): only the members the app calls; no service behind it.
package com.taobao.message.uikit.provider;

import android.graphics.Bitmap;

public interface QRCodeProvider {
    void encode(String p0, int p1, QRCodeProvider.Callback p2);
    void decode(Bitmap p0, QRCodeProvider.DCallback p1);

    public static class Callback {
        public void onSuccess(Bitmap p0) {
            
        }
        public void onError(String p0, String p1, Object p2) {
            
        }
        public void invoke(String p0, boolean p1, boolean p2) {
            
        }
    }

    public static class DCallback {
    }
}
