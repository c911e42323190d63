// Stand-in for BQCScanError from the maker's SDK (com.alipay.mobile.bqcscanservice): only the members the app calls.
package com.alipay.mobile.bqcscanservice;

public class BQCScanError {
    public String msg;

    public static class OperateCameraException {
    }
}
