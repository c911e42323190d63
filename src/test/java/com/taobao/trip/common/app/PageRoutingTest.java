/*
 * Drives the app's navigator with page names and links, then checks which activity the system is
 * asked to start. For fragment pages it also builds that activity from the captured intent and
 * checks which fragment it shows. setUp registers the Robolectric application with StaticContext
 * before each test. Started intents are read back from the application's shadow queue in the order
 * they were started. The main looper is idled after an activity is built, so posted fragment
 * transactions run before the assertions.
 */
package com.taobao.trip.common.app;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.taobao.trip.scancode.ui.ScanHelperActivity;
import com.taobao.trip.usercenter.ui.UserCenterReportFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import mivevan.android.context.StaticContext;
import mivevan.android.uniapi.UniApi;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Pages opened by name through the app's navigator: an activity page resolves to its activity, and a fragment
 * page to TripBaseActivity (through its alias in the manifest), which shows the page's fragment.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PageRoutingTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        StaticContext.setApplication(app);
    }

    @Test
    public void activityPageOpensItsActivity() {
        assertTrue(UniApi.getNavigator().openPage(app, "scan_helper", null));
        // getNextStartedActivity takes the oldest intent not yet read, so each call sees the
        // intent from the openPage just before it.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ScanHelperActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void fragmentPageOpensItsFragmentInTripBaseActivity() throws Exception {
        assertTrue(UniApi.getNavigator().openPage(app, "report_page", null));
        Intent started = shadowOf(app).getNextStartedActivity();
        // The intent names the manifest alias, and the alias's targetActivity tells which real
        // class it stands for.
        ActivityInfo info = app.getPackageManager().getActivityInfo(started.getComponent(), 0);
        assertEquals(TripBaseActivity.class.getName(), info.targetActivity);

        // Building the activity from the same intent shows what the alias opens; idling the main
        // looper lets queued fragment work finish before getCurrentFragment is read.
        TripBaseActivity host = Robolectric.buildActivity(TripBaseActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(UserCenterReportFragment.class, host.getCurrentFragment().getClass());
        assertEquals("report_page", host.getCurrentFragment().getFusionPageName());
    }

    /** A web page link opens its page when the caller hands no extras. */
    @Test
    public void webPageOpensWithoutExtras() {
        // The url parameter is percent-encoded, so the whole web address rides in one query value
        // of the page link, and the extras argument is null.
        assertTrue(UniApi.getNavigator().openPage(app, "webview?url=https%3A%2F%2Fm.example.com%2Fa", null));
        assertNotNull(shadowOf(app).getNextStartedActivity());
    }

    /** A hotel web link that asks for the downgrade opens with the url the hotel route converted. */
    @Test
    public void hotelDowngradeWebLinkOpensTheConvertedUrl() {
        // is_my_nearby=1 in the link is expected to come out as isLBS=1 in the url extra of the
        // started intent; the url is the assertion message, so a failure shows what was produced.
        assertTrue(UniApi.getNavigator().openPage(app, "https://h.example/list?hotel_downgrade=hotel_list&is_my_nearby=1", null));
        String url = shadowOf(app).getNextStartedActivity().getStringExtra("url");
        assertTrue(url, url.contains("isLBS=1"));
    }

    @Test
    public void namedActivityPagesOpenTheirActivities() {
        // Each pair is a link and the activity class it must start; the links cover bare page
        // names, custom schemes, and a path segment after the page name.
        String[][] pages = {
                {"hotel_new_calendar", "com.taobao.trip.hotel.ui.HotelNewCalendarActivity"},
                {"page://common_publish_tp", "com.taobao.trip.commonbusiness.customizationpublisher.ui.FliggyCustomizationPublisherActivity"},
                {"trip_rate_list", "com.taobao.trip.picturecomment.ui.PictureCommentListActivity"},
                {"zenvelix://destination_independent", "com.taobao.trip.destination.ui.dynamicx.DestinationActivty"},
                {"page://home_tab/2", "com.taobao.trip.home.MagicWindowActivity"},
                {"page://message_center_tab_unique", "com.taobao.trip.messagecenter.home.fragment.MessageCenterHomeActivity"},
                {"page://safemode", "mivevan.android.safemode.SafeModeActivity"},
        };
        for (String[] page : pages) {
            // Each link is the assertion message, so a failure names the page that went wrong; the
            // queue is read right after each open, which keeps every intent paired with its link.
            assertTrue(page[0], UniApi.getNavigator().openPage(app, page[0], null));
            assertEquals(page[0], page[1], shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** A fragment page survives its activity being recreated, as on a rotation. */
    @Test
    public void fragmentPageSurvivesRecreation() {
        // The link's intent is resolved through the manifest, so the activity is built the way the
        // system would start it for that link.
        ActivityController<TripBaseActivity> host =
                Robolectric.buildActivity(TripBaseActivity.class, link("zenvelix://message_center_travel_msg_settings")).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // recreate destroys the activity and rebuilds it from its saved state; afterwards the
        // settings fragment must still be the one shown.
        host.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.taobao.trip.messagecenter.settings.fragment.TravelMessageSettingFragment",
                host.get().getCurrentFragment().getClass().getName());
    }

    /** A link opens a fragment page through its alias, web tab pages (not TripBaseFragments) included. */
    @Test
    public void namedFragmentPagesShowTheirFragments() {
        // Each pair is a page name and a fragment class; each page is opened in a fresh activity,
        // and its fragment is looked up by a tag equal to the page name.
        String[][] pages = {
                {"publish_album_page", "com.zenvelix.photoselect.ui.ZenvelixPhotoSelectFragment"},
                {"message_center_merchants", "com.taobao.trip.messagecenter.imba.ImbaConversationFragment"},
                {"common_info", "com.taobao.trip.usercenter.commoninfos.UserCenterPassengerListFragment"},
                {"user_center_unique", "com.taobao.trip.usercenter.ui.UsercenterHomeFragment"},
                {"home_main_tab", "com.taobao.trip.home.dinamicx.jim.JimHomePageFragment"},
                {"destination_tab_home", "com.taobao.trip.destination.ui.TravelGuideHomePreFragment"},
                {"journey_home", "com.taobao.trip.journey.ui.fragment.JourneyHomeWeexPageFragment"},
                {"home_dynamic_h5_tab", "com.taobao.trip.home.innertab.dynamic.h5.TabHomeDynamicH5Fragment"},
                {"collect_energy_tab_unique", "com.taobao.trip.home.tab.collect_energy.CollectEnergyFragment"},
        };
        TripBaseActivity host = null;
        for (String[] page : pages) {
            // After the loop, host is the last activity built, the collect-energy tab page, which
            // the back check below uses.
            host = Robolectric.buildActivity(TripBaseActivity.class, link("zenvelix://" + page[0])).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            Fragment shown = host.getSupportFragmentManager().findFragmentByTag(page[0]);
            assertNotNull(page[0], shown);
            assertEquals(page[0], page[1], shown.getClass().getName());
        }
        // Back on a web tab page alone closes its activity (the last page after opening home).
        host.onBackPressed();
        // Idling for one second lets any delayed back handling run before isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(host.isFinishing());
    }

    /** The query of a zenvelix://NAME?k=v link reaches the page as its arguments do. */
    @Test
    public void linkQueryReachesThePage() {
        // The link's query values are expected to reach the map page as arguments, and that page
        // in turn starts a web map url built from them.
        Robolectric.buildActivity(TripBaseActivity.class,
                link("zenvelix://map_navigation?lat=39.9087&lon=116.3975&address=West")).setup();
        shadowOf(Looper.getMainLooper()).idle();
        String webMap = null;
        // Drains started intents until one carries a navigation url, taken from the url extra or
        // else from the intent data; other intents started along the way are skipped.
        for (Intent next; webMap == null && (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            String url = next.hasExtra("url") ? next.getStringExtra("url") : next.getDataString();
            webMap = url != null && url.startsWith("https://uri.amap.com/navigation") ? url : null;
        }
        assertNotNull(webMap);
        // The to parameter is expected as longitude, latitude, address: lon 116.3975, lat 39.9087
        // and address West give 116.3975,39.9087,West.
        assertEquals("116.3975,39.9087,West", Uri.parse(webMap).getQueryParameter("to"));
    }

    /** The intent the system gives for a link: the component its manifest filter resolves to. */
    private Intent link(String url) {
        // Setting the package keeps resolution inside the app; the resolved name may be an alias,
        // and it is set as the explicit component so the activity starts as it would for the link.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage(app.getPackageName());
        ActivityInfo info = intent.resolveActivityInfo(app.getPackageManager(), 0);
        return intent.setClassName(app, info.name);
    }
}
