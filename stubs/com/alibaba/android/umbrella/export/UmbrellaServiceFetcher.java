// Stand-in for UmbrellaServiceFetcher from the maker's SDK (com.alibaba.android.umbrella.export): only the members the app calls.
package com.alibaba.android.umbrella.export;

public class UmbrellaServiceFetcher {
    public static com.alibaba.android.umbrella.link.UMLinkLogInterface a() {
        return null;
    }
}
