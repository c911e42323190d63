// Stand-in for RVAMap from the maker's SDK (com.alibaba.ariver.commonability.map.sdk.api): only the members the app calls.
package com.alibaba.ariver.commonability.map.sdk.api;

import com.alibaba.ariver.commonability.map.sdk.utils.RVMapSDKContext;

/** A map drawn by a map SDK. No map SDK is here: the container never has one. */
public abstract class RVAMap extends RVMapSDKContext {
    public abstract void animateCamera(RVCameraUpdate update);

    public abstract RVProjection getProjection();
}
