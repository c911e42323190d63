// Stand-in for VerifyLogCat from the maker's SDK (com.alipay.mobile.verifyidentity.log): only the members the app calls.
package com.alipay.mobile.verifyidentity.log;

public class VerifyLogCat {
    public static void i(String a0, String a1) {
    }
}
