/*
 * Pins how shop links are read: parseUriParams merges the query's parameters with those in the
 * fragment, whether after its question mark or among its ampersand items, and adds a shop id taken
 * from the host; normalizeShopUrl moves a link's query and fragment onto the fixed shop page;
 * parseBoolean takes only lowercase true as true.
 */
package com.taobao.tao.shop.rule.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Shop links: parameters from query and fragment, shop id from the host, the normalized shop page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RuleUtilTest {

    @Test
    public void collectsQueryAndFragmentParamsAndShopIdFromHost() {
        // Only key=value items are kept: the bare flag has no value and x=y=z has two equals
        // signs, so neither appears; b and c come from the fragment after its question mark.
        Map<String, String> p = RuleUtil.parseUriParams(
                Uri.parse("https://shop123.m.shopmall.example/index?a=1&flag&x=y=z#/home?b=2&c=3"));
        assertEquals("1", p.get("a"));
        assertEquals("2", p.get("b"));
        assertEquals("3", p.get("c"));
        // The digits after shop in the host's first label, 123, become shop_id.
        assertEquals("123", p.get("shop_id"));
        assertFalse(p.containsKey("flag"));
        assertFalse(p.containsKey("x"));
    }

    @Test
    public void fragmentAmpersandItemsAreParamsAndHostShopIdWins() {
        // The fragment tab&d=4 is split on ampersands, so d=4 is kept while tab has no value; the
        // host's 9 overrides the query's shop_id=5.
        Map<String, String> p = RuleUtil.parseUriParams(
                Uri.parse("http://shop9.shopmall.example/?shop_id=5#tab&d=4"));
        assertEquals("4", p.get("d"));
        assertEquals("9", p.get("shop_id"));

        Map<String, String> other = RuleUtil.parseUriParams(Uri.parse("http://m.other.example/?shop_id=5"));
        assertEquals("5", other.get("shop_id"));
        // On a host without the shop-number form the query's shop_id stays, and a null uri gives
        // null rather than an empty map.
        assertNull(RuleUtil.parseUriParams(null));
    }

    @Test
    public void normalizeKeepsQueryAndFragmentOnTheShopPage() {
        // Scheme, host and path are replaced while query and fragment are carried over as written,
        // so %20 stays encoded; with neither only the bare page remains, and an empty string gives
        // null.
        assertEquals("http://shop.m.shopmall.example/shop/allweex_loft_index.htm?shop_id=7&x=%20#top",
                RuleUtil.normalizeShopUrl("https://a.example/some/path?shop_id=7&x=%20#top"));
        assertEquals("http://shop.m.shopmall.example/shop/allweex_loft_index.htm",
                RuleUtil.normalizeShopUrl("https://a.example/"));
        assertNull(RuleUtil.normalizeShopUrl(""));
    }

    @Test
    public void onlyLowercaseTrueIsTrue() {
        assertTrue(RuleUtil.parseBoolean("true"));
        // Case matters, so TRUE is false, and null is false rather than an exception.
        assertFalse(RuleUtil.parseBoolean("TRUE"));
        assertFalse(RuleUtil.parseBoolean(null));
    }
}
