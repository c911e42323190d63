/*
 * Checks three router helpers. One normalises a URL by settling its scheme and cutting off the
 * query and fragment. Another recognises web-view page URLs. The third picks the current page from
 * a page or a page group. Pages are built as dynamic proxies, so the page interfaces need no real
 * implementation.
 */
package mivevan.android.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertSame;

import java.lang.reflect.Proxy;
import java.util.Stack;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Router URL rules: normalizing a page URL and telling web pages apart. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RouterUtilsTest {

    @Test
    public void normalizeSettlesSchemeAndDropsQueryAndFragment() {
        assertEquals("https://m.example.com/a/b", RouterUtils.normalizeUrl("//m.example.com/a/b?x=1#frag"));
        assertEquals("zenvelix://hotel_detail", RouterUtils.normalizeUrl("hotel_detail?id=3"));
        assertEquals("zenvelix://flight_list/home", RouterUtils.normalizeUrl("page://flight_list/home?from=x"));
        assertEquals("http://h.example/p", RouterUtils.normalizeUrl("http://h.example/p"));
        assertEquals("", RouterUtils.normalizeUrl(""));
        assertNull(RouterUtils.normalizeUrl(null));
    }

    @Test
    public void recognizesWebViewPages() {
        assertTrue(RouterUtils.isWebViewUrl("webview?url=https%3A%2F%2Fa.example"));
        assertTrue(RouterUtils.isWebViewUrl("page://weex_view?x=1"));
        assertFalse(RouterUtils.isWebViewUrl("zenvelix://hotel_detail"));
        assertFalse(RouterUtils.isWebViewUrl("zenvelix://WebView"));
        assertFalse(RouterUtils.isWebViewUrl(""));
    }

    @Test
    public void currentPageIsTheTopOfAGroupOrThePageItself() {
        ZenvelixPage first = page(ZenvelixPage.class, null);
        ZenvelixPage top = page(ZenvelixPage.class, null);
        Stack<ZenvelixPage> stack = new Stack<>();
        stack.push(first);
        stack.push(top);
        ZenvelixPageGroup group = page(ZenvelixPageGroup.class, stack);

        // For a group, the current page is the top of its stack, which is the last page pushed. A
        // plain page is its own current page, and anything else, including null, gives null.
        assertSame(top, RouterUtils.getCurrentPage(group));
        assertSame(first, RouterUtils.getCurrentPage(first));
        assertNull(RouterUtils.getCurrentPage("not a page"));
        assertNull(RouterUtils.getCurrentPage(null));
    }

    /**
     * Builds a proxy for the given interface. getPageStack returns the given stack, equals and
     * hashCode follow identity, toString gives the interface's simple name, and other methods
     * return null.
     */
    private static <T> T page(Class<T> type, Stack<ZenvelixPage> stack) {
        Object[] self = new Object[1];
        self[0] = Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, m, args) -> {
            switch (m.getName()) {
                case "getPageStack": return stack;
                // A proxy also routes equals and hashCode to its handler, so both are answered
                // here by identity to keep them consistent with each other.
                case "equals": return proxy == args[0];
                case "hashCode": return System.identityHashCode(proxy);
                case "toString": return type.getSimpleName();
                default: return null;
            }
        });
        return type.cast(self[0]);
    }
}
