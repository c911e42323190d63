package com.zenvelix.android.performancev2;

import com.zenvelix.android.performancev2.request.DataRequest;
import com.zenvelix.android.performancev2.request.PerformanceRequest;

/** Where preload requests are built: for a business, or from data whose urls name the pages. */
public class PerformanceProtocol {

    public static PerformanceRequest createRequest() {
        return new PerformanceRequest();
    }

    /** A request that finds the preloadable urls in data and asks for each page's business. */
    public static DataRequest createParseDataRequest() {
        PerformanceKit kit = PerformanceKit.getInstance();
        return new DataRequest(kit != null ? kit.getEnvAdapter() : null);
    }
}
