// Stand-in for com.bytedance.sdk.component.utils.SignatureUtils of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.component.utils;

public class SignatureUtils {
    public static java.util.ArrayList<java.lang.String> getSignatureDigests(android.content.Context p0, java.lang.String p1) { return null; }
}
