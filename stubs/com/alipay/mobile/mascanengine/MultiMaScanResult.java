// Stand-in for MultiMaScanResult from the maker's SDK (com.alipay.mobile.mascanengine): only the members the app calls.
package com.alipay.mobile.mascanengine;

public class MultiMaScanResult extends com.alipay.mobile.bqcscanservice.BQCScanResult {
    public MaScanResult[] maScanResults;
}
