// Stand-in for com.meishu.sdk.core.safe.SafeBroadcastReceiver of the Meishu ad SDK (not served); members are the ones the code calls.
package com.meishu.sdk.core.safe;

/** A receiver whose handler failures are caught, so a broadcast never crashes the app. */
public abstract class SafeBroadcastReceiver extends android.content.BroadcastReceiver {
    @Override
    public final void onReceive(android.content.Context context, android.content.Intent intent) {
        try {
            onSafeReceive(context, intent);
        } catch (Throwable ignored) {
        }
    }

    public void onSafeReceive(android.content.Context p0, android.content.Intent p1) {}
}
