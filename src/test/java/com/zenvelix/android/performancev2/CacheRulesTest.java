/*
 * Two checks on the caching layer. An FPLruCache of capacity 2 must evict its least recently used
 * entry and keep its size and key set in step. A ConfigCache holding two ConfigModels must merge
 * their JSON so the higher level wins each conflicting key, also inside nested objects. It must
 * also return the plugin of the highest level and survive a round trip through its save array.
 */
package com.zenvelix.android.performancev2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.alibaba.fastjson.JSONObject;
import com.zenvelix.android.performancev2.cache.FPLruCache;
import com.zenvelix.android.performancev2.config.ConfigCache;
import com.zenvelix.android.performancev2.config.ConfigModel;
import com.zenvelix.android.performancev2.protocol.IConfigPlugin;
import com.zenvelix.android.performancev2.protocol.IConfigResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** The rules the kit's caches rest on: LRU eviction and counting, and config levels. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CacheRulesTest {

    @Test
    public void lruEvictsTheOldestEntryAndKeepsItsCountRight() {
        FPLruCache<String> cache = new FPLruCache<>(2);
        cache.put("a", "biz", "1");
        cache.put("b", "biz", "2");
        // Reading a makes it more recent than b, so b becomes the least recently used entry.
        cache.get("a", "biz");
        // A third entry in a capacity-2 cache evicts b.
        cache.put("c", "biz", "3");
        assertNull(cache.get("b", "biz"));
        assertEquals("1", cache.get("a", "biz"));
        // After the eviction the count stays at the capacity, 2.
        assertEquals(2, cache.getCurrentSize());
        cache.removeAll();
        assertEquals(0, cache.getCurrentSize());
        // removeAll must empty both the count and the key set.
        assertEquals(0, cache.getKeySet().size());
    }

    @Test
    public void higherConfigLevelsWinKeyByKeyAndGiveThePlugin() {
        IConfigPlugin high = new IConfigPlugin() {
            @Override
            public int level() {
                return 1000;
            }

            @Override
            public void updateConfig(List<String> bizList, IConfigResult callback) {
            }

            @Override
            public void getAllBizConfigs(IConfigResult callback) {
            }
        };
        ConfigCache cache = new ConfigCache();
        ConfigModel remote = new ConfigModel(999, JSONObject.parseObject("{\"enable\":\"true\",\"option\":{\"a\":1,\"b\":1}}"));
        // Level 1000 outranks 999. enable conflicts at the top, b conflicts inside option, and a
        // exists only in the lower level.
        ConfigModel local = new ConfigModel(1000, JSONObject.parseObject("{\"enable\":\"false\",\"option\":{\"b\":2}}"));
        local.mPlugin = high;
        cache.put(local);
        // The higher level is put first, so a rule where the last put wins would fail the
        // assertions below.
        cache.put(remote);

        JSONObject config = cache.getConfig();
        assertEquals("false", config.getString("enable"));
        assertEquals(1, config.getJSONObject("option").getIntValue("a"));
        // option is merged key by key: a=1 survives from level 999 and b=2 comes from level 1000.
        assertEquals(2, config.getJSONObject("option").getIntValue("b"));
        // The plugin returned is the one attached to the level-1000 model.
        assertSame(high, cache.getPlugin());
        // A cache rebuilt from getSaveArray must give an equal merged config.
        assertEquals(config, ConfigCache.parseFromCache(cache.getSaveArray()).getConfig());
    }
}
