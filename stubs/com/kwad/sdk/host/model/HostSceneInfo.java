// Stand-in for com.kwad.sdk.host.model.HostSceneInfo of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.host.model;

public class HostSceneInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
}
