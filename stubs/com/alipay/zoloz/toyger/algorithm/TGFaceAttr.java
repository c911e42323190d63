// Stand-in for TGFaceAttr from the maker's SDK (com.alipay.zoloz.toyger.algorithm): only the members the app calls.
package com.alipay.zoloz.toyger.algorithm;

public class TGFaceAttr {
    public Object quality;
}
