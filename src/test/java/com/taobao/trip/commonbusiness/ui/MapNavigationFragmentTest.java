/*
 * Starts the map-navigation page from a deep-link intent carrying start and destination
 * coordinates and names, then scans the activities it launched for a web-map navigation url. The
 * test environment has no map app installed, so the page must fall back to that url, whose from
 * and to parameters carry longitude, latitude and name.
 */
package com.taobao.trip.commonbusiness.ui;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.taobao.trip.common.app.TripBaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** With no map app installed, navigation opens the map web page from the start to the destination it is given. */
@RunWith(RobolectricTestRunner.class)
public class MapNavigationFragmentTest {

    @Test
    public void withoutMapAppsTheWebMapGetsStartAndDestination() {
        Application app = RuntimeEnvironment.getApplication();
        // The coordinates are given as gcj02 and appear in the url unchanged, so they pass through
        // without conversion.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("zenvelix://map_navigation"))
                .setClassName(app, "com.taobao.trip.common.app.page.map_navigation")
                .putExtra("lat", "39.9087").putExtra("lon", "116.3975").putExtra("address", "天安门")
                .putExtra("slat", "39.8654").putExtra("slon", "116.3786").putExtra("sname", "北京南站")
                .putExtra("lngLatType", "gcj02");
        Robolectric.buildActivity(TripBaseActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();

        Uri webMap = null;
        // Started activities are popped one at a time; the url may sit in a "url" extra or be the
        // intent's data, and the loop stops at the first web-map match or when none are left.
        for (Intent next; webMap == null && (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            String url = next.hasExtra("url") ? next.getStringExtra("url") : next.getDataString();
            if (url != null && url.startsWith("https://uri.amap.com/navigation")) {
                webMap = Uri.parse(url);
            }
        }
        assertNotNull(webMap);
        // Each point is written longitude first: slon 116.3786 and slat 39.8654 give
        // "116.3786,39.8654,北京南站".
        assertEquals("116.3786,39.8654,北京南站", webMap.getQueryParameter("from"));
        assertEquals("116.3975,39.9087,天安门", webMap.getQueryParameter("to"));
    }
}
