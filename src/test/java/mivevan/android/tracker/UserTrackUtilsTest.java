/*
 * Checks two tracker helpers. One gives the page URL reported for a web page activity, taken from
 * its "url" extra. The other decides whether a URL is inner, judging only by its host.
 */
package mivevan.android.tracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The page url and inner-page rules the page trackers report by. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserTrackUtilsTest {

    /**
     * Only constructs the activity, without running its lifecycle. The url extra is left out when
     * it is null.
     */
    private static Activity page(String link, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        if (url != null) {
            intent.putExtra("url", url);
        }
        return Robolectric.buildActivity(Activity.class, intent).get();
    }

    @Test
    public void webPageUrlComesFromItsUrlExtra() {
        // With no url extra, the reported URL is an empty string.
        assertEquals("", UserTrackUtils.getPageUrl(page("zenvelix://act_webview", null)));
        // A flutter_transparent page reports its own link without the query, with the flutter_path
        // from the url extra appended as a path.
        assertEquals("zenvelix://flutter_transparent/trip/home",
                UserTrackUtils.getPageUrl(page("zenvelix://flutter_transparent?x=1",
                        "https://cdn.zenvelix.com/f?flutter_path=/trip/home")));
    }

    @Test
    public void innerUrlIsJudgedByItsHost() {
        assertTrue(UserTrackUtils.isInnerUrl("https://m.taobao.com/a?b=1"));
        // A host name inside the query does not make a URL inner; only the real host counts.
        assertFalse(UserTrackUtils.isInnerUrl("https://shop.example/a?from=//m.taobao.com/"));
    }
}
