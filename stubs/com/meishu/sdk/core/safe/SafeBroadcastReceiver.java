// Stand-in for com.meishu.sdk.core.safe.SafeBroadcastReceiver of the Meishu ad SDK (not served); members are the ones the code calls.
package com.meishu.sdk.core.safe;

public interface SafeBroadcastReceiver {
    default void onSafeReceive(android.content.Context p0, android.content.Intent p1) {}
}
