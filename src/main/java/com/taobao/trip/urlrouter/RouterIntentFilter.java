package com.taobao.trip.urlrouter;

import android.content.Context;
import android.content.Intent;

/**
 * this RouterIntentFilter is similar to servlet filter
 */

public interface RouterIntentFilter {
    /**
     * Return your own result to stop, or call chain.doFilter and return its result to continue.
     */
    boolean doFilter(Context context, Intent intent, RouterChain chain);
}
