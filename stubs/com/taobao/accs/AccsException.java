// Stand-in for the ACCS push-channel SDK (com.taobao.accs): only the members the app calls; no service behind it.
package com.taobao.accs;

public class AccsException extends RuntimeException {
    public AccsException() {
        super();
    }
}
