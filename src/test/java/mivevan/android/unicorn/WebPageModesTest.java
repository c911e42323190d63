/*
 * Opens web pages in three setups and checks one behaviour of each. An asset page gets an injected
 * bridge script. A page marked "_fli_overlay=true" accepts a bridge call that turns off pull
 * refresh. A tab fragment whose poplayer count is not a number still resumes and stores the count
 * as 0.
 */
package mivevan.android.unicorn;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.taobao.trip.journey.ui.fragment.JourneyHomeWeexPageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import mivevan.android.unicorn.webview.TripWebview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Web pages in their modes: an asset page, a half-screen page and a tab page with a poplayer link. */
@RunWith(RobolectricTestRunner.class)
public class WebPageModesTest {

    /**
     * Starts the web view activity for a url, lets its main-thread work run for one second, then
     * returns the web view it built, or null.
     */
    private static TripWebview openPage(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("zenvelix://act_webview")).putExtra("url", url);
        ActWebviewActivity page = Robolectric.buildActivity(ActWebviewActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return findWebview(page.getWindow().getDecorView());
    }

    /**
     * Depth-first search that returns the first TripWebview in the tree, or null. For a plain View
     * the loop condition fails at once.
     */
    private static TripWebview findWebview(View view) {
        if (view instanceof TripWebview) {
            return (TripWebview) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TripWebview found = findWebview(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void pageOfTheAppsAssetsGetsTheBridgeScript() {
        TripWebview web = openPage("file:///android_asset/trip.html");
        // The injected script containing 'methodChannel' is the bridge code given to asset pages.
        assertTrue(web.getInjectScript().contains("'methodChannel'"));
    }

    @Test
    public void halfScreenPageCanTurnOffPullRefresh() throws Exception {
        // The flag is appended with "&", which relies on the journey URL already having a query.
        TripWebview web = openPage(JourneyHomeWeexPageFragment.HOME_ONLINE_URL + "&_fli_overlay=true");
        JSONObject params = new JSONObject();
        // The values are strings, as a page would send them. "false" turns pull refresh off.
        params.put("enable", "false");
        params.put("text_color", "#333333");
        CompletableFuture<String> answer = new CompletableFuture<>();
        web.getJsBridgeManager().call("set_enable_pullrefresh", params, answer::complete,
                fail -> answer.completeExceptionally(new AssertionError(fail)));
        // An empty JSON object is the expected success answer; a failure completes the future
        // exceptionally instead.
        assertEquals("{}", answer.get(10, TimeUnit.SECONDS));
    }

    @Test
    public void tabPageWithAPoplayerCountThatIsNoNumberOpens() {
        Bundle args = new Bundle();
        // The poplayer count "once" is not a number. The test expects it to be stored as 0 rather
        // than to stop the fragment.
        args.putString("url", JourneyHomeWeexPageFragment.HOME_ONLINE_URL
                + "&_fli_poplayer_url=https%3A%2F%2Fm.travel.example%2Flayer&_fli_poplayer_count=once");
        TabWebviewFragment tab = new TabWebviewFragment();
        tab.setArguments(args);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so it follows the host, which is already
        // resumed.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(tab.isResumed());
        // The count is read back from the same arguments bundle the fragment was given, with a
        // default of -1, so 0 shows the fragment wrote it.
        assertEquals(0, args.getInt("_fli_poplayer_count", -1));
    }
}
