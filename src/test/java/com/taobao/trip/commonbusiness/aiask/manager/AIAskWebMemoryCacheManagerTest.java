/*
 * Checks the shared singleton script cache. A set replaces the stored script, but an empty script
 * leaves the previous one in place. A delete makes the lookup give null, and a null url gives an
 * empty string.
 */
package com.taobao.trip.commonbusiness.aiask.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** In-memory cache of scripts for AI-ask web pages, keyed by page URL. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AIAskWebMemoryCacheManagerTest {

    @Test
    public void storesReplacesAndDeletesScriptsByUrl() {
        AIAskWebMemoryCacheManager cache = AIAskWebMemoryCacheManager.getInstance();
        // The nanoTime suffix gives a key no earlier run has used, since the singleton keeps its
        // entries from one test to the next.
        String url = "https://ai.example/ask?id=" + System.nanoTime();
        cache.setMemoryCache(url, "js-1");
        assertEquals("js-1", cache.getMemoryCache(url));
        cache.setMemoryCache(url, "js-2");
        cache.setMemoryCache(url, "");
        assertEquals("js-2", cache.getMemoryCache(url));
        cache.deleteMemoryCache(url);
        assertNull(cache.getMemoryCache(url));
        assertEquals("", cache.getMemoryCache(null));
    }
}
