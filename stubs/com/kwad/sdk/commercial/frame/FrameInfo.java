// Stand-in for com.kwad.sdk.commercial.frame.FrameInfo of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.commercial.frame;

public class FrameInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
}
