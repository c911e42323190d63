// Stand-in for com.anythink.core.api.ATBaseAdAdapter of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.api;

public class ATBaseAdAdapter extends com.anythink.network.gdt.GDTATRewardedVideoAdapter {
    public <R> R getDismissType() { return null; }
    public <R> R getUnitGroupInfo() { return null; }
}
