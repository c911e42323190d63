/*
 * Checks under Robolectric that EvvitraOpenJdDplinkActivity, opened through its start helper,
 * launches an intent for result whose data is the deep link, and finishes once that result
 * arrives.
 */
package cn.evvitra.ad.inland.ad.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The page opens the ad's deep link for a result and closes once the target app reports back. */
@RunWith(RobolectricTestRunner.class)
public class EvvitraOpenJdDplinkActivityTest {

    @Test
    public void opensTheDeepLinkAndClosesOnItsResult() {
        String link = "openapp.shop://virtual?params=item42";
        EvvitraOpenJdDplinkActivity.start(Robolectric.buildActivity(Activity.class).setup().get(),
                link, "m1", "r1", "https://shop.example/item42", "x", null);
        // The intent that start sent is read back from the application shadow and used to create
        // the page with its extras.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        EvvitraOpenJdDplinkActivity page = Robolectric.buildActivity(EvvitraOpenJdDplinkActivity.class, started).setup().get();

        ShadowActivity.IntentForResult opened = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(Uri.parse(link), opened.intent.getData());
        // A RESULT_OK with no data stands in for the target app reporting back; afterwards the
        // page must be finishing.
        shadowOf(page).receiveResult(opened.intent, Activity.RESULT_OK, null);

        assertTrue(page.isFinishing());
    }
}
