// Stand-in for com.anythink.network.gdt.GDTATSplashAdapter of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.network.gdt;

public class GDTATSplashAdapter extends com.anythink.splashad.unitgroup.api.CustomSplashAdapter {
}
