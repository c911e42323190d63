/*
 * Checks the URL that syncCdnResource builds from a CDN path and the mIsPrd flag of
 * ConfigContainer, and that it returns null when the fetch fails. A network interceptor records
 * each request URL and answers 404 at once. It is added around both calls and removed in finally.
 */
package com.taobao.wswitch.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import anetwork.channel.aidl.DefaultFinishEvent;
import anetwork.channel.interceptor.Interceptor;
import anetwork.channel.interceptor.InterceptorManager;

import com.taobao.wswitch.business.ConfigContainer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A config file named by its CDN path is fetched from the release or the daily CDN over HTTPS. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CdnResourceUtilTest {

    @Test
    public void cdnPathIsFetchedOverHttps() {
        List<String> urls = new ArrayList<>();
        // Records the URL and finishes the request with 404 at once, so no real network is used
        // and the fetch fails.
        Interceptor notFound = chain -> {
            urls.add(chain.request().getUrlString());
            chain.callback().onFinish(new DefaultFinishEvent(404, "Not Found", chain.request()));
            return CompletableFuture.completedFuture(null);
        };
        InterceptorManager.addInterceptor(notFound);
        try {
            // With mIsPrd true the release host is expected; the call must return null because the
            // interceptor answered 404.
            ConfigContainer.getInstance().mIsPrd = true;
            assertNull(CdnResourceUtil.syncCdnResource("/cfg/a.json", "SyncReferFromCdn"));
            ConfigContainer.getInstance().mIsPrd = false;
            assertNull(CdnResourceUtil.syncCdnResource("/cfg/a.json", "SyncReferFromCdn"));
        } finally {
            // Removing the interceptor in finally keeps it out of other tests, even when an
            // assertion inside the try fails.
            InterceptorManager.removeInterceptor(notFound);
        }
        // One request per call: two calls, two URLs.
        assertEquals(2, urls.size());
        assertTrue(urls.get(0), urls.get(0).startsWith("https://gw.cdn.example/tfscom/"));
        assertTrue(urls.get(1), urls.get(1).matches("https://img[1-4]\\.daily\\.cdn\\.example/tfscom/cfg/a\\.json"));
    }
}
