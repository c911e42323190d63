/*
 * Callback contract for scroll events: start, page or activity scrolled, and distance scrolled.
 */
package com.taobao.application.common;

import android.app.Activity;

public interface IScrollListener {

    void onScrollStart();
    void onScrollPage(Activity activity, String pageName);
    void onScrollActivity(Activity activity);
    void onScrollDistance(long distance);
}
