// Stand-in for Render from the maker's mini-app engine (com.alibaba.ariver.engine.api): only the members the app calls.
package com.alibaba.ariver.engine.api;

import android.app.Activity;

/** What draws a page: the activity it is in and the user agent its web view sends. */
public interface Render {
    String getUserAgent();

    Activity getActivity();
}
