/*
 * Converts a sample parameter map to a Bundle, a Bundle of serializable values, a JSON object and
 * a map of strings. It checks how each conversion handles plain values, a null value and a nested
 * map.
 */
package mivevan.android.appcompat.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Page parameters moved between maps, bundles and JSON when a page is opened or tracked. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConvertUtilsTest {

    /**
     * Insertion-ordered sample covering a string, an int, a boolean, a long, a null value and a
     * nested map.
     */
    private static Map<String, Object> params() {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("city", "杭州");
        m.put("days", 3);
        m.put("vip", true);
        m.put("ts", 1700000000000L);
        m.put("none", null);
        Map<String, Object> nested = new HashMap<>();
        nested.put("k", "v");
        m.put("extra", nested);
        return m;
    }

    @Test
    public void mapToBundleKeepsTypesAndFlattensNestedMaps() {
        Bundle b = ConvertUtils.toBundle(params());
        assertEquals("杭州", b.getString("city"));
        assertEquals(3, b.getInt("days"));
        assertTrue(b.getBoolean("vip"));
        assertEquals(1700000000000L, b.getLong("ts"));
        // The null entry is left out of the Bundle rather than stored as null.
        assertFalse(b.containsKey("none"));
        // The nested map is stored as a JSON string, so it is parsed back to read its key.
        assertEquals("v", JSON.parseObject(b.getString("extra")).getString("k"));

        Bundle tracked = ConvertUtils.toSerializableBundle(params());
        // The serializable variant stores the nested map as a JSONObject instead of a string.
        assertEquals("v", ((JSONObject) tracked.getSerializable("extra")).getString("k"));
    }

    @Test
    public void bundleToJsonAndMapToStrings() {
        JSONObject json = ConvertUtils.toJsonObject(ConvertUtils.toBundle(params()));
        assertEquals(3, json.getIntValue("days"));
        assertEquals("杭州", json.getString("city"));
        // A null Bundle gives an empty JSON object, while a null map below gives null.
        assertTrue(ConvertUtils.toJsonObject(null).isEmpty());

        Map<String, String> strings = ConvertUtils.toStringMap(params());
        assertEquals("3", strings.get("days"));
        assertEquals("", strings.get("none"));
        assertEquals("true", strings.get("vip"));
        assertNull(ConvertUtils.toStringMap(null));
    }
}
