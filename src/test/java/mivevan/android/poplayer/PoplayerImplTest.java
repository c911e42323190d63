/*
 * Checks that showing the pop-up layer writes a pop-up count of 0 into the page's intent in two
 * cases. One is a web page opened without a url extra. The other is a deep link that carries its
 * own pop-up URL and count in its query. The test page reports an spm code taken from its "spm"
 * extra, and the pop-up service is fetched through GetIt.
 */
package mivevan.android.poplayer;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import mivevan.android.getit.GetIt;
import mivevan.android.tracker.page.TrackParams;

/** A page that comes back with a pop-up request takes its pop-up turn: its deep link's pop-up, or the server's. */
@RunWith(RobolectricTestRunner.class)
public class PoplayerImplTest {

    /**
     * The spm code comes from the intent so that each test can give its page a different one.
     */
    public static class TrackedPage extends Activity implements TrackParams {
        @Override
        public String getPageName() {
            return "TrackedPage";
        }

        @Override
        public String getPageSpmCnt() {
            return getIntent().getStringExtra("spm");
        }
    }

    private static Activity open(String link, String spm) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).putExtra("spm", spm);
        return Robolectric.buildActivity(TrackedPage.class, intent).setup().get();
    }

    @Test
    public void webPageWithoutUrlExtraTakesItsPopupTurn() {
        Activity page = open("zenvelix://act_webview", "181.1234567.0.0");
        GetIt.get(Poplayer.class).showPoplayer(page);
        // The count extra is read with a default of -1, so a result of 0 shows that the call wrote
        // it.
        assertEquals(0, page.getIntent().getIntExtra("_fli_poplayer_count", -1));
    }

    @Test
    public void deepLinkPopupWithUnreadableCountIsShownOnce() {
        // The count "two" is not a number. The test expects the pop-up to be treated as a single
        // showing.
        Activity page = open("zenvelix://page?_fli_poplayer_url=https%3A%2F%2Fm.example.com%2Fpop&_fli_poplayer_count=two",
                "181.7654321.0.0");
        GetIt.get(Poplayer.class).showPoplayer(page);
        // The URL-encoded pop-up address from the query ends up decoded in the intent's
        // "_fli_poplayer_url" extra.
        assertEquals("https://m.example.com/pop", page.getIntent().getStringExtra("_fli_poplayer_url"));
        assertEquals(0, page.getIntent().getIntExtra("_fli_poplayer_count", -1));
    }
}
