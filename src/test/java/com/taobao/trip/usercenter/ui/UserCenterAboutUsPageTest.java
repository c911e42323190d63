/*
 * Opens the about page by its name through the navigator, then builds a TripBaseActivity from the
 * Intent that call started and checks that it hosts UserCenterAboutUsFragment. The privacy row is
 * then clicked and the next started Intent is read. Its data must point to the web page, and its
 * url extra must be the policy address. The main looper is idled after each step, before anything
 * is checked.
 */
package com.taobao.trip.usercenter.ui;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.taobao.trip.common.app.TripBaseActivity;
import com.zenvelix.fast.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import mivevan.android.context.StaticContext;
import mivevan.android.uniapi.UniApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The about page opens by name, and its privacy row opens the privacy policy in the web page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserCenterAboutUsPageTest {

    @Test
    public void privacyRowOpensThePolicyInTheWebPage() {
        Application app = RuntimeEnvironment.getApplication();
        StaticContext.setApplication(app);
        assertTrue(UniApi.getNavigator().openPage(app, "aboutus", null));
        // openPage only starts an Intent; the page exists once an activity is built from that
        // Intent.
        Intent started = shadowOf(app).getNextStartedActivity();
        TripBaseActivity host = Robolectric.buildActivity(TripBaseActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(UserCenterAboutUsFragment.class, host.getCurrentFragment().getClass());

        // performClick returns true only when the row has a click listener that ran.
        assertTrue(host.findViewById(R.id.usercenter_about_us_rl_privacy).performClick());
        shadowOf(Looper.getMainLooper()).idle();
        Intent web = shadowOf(app).getNextStartedActivity();
        // The data string is also the assertion message, so a failure prints the link that was
        // opened.
        assertTrue(String.valueOf(web.getData()), String.valueOf(web.getData()).contains("act_webview"));
        assertEquals("http://terms.cdn.example/legal-agreement/terms/Travel/Travel201907301019_39274.html",
                web.getExtras().getString("url"));
    }
}
