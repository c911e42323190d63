// Stand-in for JniFalconImg from the maker's SDK (com.alipay.android.phone.falcon.img): only the members the app calls.
package com.alipay.android.phone.falcon.img;

public class JniFalconImg {
    public static void initJni() {
    }
    public static boolean CompressImageBitmapDefaultnew(android.graphics.Bitmap a0, int a1, int a2) {
        return false;
    }
    public static void CompressImageBitmapSizenew(android.graphics.Bitmap a0, int a1, int a2, int a3, int a4) {
    }

    public static class CompressImageBitmapDefaultnew {
    }

    public static class CompressImageBitmapSizenew {
    }
}
