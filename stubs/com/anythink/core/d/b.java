// Stand-in for com.anythink.core.d.b of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.d;

public class b extends com.anythink.core.config.SdkConfig {
}
