// Stand-in for com.meishu.sdk.platform.ms.MsAdapter of the Meishu ad SDK (not served); members are the ones the code calls.
package com.meishu.sdk.platform.ms;

public interface MsAdapter {
    default com.meishu.sdk.core.ad.AdSlot getAdSlot() { return null; }
    default void setInteractionListener(com.meishu.sdk.core.loader.InteractionListener p0) {}
}
