// Stand-in for BQCScanEngine from the maker's SDK (com.alipay.mobile.bqcscanservice): only the members the app calls.
package com.alipay.mobile.bqcscanservice;

public class BQCScanEngine {

    public interface EngineCallback {
    }
}
