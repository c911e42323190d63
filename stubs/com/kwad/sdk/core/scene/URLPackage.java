// Stand-in for com.kwad.sdk.core.scene.URLPackage of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.core.scene;

public class URLPackage extends com.kwad.sdk.core.response.base.BaseJsonModel {
}
