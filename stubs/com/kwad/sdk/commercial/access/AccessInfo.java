// Stand-in for com.kwad.sdk.commercial.access.AccessInfo of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.commercial.access;

public class AccessInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
}
