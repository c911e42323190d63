// Stand-in for com.kwad.sdk.core.adlog.record.AdLogContext of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.core.adlog.record;

public class AdLogContext extends com.kwad.sdk.core.response.base.BaseJsonModel {
}
