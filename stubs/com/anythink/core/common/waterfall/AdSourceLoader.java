// Stand-in for com.anythink.core.common.waterfall.AdSourceLoader of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.waterfall;

public class AdSourceLoader {
    public boolean finished;
    public com.anythink.core.common.model.AdRequest loadedRequest;
}
