// Stand-in for com.xiaomi.mipush.sdk.MiPushMessage of the Xiaomi push SDK (not served); members are the ones the code calls.
package com.xiaomi.mipush.sdk;

public class MiPushMessage {
    public java.lang.String getTitle() { return null; }
    public java.lang.String getDescription() { return null; }
    public java.lang.String getContent() { return null; }
}
