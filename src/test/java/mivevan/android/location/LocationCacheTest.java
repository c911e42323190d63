/*
 * Points the static context at the Robolectric application, wipes the location preferences file
 * before each test, and checks LocationCache against it. One test saves through the cache and
 * reads back through a second instance built afterwards, which stands for a restart. The other
 * writes a ten-minute-old CachedLocation record straight into the preferences as JSON and checks
 * the freshness window against it.
 */
package mivevan.android.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;

import mivevan.android.appcompat.FSharedPreferences;
import mivevan.android.context.StaticContext;
import mivevan.android.location.internal.CachedLocation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The last good location: kept across restarts and served only while fresh. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocationCacheTest {

    private SharedPreferences prefs;

    @Before
    public void setUp() {
        StaticContext.setApplication(RuntimeEnvironment.getApplication());
        prefs = FSharedPreferences.getSharedPreferences("Zenvelix_location_sp_cache");
        // commit, unlike apply, finishes the clear before the test builds a cache, so no earlier
        // test's record is read.
        prefs.edit().clear().commit();
    }

    private static LocationVO location(String city, String country) {
        LocationVO vo = new LocationVO();
        vo.setCity(city);
        vo.setCountry(country);
        return vo;
    }

    @Test
    public void savedLocationIsServedAndSurvivesRestart() {
        LocationCache cache = new LocationCache();
        assertNull(cache.getCachedLocation());
        assertNull(cache.getFreshLocation(60_000));

        cache.saveLocation(location("杭州", "中国"));
        // Saving null must not wipe the good location saved just before it.
        cache.saveLocation(null);
        assertEquals("杭州", cache.getFreshLocation(60_000).getCity());

        LocationCache restarted = new LocationCache();
        assertEquals("杭州", restarted.getCachedCity());
        assertEquals("中国", restarted.getCachedCountry());
    }

    @Test
    public void staleLocationIsNotFreshButStillCached() {
        long tenMinutesAgo = System.currentTimeMillis() - 10 * 60_000L;
        // The key and the CachedLocation JSON are written by hand here, so they must match what
        // the cache reads, or the cache would see nothing.
        prefs.edit().putString("last_valid_location",
                JSON.toJSONString(new CachedLocation(location("上海", "中国"), tenMinutesAgo))).commit();

        LocationCache cache = new LocationCache();
        assertNull(cache.getFreshLocation(60_000));
        // The record is ten minutes old: stale for a one-minute window, fresh for a twenty-minute
        // one, while getCachedCity ignores age altogether.
        assertNotNull(cache.getFreshLocation(20 * 60_000L));
        assertEquals("上海", cache.getCachedCity());
    }
}
