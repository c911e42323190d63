// Stand-in for com.kwad.sdk.internal.api.SplashExtraDataImpl of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.internal.api;

public class SplashExtraDataImpl extends com.kwad.sdk.core.response.base.BaseJsonModel {
}
