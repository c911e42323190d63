// Stand-in for com.kwad.sdk.core.config.item.ActionConfigItem of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.core.config.item;

public class ActionConfigItem {
    public ActionConfigItem(java.lang.String p0, java.lang.String p1) { }
}
