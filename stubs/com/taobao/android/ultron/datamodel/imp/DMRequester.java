// Stand-in for the Ultron page-protocol SDK (com.taobao.android.ultron.datamodel.imp): only the members the app calls; no service behind it.
package com.taobao.android.ultron.datamodel.imp;

public class DMRequester {
    public static Object uploadUltronData;

    public static Object updateSpUserInfo(Object p0, String p1, String p2) {
        return null;
    }
    public static void modifyExParams(Object p0) {
        
    }
}
