// Stand-in for the Ultron page-protocol SDK (com.taobao.android.ultron.datamodel): only the members the app calls; no service behind it.
package com.taobao.android.ultron.datamodel;

import java.util.Map;
import mtopsdk.mtop.domain.MtopResponse;

public class IRequestCallback {
    public void onError(int p0, MtopResponse p1, Object p2, boolean p3, Map p4) {
        
    }
    public void onSuccess(int p0, MtopResponse p1, Object p2, IDMContext p3, Map p4) {
        
    }
}
