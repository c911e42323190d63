// Stand-in for com.kwad.sdk.crash.online.monitor.block.BlockMonitorInfo of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.crash.online.monitor.block;

public class BlockMonitorInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
}
