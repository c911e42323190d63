// Stand-in for com.kwad.sdk.core.config.item.ShowConfigItem of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.core.config.item;

public class ShowConfigItem {
    public static class ShowConfig extends com.kwad.sdk.core.response.base.BaseJsonModel {
    }
    public ShowConfigItem(java.lang.String p0) { }
}
