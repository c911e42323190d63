/*
 * Checks that appendQuery trims the link and value, replaces an existing key instead of adding a
 * second one, and leaves the link alone when key or value is blank; and that getQueryByKey and
 * getUrlParams return decoded values, with an empty string or empty map when nothing matches.
 */
package com.taobao.android.detail.core.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.net.Uri;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Adding and reading query parameters on item-detail links. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UrlUtilsTest {

    @Test
    public void appendQueryAddsOrReplacesAndKeepsPathAndFragment() {
        // Outer spaces on the link and value are trimmed but the value's inner space survives; the
        // spm already present is replaced, so the query still has two names, and path and fragment
        // are kept.
        Uri u = Uri.parse(UrlUtils.appendQuery(" https://d.example/item.htm?id=1&spm=a#sku ", "spm", " b c "));
        assertEquals("1", u.getQueryParameter("id"));
        assertEquals("b c", u.getQueryParameter("spm"));
        assertEquals("/item.htm", u.getPath());
        assertEquals("sku", u.getFragment());
        assertEquals(2, u.getQueryParameterNames().size());
    }

    @Test
    public void appendQueryIgnoresBlankKeyOrValue() {
        // A blank key or a null value gives back the trimmed link unchanged, while a blank link
        // gives null.
        assertEquals("https://d.example/x", UrlUtils.appendQuery("https://d.example/x ", " ", "v"));
        assertEquals("https://d.example/x", UrlUtils.appendQuery("https://d.example/x", "k", null));
        assertNull(UrlUtils.appendQuery("   ", "k", "v"));
    }

    @Test
    public void readsDecodedParameters() {
        String url = "https://d.example/item.htm?id=42&title=%E9%85%92%E5%BA%97&id=43";
        // With id repeated, both the single lookup and the map keep the first value, 42, and the
        // map holds one entry per key; the percent-encoded title comes back decoded.
        assertEquals("42", UrlUtils.getQueryByKey(url, "id"));
        assertEquals("酒店", UrlUtils.getQueryByKey(url, "title"));
        assertEquals("", UrlUtils.getQueryByKey(url, "missing"));
        assertEquals("", UrlUtils.getQueryByKey(null, "id"));

        Map<String, String> all = UrlUtils.getUrlParams(url);
        assertEquals(2, all.size());
        assertEquals("42", all.get("id"));
        assertEquals(0, UrlUtils.getUrlParams("https://d.example/").size());
    }
}
