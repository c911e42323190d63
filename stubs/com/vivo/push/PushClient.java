// Stand-in for com.vivo.push.PushClient of the vivo push SDK (not served); members are the ones the code calls.
package com.vivo.push;

public class PushClient {
    private static com.vivo.push.PushClient getInstanceInstance;
    public static synchronized com.vivo.push.PushClient getInstance(android.content.Context p0) { if (getInstanceInstance == null) getInstanceInstance = new com.vivo.push.PushClient(); return getInstanceInstance; }
    public boolean isSupport() { return false; }
}
