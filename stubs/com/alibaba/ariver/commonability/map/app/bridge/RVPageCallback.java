// Stand-in for RVPageCallback from the maker's SDK (com.alibaba.ariver.commonability.map.app.bridge): only the members the app calls.
package com.alibaba.ariver.commonability.map.app.bridge;

import com.alibaba.ariver.app.api.Page;

/** The way back to the page that holds a map, for events the map sends it on its own. */
public class RVPageCallback {
    public final Page page;

    public RVPageCallback(Page page) {
        this.page = page;
    }
}
