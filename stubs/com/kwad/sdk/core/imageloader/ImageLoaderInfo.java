// Stand-in for com.kwad.sdk.core.imageloader.ImageLoaderInfo of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.core.imageloader;

public class ImageLoaderInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
}
