package com.taobao.trip.common.app;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;

import com.taobao.trip.scancode.ui.ScanHelperActivity;
import com.taobao.trip.usercenter.ui.UserCenterReportFragment;

import org.junit.Before;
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
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ScanHelperActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void fragmentPageOpensItsFragmentInTripBaseActivity() throws Exception {
        assertTrue(UniApi.getNavigator().openPage(app, "report_page", null));
        Intent started = shadowOf(app).getNextStartedActivity();
        ActivityInfo info = app.getPackageManager().getActivityInfo(started.getComponent(), 0);
        assertEquals(TripBaseActivity.class.getName(), info.targetActivity);

        TripBaseActivity host = Robolectric.buildActivity(TripBaseActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(UserCenterReportFragment.class, host.getCurrentFragment().getClass());
        assertEquals("report_page", host.getCurrentFragment().getFusionPageName());
    }
}
