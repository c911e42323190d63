// Stand-in for com.anythink.basead.event.AdLoadError of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.basead.event;

public class AdLoadError {
}
