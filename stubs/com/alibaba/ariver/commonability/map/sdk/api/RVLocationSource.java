// Stand-in for RVLocationSource from the maker's SDK (com.alibaba.ariver.commonability.map.sdk.api): only the members the app calls.
package com.alibaba.ariver.commonability.map.sdk.api;

public class RVLocationSource {

    public interface OnLocationChangedListener {
        void onLocationChanged(android.location.Location location);
    }
}
