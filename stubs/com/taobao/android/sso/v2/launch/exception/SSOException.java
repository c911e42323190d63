// Stand-in for the Taobao SDK package com.taobao.android.sso.v2.launch.exception (com.taobao.android.sso.v2.launch.exception): only the members the app calls; no service behind it.
package com.taobao.android.sso.v2.launch.exception;

public class SSOException extends RuntimeException {
    public SSOException() {
        super();
    }
}
