// Stand-in for com.kwad.sdk.host.model.HostInfo of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.host.model;

public class HostInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
}
