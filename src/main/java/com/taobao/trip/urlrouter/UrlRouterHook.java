package com.taobao.trip.urlrouter;

import android.content.Context;
import android.content.Intent;

/**
 * Set on UrlRouterManager to rewrite a routed intent in place (its data in particular) before
 * the router reads it.
 */
public interface UrlRouterHook {
    void process(Context context, Intent intent);
}
