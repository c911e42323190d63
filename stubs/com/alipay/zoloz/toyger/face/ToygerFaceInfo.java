// Stand-in for ToygerFaceInfo from the maker's SDK (com.alipay.zoloz.toyger.face): only the members the app calls.
package com.alipay.zoloz.toyger.face;

public class ToygerFaceInfo {
    public ToygerFaceInfo() {
    }
    public ToygerFaceInfo(com.alipay.zoloz.toyger.algorithm.TGFrame a0, com.alipay.zoloz.toyger.face.ToygerFaceAttr a1) {
    }
}
