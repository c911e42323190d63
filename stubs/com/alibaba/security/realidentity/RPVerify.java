// Stand-in for RPVerify from the maker's SDK (com.alibaba.security.realidentity): only the members the app calls.
package com.alibaba.security.realidentity;

/**
 * Plain stand-in for the identity verifier. No verifier or face check is here: a check is never made, and
 * every start reports a failure to the listener at once.
 */
public class RPVerify {
    /** The detail code of a check that the verifier could not carry out. */
    public static final String CODE_UNAVAILABLE = "-1";

    public static void init(android.content.Context a0, com.alibaba.security.realidentity.RPEnv a1) {
    }
    public static void startByNative(android.content.Context a0, String a1, com.alibaba.security.realidentity.RPEventListener a2) {
        fail(a2);
    }
    public static void start(android.content.Context a0, String a1, com.alibaba.security.realidentity.RPEventListener a2) {
        fail(a2);
    }

    private static void fail(RPEventListener listener) {
        if (listener != null) {
            listener.onFinish(RPResult.AUDIT_FAIL, new RPDetail(CODE_UNAVAILABLE, "identity verifier unavailable"));
        }
    }
}
