/*
 * Runs one attempt of a BaseRequest: it prepares the request, resolves its URL and HTTP method,
 * then answers either from the request's cache store or over the network. A cache hit with status
 * 200 goes to BaseRequest.onCachedResponse, and any other cached status is reported as error 9991.
 * On a miss, an HTTP client is built if the request has none and is stored on the request for
 * later runs, then the request's body, content type and headers are sent. The response status
 * chooses between handleSuccess and handleFailure, and any Throwable becomes an exception notice
 * with code 9990.
 */
package com.anythink.core.common.request;

import com.anythink.core.api.ErrorCode;
import com.anythink.core.common.callback.GlobalConfig2;
import com.anythink.core.common.request.cache.CacheEntry;
import com.anythink.core.common.request.cache.CacheResult;
import com.anythink.core.common.request.http.ClientConfig;
import com.anythink.core.common.request.http.HttpClient;
import com.anythink.core.common.request.http.HttpRequest;
import com.anythink.core.common.request.http.HttpResponse;
import com.anythink.core.common.request.http.client.AlternativeHttpClient;
import com.anythink.core.common.request.http.client.DefaultHttpClient;
import com.anythink.core.common.request.http.client.RequestTag;
import com.anythink.core.common.util.UserAgentUtil;
import com.anythink.core.common.thread.NamedRunnable;
import com.anythink.core.common.thread.ThreadManager;
import com.anythink.core.config.ConfigManager2;
import com.anythink.core.config.SdkConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Pairs a request with its attempt number, which is passed to onStart and to the cache, success
 * and failure handlers.
 */
final class RequestRunnable extends NamedRunnable {
    final BaseRequest request;
    final int attempt;

    RequestRunnable(BaseRequest request, int attempt) {
        this.request = request;
        this.attempt = attempt;
    }

    @Override
    public final void execute() {
        try {
            BaseRequest.prepareRequest(this.request);
            GlobalConfig2.getInstance().refresh();
            this.request.url = this.request.getUrl();
            int retryLimit = ConfigManager2.getDefaultConfig().getRetryLimit();
            int method;
            // A getMethod() of 1 ends up as POST; any other value, such as 0 or 2, is sent as GET.
            if (this.request.getMethod() == 1) {
                method = 1;
            } else {
                method = 2;
            }

            String httpMethod;
            if (method == 2) {
                httpMethod = "GET";
            } else {
                httpMethod = "POST";
            }

            String url = this.request.url;
            LoadCallback loadCallback = this.request.loadCallback;
            // onStart fires before the cache lookup, so it also runs when a cached answer is
            // returned.
            if (loadCallback != null) {
                loadCallback.onStart(this.attempt);
            }

            // The entry is created once and kept on the request, so a later run with the same
            // request reuses it; a null entry skips the cache.
            if (this.request.cacheEntry == null) {
                this.request.cacheEntry = this.request.createCacheEntry();
            }

            CacheEntry cacheEntry = this.request.cacheEntry;
            // Stays empty unless a new client is built from a non-null entry; it is written to the
            // SDK config only in that branch.
            String requestKey = "";
            if (cacheEntry != null && this.request.cacheStore != null) {
                CacheResult cacheResult = this.request.cacheStore.find(this.request.cacheEntry);
                if (cacheResult != null && cacheResult.isHit()) {
                    int cachedStatus = cacheResult.getStatusCode();
                    String cachedStatusText = String.valueOf(cachedStatus);
                    // A hit that stored, for example, 404 is reported as error 9991 with text
                    // "404" and no network call; a hit with 200 hands back its stored content.
                    if (cachedStatus != 200) {
                        this.request.notifyError(this.attempt, cachedStatus, "", ErrorCode.getErrorCode("9991", cachedStatusText, ""), false);
                        return;
                    }

                    BaseRequest.onCachedResponse(this.request, this.attempt, cacheResult.getContent());
                    return;
                }
            }

            HttpClient httpClient = this.request.httpClient;
            // A client is built only when the request has none, so later runs of the same request
            // share it.
            if (httpClient == null) {
                if (this.request.requestTag == null) {
                    this.request.requestTag = new RequestTag(this.request.getClass().getName(), this.request.url);
                }

                ClientConfig.Builder configBuilder = new ClientConfig.Builder();
                configBuilder.setExecutor(ThreadManager.getInstance().getNetworkExecutor());
                configBuilder.setConnectTimeUnit(TimeUnit.MILLISECONDS);
                configBuilder.setReadTimeUnit(TimeUnit.MILLISECONDS);
                configBuilder.setWriteTimeUnit(TimeUnit.MILLISECONDS);
                CacheEntry currentEntry = this.request.cacheEntry;
                SdkConfig sdkConfig = ConfigManager2.getDefaultConfig();
                if (currentEntry != null) {
                    requestKey = currentEntry.getKey();
                }

                if (sdkConfig != null) {
                    sdkConfig.setRequestKey(requestKey);
                }

                configBuilder.setListener(null);
                configBuilder.setRetryCount(retryLimit);
                ClientConfig clientConfig = configBuilder.build();
                // A clientType of 2 selects AlternativeHttpClient; any other value uses
                // DefaultHttpClient.
                if (clientConfig.clientType == 2) {
                    httpClient = new AlternativeHttpClient(clientConfig);
                } else {
                    httpClient = new DefaultHttpClient(clientConfig);
                }

                this.request.httpClient = httpClient;
            }

            HttpRequest.Builder requestBuilder = new HttpRequest.Builder();
            requestBuilder.url(this.request.url);
            requestBuilder.method(httpMethod);
            Map<String, String> headers = this.request.getHeaders();
            // A Content-Type header from getHeaders overrides this default.
            String contentType = "application/json";
            if (headers != null) {
                if (headers.containsKey("Content-Type")) {
                    contentType = headers.get("Content-Type");
                }
            }

            requestBuilder.contentType(contentType);
            requestBuilder.body(this.request.getBody());
            Map<String, String> requestHeaders = this.request.getHeaders();
            // Null headers are replaced by an empty map so the User-Agent can still be added.
            if (requestHeaders == null) {
                requestHeaders = new HashMap<>();
            }

            if (GlobalConfig2.getInstance().isFeatureEnabled("ua")) {
                requestHeaders.put("User-Agent", UserAgentUtil.getUserAgent());
            }

            requestBuilder.headers(requestHeaders);
            HttpResponse response = httpClient.execute(requestBuilder.build());
            int statusCode = response.statusCode;
            int succeeded;
            // Only 200, 201 and 204 count as success; for example 302 or 500 does not.
            if (statusCode == 200 || statusCode == 201 || statusCode == 204) {
                succeeded = 1;
            } else {
                succeeded = 0;
            }

            // handleFailure receives only failures that shouldRetry declines; every other
            // response, including a failure that shouldRetry accepts, goes to handleSuccess.
            if (succeeded == 0 && !this.request.shouldRetry(response.statusCode)) {
                BaseRequest.handleFailure(this.request, response, this.attempt);
                return;
            }

            BaseRequest.handleSuccess(this.request, response, this.attempt);
            return;
        } catch (Throwable throwable) {
            // Any Throwable from preparation, the cache, the client or the handlers ends here as
            // error 9990, with two zero arguments and the throwable's message.
            this.request.notifyException(0, 0, throwable.getMessage(), ErrorCode.getErrorCode("9990", "0", throwable.getMessage()));
        }
    }
}
