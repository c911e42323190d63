// Stand-in for com.kwad.sdk.commercial.smallApp.SmallAppInfo of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.commercial.smallApp;

public class SmallAppInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
}
