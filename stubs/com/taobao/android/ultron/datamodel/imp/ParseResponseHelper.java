// Stand-in for the Ultron page-protocol SDK (com.taobao.android.ultron.datamodel.imp): only the members the app calls; no service behind it.
package com.taobao.android.ultron.datamodel.imp;

import android.content.Context;
import java.util.List;
import java.util.Map;

public class ParseResponseHelper {
    public ParseResponseHelper() {
    }
    public ParseResponseHelper(DMContext p0) {
    }

    public void parseProtocolFeatures(Object p0) {
        
    }
    public void parseResponse(Object p0) {
        
    }
    public boolean isSuccess() {
        return false;
    }
    public Map getExtraData() {
        return null;
    }
    public void addExtraData(String p0, String p1) {
        
    }
    public void processCache(Context p0, String p1, Object p2, boolean p3, boolean p4) {
        
    }
    public void parsePatchData(List p0) {
        
    }
    /** Whether the response declared the feature; the protocol features are not parsed here, so none is. */
    public boolean hasFeature(java.math.BigInteger feature) {
        return false;
    }
}
