// Stand-in for com.kwad.sdk.core.config.item.ExtraConfigItem of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.core.config.item;

public class ExtraConfigItem {
    public static class ExtraConfig extends com.kwad.sdk.core.response.base.BaseJsonModel {
    }
}
