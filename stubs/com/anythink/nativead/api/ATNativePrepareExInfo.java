// Stand-in for com.anythink.nativead.api.ATNativePrepareExInfo of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.nativead.api;

public class ATNativePrepareExInfo extends com.anythink.nativead.api.ATNativePrepareInfo {
}
