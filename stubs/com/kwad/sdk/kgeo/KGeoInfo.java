// Stand-in for com.kwad.sdk.kgeo.KGeoInfo of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.kgeo;

public class KGeoInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
}
