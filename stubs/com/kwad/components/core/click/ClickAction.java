// Stand-in for com.kwad.components.core.click.ClickAction of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.core.click;

public class ClickAction {
    public static int checkDownloadRegion(com.kwad.components.core.click.AdClickHandler.AdClickRequest p0) { return 0; }
    public int resolveAction(com.kwad.components.core.click.AdClickHandler.AdClickRequest p0) { return 0; }
    public ClickAction(com.kwad.sdk.core.response.model.AdTemplate p0, org.json.JSONObject p1, com.kwad.sdk.api.KsAppDownloadListener p2) { }
    public int execute(com.kwad.components.core.click.AdClickHandler.AdClickRequest p0) { return 0; }
    public ClickAction() { }
}
