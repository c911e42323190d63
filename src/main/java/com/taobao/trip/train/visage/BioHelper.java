// Stand-in for the face SDK's encoder of captured faces into its signed upload format (not
// rebuilt here): it produces no data and says so by throwing, which VisageManager catches.
package com.taobao.trip.train.visage;

import com.alipay.zoloz.toyger.face.ToygerFaceInfo;

import java.util.List;
import java.util.Map;

public class BioHelper {

    private final String protocol;
    private final String pubKey;
    private String zimId;
    private int index;

    public BioHelper(String protocol, String pubKey) {
        this.protocol = protocol;
        this.pubKey = pubKey;
    }

    public void setZimId(String zimId) {
        this.zimId = zimId;
    }

    public Object processImage(List<ToygerFaceInfo> faceInfos, Map<String, Object> config) {
        throw new UnsupportedOperationException("face data encoding is not available");
    }

    public int getIndex() {
        return index;
    }
}
