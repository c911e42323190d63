// Stand-in for com.kwad.sdk.resourceCache.model.WarmUpReportMessage of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.resourceCache.model;

public class WarmUpReportMessage extends com.kwad.sdk.core.response.base.BaseJsonModel {
}
