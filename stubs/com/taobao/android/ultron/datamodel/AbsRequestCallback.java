// Stand-in for the Ultron page-protocol SDK (com.taobao.android.ultron.datamodel): only the members the app calls; no service behind it.
package com.taobao.android.ultron.datamodel;

import java.util.List;
import java.util.Map;
import mtopsdk.mtop.domain.MtopResponse;

public class AbsRequestCallback {
    public boolean isDealDataOuter(int p0, Object p1, Object p2) {
        return false;
    }
    public void onRejectResponse(int p0, Object p1, Object p2) {
        
    }
    public boolean verifyAttachedResponses(String p0, List p1) {
        return false;
    }
    public void attachedResponses(List p0) {
        
    }
    public void onError(int p0, MtopResponse p1, Object p2, boolean p3, Map<String, ?> p4) {
        
    }
    public void onSuccess(int p0, MtopResponse p1, Object p2, IDMContext p3, Map<String, ?> p4) {
        
    }
}
