// Stand-in for the face SDK's capture presenter (not rebuilt here): nothing is captured, so it
// holds no face attributes.
package com.taobao.trip.train.visage.identity.face;

import com.alipay.zoloz.toyger.algorithm.TGFaceAttr;

public class ToygerPresenter {

    private static final ToygerPresenter INSTANCE = new ToygerPresenter();

    public static ToygerPresenter getInstance() {
        return INSTANCE;
    }

    /** Attributes of the best captured frame, or null when no frame was captured. */
    public TGFaceAttr getHighQualityFaceAttr() {
        return null;
    }
}
