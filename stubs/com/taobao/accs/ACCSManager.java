// Stand-in for the ACCS push-channel SDK (com.taobao.accs): only the members the app calls; no service behind it.
package com.taobao.accs;

public class ACCSManager {

    public static class AccsRequest {
        public AccsRequest() {
        }
        public AccsRequest(Object p0, String p1, byte[] p2, Object p3) {
        }
    }
}
