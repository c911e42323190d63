// Stand-in for RVMapSDKContext from the maker's SDK (com.alibaba.ariver.commonability.map.sdk.utils): only the members the app calls.
package com.alibaba.ariver.commonability.map.sdk.utils;

/** Which map SDK draws a map: a native one unless a subclass says it is the web map. */
public class RVMapSDKContext {
    public boolean isWebMapSdk() {
        return false;
    }
}
