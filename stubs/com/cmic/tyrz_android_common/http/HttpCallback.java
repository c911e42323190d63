// Stand-in for com.cmic.tyrz_android_common.http.HttpCallback of the China Mobile one-click login SDK (not served); members are the ones the code calls.
package com.cmic.tyrz_android_common.http;

public interface HttpCallback {
    default void onSuccess(com.cmic.tyrz_android_common.http.HttpResponse p0) {}
    default void onFailure(com.cmic.tyrz_android_common.http.HttpResult p0) {}
}
