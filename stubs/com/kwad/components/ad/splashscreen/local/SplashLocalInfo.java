// Stand-in for com.kwad.components.ad.splashscreen.local.SplashLocalInfo of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.ad.splashscreen.local;

public class SplashLocalInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
}
