// Stand-in for com.kwad.sdk.core.config.item.KvConfigItem of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.core.config.item;

public class KvConfigItem {
}
