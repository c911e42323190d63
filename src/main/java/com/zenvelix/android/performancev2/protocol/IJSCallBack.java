package com.zenvelix.android.performancev2.protocol;

/**
 * Receives the JS side's bridge calls: the API environment name, the business parameters, and the
 * success and failure callbacks JS passed (either may be null). The result goes back to JS.
 */
public interface IJSCallBack {
    Object onJsCallBack(String apiEnv, Object bizParam, IJSFunction success, IJSFunction failure);
}
