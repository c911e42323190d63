// Stand-in for the Ultron page-protocol SDK (com.taobao.android.ultron.utils): only the members the app calls; no service behind it.
package com.taobao.android.ultron.utils;

import com.taobao.android.ultron.datamodel.IDMContext;
import com.taobao.android.ultron.datamodel.imp.DMContext;
import java.util.Map;

public class UMLLUtils {
    public static final String CONTAINER_DIM_MAP = "CONTAINER_DIM_MAP";
    public static final String CONTAINER_TAG_MAP = "CONTAINER_TAG_MAP";

    public static void logMtopReq(IDMContext p0, Object p1) {
        
    }
    public static void logMtopResponse(DMContext p0, Object p1, Object p2, boolean p3, Map p4) {
        
    }
    public static Object logUltronError(String p0, String p1, String p2, String p3, Object p4, String p5, Object p6) {
        return null;
    }
}
