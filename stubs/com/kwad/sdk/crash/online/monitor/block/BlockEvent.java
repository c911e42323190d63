// Stand-in for com.kwad.sdk.crash.online.monitor.block.BlockEvent of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.crash.online.monitor.block;

public class BlockEvent extends com.kwad.sdk.core.response.base.BaseJsonModel {
    public static class BlockInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
    }
}
