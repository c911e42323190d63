// Stand-in for com.kwad.sdk.core.adlog.click.AdClickInfo of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.core.adlog.click;

public class AdClickInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
    public int status;
    public java.lang.String finalUrl;
    public int adActionType;
    public int cacheType;
    public int retryCount;
}
