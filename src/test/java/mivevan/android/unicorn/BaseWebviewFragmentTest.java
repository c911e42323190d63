/*
 * Opens the web view activity twice. The first run uses a packaged asset page to check that the
 * title bar sits above the web view and shows the title the page reports. The second uses a
 * whitelisted journey URL to check that it loads without a warning and that its JS bridge answers
 * a client_info call. findWebview walks the decor view tree to find the web view the activity
 * created.
 */
package mivevan.android.unicorn;

import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.taobao.trip.journey.ui.fragment.JourneyHomeWeexPageFragment;
import com.taobao.trip.messagecenter.LocalGateway;
import com.zenvelix.fast.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import mivevan.android.unicorn.webview.TripWebChromeClient;
import mivevan.android.unicorn.webview.TripWebview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A web page sets up its view: the title bar above the page, which shows the title the page reports. A page on a host of
 * the app's built-in whitelist loads without a warning, and its bridge answers calls above level 0.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseWebviewFragmentTest {

    /**
     * Depth-first search that returns the first TripWebview it meets, or null. For a plain View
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
    public void pageShowsItsTitleBarWithTheTitleThePageReports() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("zenvelix://act_webview"))
                .putExtra("url", "file:///android_asset/trip.html");
        ActWebviewActivity page = Robolectric.buildActivity(ActWebviewActivity.class, intent).setup().get();
        // One second of main looper time lets the queued setup and load tasks run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        View bar = page.findViewById(R.id.webview_general_header);
        TripWebview web = findWebview(page.getWindow().getDecorView());
        assertNotNull(web);
        Rect barRect = new Rect();
        Rect webRect = new Rect();
        // Both views must be on screen with a real size, since getGlobalVisibleRect returns false
        // for a view that is not visible.
        assertTrue(bar.getGlobalVisibleRect(barRect) && web.getGlobalVisibleRect(webRect));
        // The web view's top edge at or below the bar's bottom edge means the bar sits above the
        // page rather than over it.
        assertTrue(barRect.height() > 0 && webRect.top >= barRect.bottom);

        // The web engine reports the page's title to the page's chrome client.
        new TripWebChromeClient(web).onReceivedTitle(null, "上海三日游");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The title is searched for as text inside the bar, so it must appear in the bar's own
        // view tree.
        TextView title = LocalGateway.findText(bar, "上海三日游");
        assertNotNull(title);
        assertTrue(title.getGlobalVisibleRect(new Rect()));
    }

    @Test
    public void pageOfTheAppsOwnHostLoadsAndItsBridgeAnswersAboveLevelZero() throws Exception {
        String journey = JourneyHomeWeexPageFragment.HOME_ONLINE_URL;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("zenvelix://act_webview")).putExtra("url", journey);
        ActWebviewActivity page = Robolectric.buildActivity(ActWebviewActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // No dialog means the whitelisted host raised no warning.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        TripWebview web = findWebview(page.getWindow().getDecorView());
        assertEquals(journey, web.getUrl());
        // client_info asks for level 1; a built-in host gives its page level 2.
        CompletableFuture<String> answer = new CompletableFuture<>();
        // Both the answer and the failure complete the future. A bridge failure therefore fails
        // the test with an AssertionError instead of running into the ten-second timeout.
        web.getJsBridgeManager().call("client_info", new JSONObject(), answer::complete,
                fail -> answer.completeExceptionally(new AssertionError(fail)));
        // The answer is JSON text, and the test only checks that it contains the Android client
        // type.
        assertTrue(answer.get(10, TimeUnit.SECONDS).contains("\"client_type\":\"android\""));
    }
}
