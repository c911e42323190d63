// Stand-in for com.unionpay.UPPayAssistEx of the UnionPay SDK (not served); members are the ones the code calls.
package com.unionpay;

public class UPPayAssistEx {
    public static boolean checkWalletInstalled(android.app.Activity p0, java.lang.String p1, java.lang.String p2) { return false; }
    public static void startPay(android.app.Activity p0, java.lang.Object p1, java.lang.Object p2, java.lang.String p3, java.lang.String p4) { }
}
