package mivevan.android.unicorn;

import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taobao.trip.messagecenter.LocalGateway;
import com.zenvelix.fast.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import mivevan.android.unicorn.webview.TripWebChromeClient;
import mivevan.android.unicorn.webview.TripWebview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A web page sets up its view: the title bar above the page, which shows the title the page reports. */
@RunWith(RobolectricTestRunner.class)
public class BaseWebviewFragmentTest {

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
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        View bar = page.findViewById(R.id.webview_general_header);
        TripWebview web = findWebview(page.getWindow().getDecorView());
        assertNotNull(web);
        Rect barRect = new Rect();
        Rect webRect = new Rect();
        assertTrue(bar.getGlobalVisibleRect(barRect) && web.getGlobalVisibleRect(webRect));
        assertTrue(barRect.height() > 0 && webRect.top >= barRect.bottom);

        // The web engine reports the page's title to the page's chrome client.
        new TripWebChromeClient(web).onReceivedTitle(null, "上海三日游");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        TextView title = LocalGateway.findText(bar, "上海三日游");
        assertNotNull(title);
        assertTrue(title.getGlobalVisibleRect(new Rect()));
    }
}
