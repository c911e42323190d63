/*
 * Tests the preload kit within one process. setUp initializes PerformanceKit with an executor that
 * runs each task on the calling thread, so a request finishes before request() returns and the
 * asserts can follow at once. configure registers a level-1 config plugin that hands back one biz
 * config naming DemoProvider by class name. The request test expects the kit to get the key from
 * the provider, send through it, convert the response and cache the result under that key. The
 * static sent list records every provider request and is emptied before each test.
 */
package com.zenvelix.android.performancev2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenvelix.android.performancev2.config.Option;
import com.zenvelix.android.performancev2.data.PContext;
import com.zenvelix.android.performancev2.protocol.IConfigPlugin;
import com.zenvelix.android.performancev2.protocol.IConfigResult;
import com.zenvelix.android.performancev2.protocol.IPerformanceProvider;
import com.zenvelix.android.performancev2.protocol.RequestListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The preload kit: its cache by business and key, and a request run through a configured provider. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PerformanceKitTest {

    /** Preloads for "demo": the key is "k" + id, and the response is cached under that key. */
    public static class DemoProvider implements IPerformanceProvider {
        /**
         * Static because the kit makes its own provider instance; the test can read what was sent
         * only through the class.
         */
        static final List<Object> sent = new ArrayList<>();

        public DemoProvider(PContext context) {
        }

        @Override
        public String getKeyId(Map<String, Object> params) {
            // For params {id: "1"} the key is "k1", the key the listener and the cache lookup in
            // the request test use.
            return "k" + params.get("id");
        }

        @Override
        public Option getOption() {
            return Option.defaultOption();
        }

        @Override
        public Map<String, List<String>> getMatchUrls() {
            return null;
        }

        @Override
        public Object getRequestParams(Map<String, Object> params) {
            return params;
        }

        @Override
        public List<Map<String, Object>> trimParamsList(List<Map<String, Object>> params) {
            return params;
        }

        @Override
        public boolean cacheCheck(String key, Object cacheValue) {
            // Every cached value passes this check, and cacheCovert below returns it unchanged.
            return true;
        }

        @Override
        public Object cacheCovert(String key, Object cacheValue) {
            return cacheValue;
        }

        @Override
        public Map<String, Object> convert(Map<String, Object> requestParam, Object responseData) {
            // Returns one entry keyed like getKeyId, so "response" for id 1 becomes {k1:
            // "converted response"}, the value the test later reads from the cache.
            return Collections.<String, Object>singletonMap(getKeyId(requestParam), "converted " + responseData);
        }

        @Override
        public void sendRequest(Object param, RequestListener listener) {
            // The param is recorded before the answer, and the answer "response" is given
            // synchronously, so the whole request completes inside this call.
            sent.add(param);
            listener.onSuccess("response", "");
        }
    }

    private PerformanceKit kit;

    @Before
    public void setUp() {
        // Runnable::run executes submitted work on the calling thread; with a background executor
        // the assertions could run before the kit's work finished.
        PerformanceKit.initialize(new PerformanceKit.Builder(RuntimeEnvironment.getApplication())
                .setExecutor(Runnable::run).build());
        kit = PerformanceKit.getInstance();
        // sent is static and outlives a test, so it is emptied here.
        DemoProvider.sent.clear();
    }

    private void configure(final JSONObject bizConfig) {
        kit.registerConfigPlugin(new IConfigPlugin() {
            @Override
            public int level() {
                return 1;
            }

            @Override
            public void updateConfig(List<String> bizList, IConfigResult callback) {
            }

            @Override
            public void getAllBizConfigs(IConfigResult callback) {
                // Answers with a one-element array holding the given biz config, synchronously on
                // the caller's thread.
                JSONArray array = new JSONArray();
                array.add(bizConfig);
                callback.onResult(array);
            }
        });
    }

    /**
     * Builds {biz: "demo", enable: <given>, provider: {javaClass: the DemoProvider class name}};
     * enable is passed as the string "true" or "false".
     */
    private static JSONObject demoConfig(String enable) {
        JSONObject provider = new JSONObject();
        provider.put("javaClass", DemoProvider.class.getName());
        JSONObject config = new JSONObject();
        config.put("biz", "demo");
        config.put("enable", enable);
        config.put("provider", provider);
        return config;
    }

    @Test
    public void cachesDataByBusinessAndKeyUntilCleanedOrExpired() {
        Option option = Option.defaultOption();
        // Stores data-7 under business hotel and key full:7 with the cache scene "list".
        kit.setCacheData("hotel", "full:7", option, "list", "data-7");
        HashMap<String, Object> hit = kit.getCacheData("hotel", "full:7", option);
        // A hit map carries the data under "cache" and the scene under extra_info.cacheScene.
        assertEquals("data-7", hit.get("cache"));
        assertEquals("list", ((Map<?, ?>) hit.get("extra_info")).get("cacheScene"));
        // The same key under another business misses: entries are kept apart by business, and a
        // miss is an empty map, not null.
        assertTrue(kit.getCacheData("flight", "full:7", option).isEmpty());

        Option expired = Option.defaultOption();
        // A memory expiry time of -1 makes hasValidCache report false for the entry just stored.
        expired.memoryCacheExpiredTime = -1;
        assertFalse(kit.hasValidCache("hotel", "full:7", expired));

        kit.setCacheData("hotel", "full:8", option, "list", "data-8");
        // cleanCacheData removes the entry, so the next lookup returns an empty map.
        kit.cleanCacheData("hotel", "full:8", option);
        assertTrue(kit.getCacheData("hotel", "full:8", option).isEmpty());
    }

    @Test
    public void requestRunsThroughTheConfiguredProviderAndCachesWhatItConverts() {
        configure(demoConfig("true"));
        final List<Object> results = new ArrayList<>();
        // Registered under k1 before the request so it receives that request's result; it records
        // the value under "cache" of the result map.
        kit.registerRequestListener("k1", new RequestListener() {
            @Override
            public void onSuccess(Object result, String tag) {
                results.add(((Map<?, ?>) result).get("cache"));
            }

            @Override
            public void onFailure(Object error) {
                results.add("failure");
            }
        });
        Map<String, Object> params = new HashMap<>();
        params.put("id", "1");
        // With the inline executor this runs to the end here: config lookup, key k1, sendRequest,
        // convert and caching.
        PerformanceProtocol.createRequest().withBiz("demo").withParams(params).request();

        assertEquals(1, DemoProvider.sent.size());
        // The listener sees the raw response under "cache", while the kit's cache holds the
        // converted value checked next.
        assertEquals(Collections.singletonList("response"), results);
        assertEquals("converted response", kit.getCacheData("demo", "k1", Option.defaultOption()).get("cache"));
        // Once the listener has run, the task for k1 no longer counts as running.
        assertFalse(kit.isTaskRunning("k1"));
    }

    @Test
    public void aBusinessSwitchedOffInItsConfigSendsNothing() {
        // enable is the string "false" here.
        configure(demoConfig("false"));
        Map<String, Object> params = new HashMap<>();
        params.put("id", "2");
        PerformanceProtocol.createRequest().withBiz("demo").withParams(params).request();
        // A business with no config entry must also send nothing, and must not throw.
        PerformanceProtocol.createRequest().withBiz("unconfigured").withParams(params).request();

        assertTrue(DemoProvider.sent.isEmpty());
        // Nothing is cached under k2 either, the key the demo provider gives id 2.
        assertTrue(kit.getCacheData("demo", "k2", Option.defaultOption()).isEmpty());
    }
}
