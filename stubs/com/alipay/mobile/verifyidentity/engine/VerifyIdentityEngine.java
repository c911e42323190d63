// Stand-in for VerifyIdentityEngine from the maker's SDK (com.alipay.mobile.verifyidentity.engine): only the members the app calls.
package com.alipay.mobile.verifyidentity.engine;

public class VerifyIdentityEngine {
    private static final com.alipay.mobile.verifyidentity.engine.VerifyIdentityEngine INSTANCE = new com.alipay.mobile.verifyidentity.engine.VerifyIdentityEngine();
    public static com.alipay.mobile.verifyidentity.engine.VerifyIdentityEngine getInstance(android.content.Context a0) {
        return INSTANCE;
    }
    public String getEnvData(android.os.Bundle a0) {
        return null;
    }
}
