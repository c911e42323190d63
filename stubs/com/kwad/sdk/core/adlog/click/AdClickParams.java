// Stand-in for com.kwad.sdk.core.adlog.click.AdClickParams of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.core.adlog.click;

public class AdClickParams extends com.kwad.sdk.core.response.base.BaseJsonModel {
}
