// Stand-in for AnalyticsMgr from the maker's SDK (com.alibaba.analytics): only the members the app calls.
package com.alibaba.analytics;

public class AnalyticsMgr {
    public static void q(android.app.Application a0) {
    }
}
