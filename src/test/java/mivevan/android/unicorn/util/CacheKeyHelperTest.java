/*
 * Checks CacheKeyHelper.getKey under Robolectric with a plain Application. The key is the URL's
 * host and path without its scheme, followed only by the query parameters named in the
 * comma-separated first argument. Other parameters, and the order of parameters, leave the key
 * unchanged.
 */
package mivevan.android.unicorn.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** How multi-tab page configs tell pages apart. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CacheKeyHelperTest {

    @Test
    public void pageKeyArgumentsSeparatePagesOthersDoNot() {
        // The space after the comma in "tab, city" is tolerated. tab=1 is kept, spm is dropped,
        // and the absent city parameter adds nothing.
        String a = CacheKeyHelper.getKey("tab, city", "https://h5.example/act/index.html?tab=1&spm=x", false);
        assertEquals("h5.example/act/index.html?tab=1", a);
        assertEquals(a, CacheKeyHelper.getKey("tab,city", "https://h5.example/act/index.html?spm=y&tab=1", false));
        // Only the value of a named parameter separates pages, so tab=2 yields a different key.
        assertNotEquals(a, CacheKeyHelper.getKey("tab,city", "https://h5.example/act/index.html?tab=2", false));
    }

    @Test
    public void withoutPageKeyOnlyThePageCounts() {
        // With a null page-key list, every query parameter is dropped.
        assertEquals("h5.example/act/index.html",
                CacheKeyHelper.getKey(null, "https://h5.example/act/index.html?tab=1", false));
        // A null URL yields an empty key, not null.
        assertEquals("", CacheKeyHelper.getKey("tab", null, false));
    }
}
