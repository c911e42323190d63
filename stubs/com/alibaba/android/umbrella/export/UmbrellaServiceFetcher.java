// Stand-in for UmbrellaServiceFetcher from the maker's link-log SDK (com.alibaba.android.umbrella.export): only the members the app calls.
package com.alibaba.android.umbrella.export;

import com.alibaba.android.umbrella.link.UMLinkLogInterface;

public class UmbrellaServiceFetcher {
    private static final UMLinkLogInterface LINK_LOG = new UMLinkLogInterface();

    public static UMLinkLogInterface a() {
        return LINK_LOG;
    }
}
