// Stand-in for RVMapSDKContext from the maker's SDK (com.alibaba.ariver.commonability.map.sdk.utils): only the members the app calls.
package com.alibaba.ariver.commonability.map.sdk.utils;

public class RVMapSDKContext {
    public boolean isWebMapSdk() {
        return false;
    }
}
