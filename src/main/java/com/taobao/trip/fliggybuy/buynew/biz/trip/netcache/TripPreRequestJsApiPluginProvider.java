/*
 * Supplies a fresh TripPreRequestJsApiPlugin on every provide call to the service lookup.
 */
package com.taobao.trip.fliggybuy.buynew.biz.trip.netcache;

import mivevan.android.getit.ServiceProvider;

public class TripPreRequestJsApiPluginProvider implements ServiceProvider{
    @Override
    public Object provide() {
        return new TripPreRequestJsApiPlugin();
    }
}
