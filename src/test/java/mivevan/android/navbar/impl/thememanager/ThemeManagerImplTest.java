/*
 * Checks that a theme manager created after theme data is cached in shared preferences applies the
 * theme only to pages whose tracked URL matches the cached white list. The test activity reports
 * its URL from the "url" extra. The stored JSON holds one theme whose h5 white list contains
 * "/detail".
 */
package mivevan.android.navbar.impl.thememanager;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.taobao.trip.messagecenter.LocalGateway;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import mivevan.android.navbar.thememanager.IZenvelixTheme;
import mivevan.android.appcompat.FSharedPreferences;
import mivevan.android.tracker.page.TrackUrlParams;

/** A cached theme dresses the pages its white list names, and only those. */
@RunWith(RobolectricTestRunner.class)
public class ThemeManagerImplTest {

    /**
     * Test page whose tracking interface reports the URL from its intent's "url" extra, which is
     * the value matched against the h5 white list.
     */
    public static class WebPage extends Activity implements TrackUrlParams {
        @Override
        public String getPageName() {
            return "WebPage";
        }

        @Override
        public String getPageSpmCnt() {
            return "181.1234567.0.0";
        }

        @Override
        public String getPageUrl() {
            return getIntent().getStringExtra("url");
        }
    }

    private static Activity page(String url) {
        return Robolectric.buildActivity(WebPage.class, new Intent().putExtra("url", url)).setup().get();
    }

    @Test
    public void trackedWebPageOnTheWhiteListGetsTheTheme() throws Exception {
        // Written and committed synchronously before the manager is built, so the data is already
        // stored when the manager starts.
        FSharedPreferences.getSharedPreferences("theme_manager").edit().putString("data",
                "{\"result\":[{\"id\":\"spring\",\"navbar\":{\"themeColor\":\"#FF5000\",\"whiteList\":{\"h5\":[\"/detail\"]}}}]}")
                .commit();
        ThemeManagerImpl manager = new ThemeManagerImpl();
        Activity listed = page("https://m.example.com/detail.html");
        // The listed page's path contains "/detail", so its theme is expected to be enabled. The
        // check is passed to LocalGateway.await rather than asserted directly.
        assertTrue(LocalGateway.await(() -> manager.getTheme(listed).isEnabled()));
        // "/list.html" matches no white list entry, so this page gets a theme that reports itself
        // disabled.
        IZenvelixTheme other = manager.getTheme(page("https://m.example.com/list.html"));
        assertFalse(other.isEnabled());
    }
}
