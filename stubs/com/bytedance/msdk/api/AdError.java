// Stand-in for com.bytedance.msdk.api.AdError of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.api;

public class AdError {
    public static java.lang.String getErrorMessage(int p0) { return null; }
    public static java.lang.String getMessage(int p0) { return null; }
    public AdError(int p0, java.lang.String p1) { code = p0; message = p1; }
    public int code;
    public java.lang.Object message;
}
