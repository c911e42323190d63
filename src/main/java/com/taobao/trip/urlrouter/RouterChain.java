/*
 * Runs RouterIntentFilter objects in the order they were added, handing each filter this chain so
 * that it continues by calling doFilter again. The chain's result is whatever the first filter
 * returns, which may in turn be what later filters returned. The time between successive doFilter
 * calls is measured per filter.
 */
package com.taobao.trip.urlrouter;

import android.content.Context;
import android.content.Intent;

import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.List;

import app.util.ReverseListIndexer;

/**
 * this RouterChain is similar to servlet filter chain
 */

public class RouterChain {

    /**
     * Index of the next filter; it only increases, so a chain runs once, and later calls return
     * true without running any filter.
     */
    private int index = 0;
    private List<RouterIntentFilter> filters= new ArrayList<>();
    private long lastTime = 0;
    public void addFilter(RouterIntentFilter filter){
        filters.add(filter);
    }


    public boolean doFilter(Context context,  Intent intent) {
        if (index<filters.size()) {
            if (index > 0) {
                UniApi.c().d(UrlRouterManager.TAG, String.format("doFilter: %s, realTime: %d",filters.get(index-1).getClass().getSimpleName(), System.currentTimeMillis()-lastTime));
            }
            lastTime = System.currentTimeMillis();
            return filters.get(index++).doFilter(context, intent, this);
        } else {
            // Reaching the end means every filter passed control on; the lastTime check skips the
            // timing report when no filter ever ran.
            if (lastTime>0 && filters.size()>0){
                UniApi.c().d(UrlRouterManager.TAG, String.format("doFilter: %s, realTime: %d", ReverseListIndexer.getReverseElement(filters, 1).getClass().getSimpleName(), System.currentTimeMillis() - lastTime));
            }

            return true;
        }
    }
}
