package com.taobao.trip.crossbusiness.home.router;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.taobao.trip.crossbusiness.home.TrafficHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import mivevan.android.context.StaticContext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The traffic entries route, once the so loader reports their group loaded, to the traffic home on their
 * business's tab, and the router closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TrafficHomeRouterActivityTest {

    @Test
    public void flightHomeRoutesToTrafficHomeOnFlight() throws InterruptedException {
        assertRoutes("zenvelix://flight_home", "flight");
    }

    @Test
    public void trainHomeRoutesToTrafficHomeOnTrain() throws InterruptedException {
        assertRoutes("zenvelix://train_home", "train");
    }

    @Test
    public void pageOfNoTrafficBusinessRoutesToTrafficHomeOnFlight() throws InterruptedException {
        assertRoutes("zenvelix://car_home", "flight");
    }

    private static void assertRoutes(String url, String business) throws InterruptedException {
        // The navigator drops a second open of one page within a second (FirstCheck), and both routes open
        // the traffic home.
        Thread.sleep(1000);
        Application app = RuntimeEnvironment.getApplication();
        StaticContext.setApplication(app);
        ActivityController<TrafficHomeRouterActivity> router = Robolectric.buildActivity(
                TrafficHomeRouterActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(url))).setup();
        // The router asks the loader for its group on a thread of its own, routes from its answer, then closes.
        long deadline = System.nanoTime() + 10_000_000_000L;
        while (!router.get().isFinishing() && System.nanoTime() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        assertTrue(router.get().isFinishing());
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(TrafficHomeActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(business, started.getStringExtra("traffic_biz"));
    }
}
