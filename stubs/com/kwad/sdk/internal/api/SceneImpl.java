// Stand-in for com.kwad.sdk.internal.api.SceneImpl of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.internal.api;

public class SceneImpl extends com.kwad.sdk.core.response.base.BaseJsonModel {
    public int getAdStyle() { return 0; }
    public java.lang.Object getAdNum() { return null; }
    public java.lang.Object getPosId() { return null; }
}
