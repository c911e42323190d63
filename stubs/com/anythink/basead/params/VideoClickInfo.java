// Stand-in for com.anythink.basead.params.VideoClickInfo of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.basead.params;

public class VideoClickInfo {
    public java.lang.String trackKey;
}
