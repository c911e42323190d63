// Stand-in for ToygerFaceAttr from the maker's SDK (com.alipay.zoloz.toyger.face): only the members the app calls.
package com.alipay.zoloz.toyger.face;

public class ToygerFaceAttr {
    public ToygerFaceAttr() {
    }
    public ToygerFaceAttr(com.alipay.zoloz.toyger.algorithm.TGFaceAttr a0) {
    }
}
