// Stand-in for TGFrame from the maker's SDK (com.alipay.zoloz.toyger.algorithm): only the members the app calls.
package com.alipay.zoloz.toyger.algorithm;

public class TGFrame {
    public TGFrame() {
    }
    public TGFrame(java.nio.ByteBuffer a0, int a1, int a2, int a3, int a4, int a5) {
    }
}
