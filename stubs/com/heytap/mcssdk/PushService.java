// Stand-in for com.heytap.mcssdk.PushService of the HeyTap (OPPO) push SDK (not served); members are the ones the code calls.
package com.heytap.mcssdk;

public class PushService {
    private static com.heytap.mcssdk.PushService bInstance;
    public static synchronized com.heytap.mcssdk.PushService b() { if (bInstance == null) bInstance = new com.heytap.mcssdk.PushService(); return bInstance; }
    public void j(android.content.Context p0, boolean p1) { }
    public boolean l(android.content.Context p0) { return false; }
}
