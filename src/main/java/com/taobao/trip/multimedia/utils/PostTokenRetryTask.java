/*
 * Runnable that calls HttpUtil.postTokenRequest with null URL, JSON and handler, so each run ends
 * in that method's failure print.
 */
package com.taobao.trip.multimedia.utils;

public final class PostTokenRetryTask implements Runnable {
    @Override
    public void run() {
        String requestUrl = null;
        String retryUrl = null;
        String filePath = null;
        
        HttpUtil.postTokenRequest(requestUrl, retryUrl, filePath, null, null);
    }
}
