/*
 * Checks the static mergeJson and copyJson of JsonUtil on fastjson objects. Merge walks src into
 * dest, recursing where both sides hold objects and otherwise putting in a copy of the source
 * value. Copy duplicates nested objects and arrays, so edits to the copy leave the original
 * unchanged.
 */
package com.alibaba.android.ultron.ext.event.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;

/** Deep copy and deep merge of event JSON payloads. */
public class JsonUtilTest {

    @Test
    public void mergeRecursesIntoObjectsAndReplacesScalarsAndArrays() {
        JSONObject dest = JSON.parseObject("{\"a\":{\"x\":1,\"y\":2},\"list\":[1,2,3],\"s\":\"old\",\"keep\":true}");
        JSONObject src = JSON.parseObject("{\"a\":{\"y\":20,\"z\":30},\"list\":[{\"k\":\"v\"}],\"s\":\"new\",\"s2\":{\"n\":1}}");
        JsonUtil.mergeJson(dest, src);
        // a is merged key by key (x kept, y overwritten, z added), list is replaced whole, s is
        // overwritten, keep is untouched and s2 is added.
        assertEquals(JSON.parseObject("{\"a\":{\"x\":1,\"y\":20,\"z\":30},\"list\":[{\"k\":\"v\"}],"
                + "\"s\":\"new\",\"keep\":true,\"s2\":{\"n\":1}}"), dest);

        // Merged sub-objects are copies, not the source's own objects.
        assertNotSame(src.getJSONObject("s2"), dest.getJSONObject("s2"));
        assertNotSame(src.getJSONArray("list").get(0), dest.getJSONArray("list").get(0));
        // A null source leaves dest unchanged.
        JsonUtil.mergeJson(dest, null);
        assertEquals("new", dest.getString("s"));
    }

    @Test
    public void copyIsDeep() {
        JSONObject original = JSON.parseObject("{\"o\":{\"p\":[{\"q\":1},[2,3]]}}");
        JSONObject copy = JsonUtil.copyJson(original);
        assertEquals(original, copy);
        // Changing a nested object and a nested array in the copy must not reach the original,
        // which proves both levels are copied.
        copy.getJSONObject("o").getJSONArray("p").getJSONObject(0).put("q", 99);
        copy.getJSONObject("o").getJSONArray("p").getJSONArray(1).add(4);
        assertEquals(1, original.getJSONObject("o").getJSONArray("p").getJSONObject(0).getIntValue("q"));
        assertEquals(2, original.getJSONObject("o").getJSONArray("p").getJSONArray(1).size());
    }
}
