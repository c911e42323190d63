/*
 * Tests that a cross-sale yellow-bar row still passes its href to the click listener when its tag
 * image fails to load. The tag URL points at a local server with no handlers. The test waits for
 * the failure to be posted to the main looper, runs it, then clicks the row and checks the
 * recorded hrefs.
 */
package com.taobao.trip.commonbusiness.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.taobao.trip.commonbusiness.netrequest.QueryTMSResourcesNet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

/** A yellow-bar row of the pay-success page's cross sale. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CrossSaleM01ItemViewTest {

    @Test
    public void rowStillOpensItsLinkWhenTheHotTagFailsToLoad() throws Exception {
        // A server that has no images: the tag's link is dead (404).
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        // A server with no contexts answers every path with 404.
        server.start();
        try {
            QueryTMSResourcesNet.CrossSaleYellowbar bar = new QueryTMSResourcesNet.CrossSaleYellowbar();
            bar.text = "Hotels near you";
            bar.href = "page://hotel_home";
            // Built from the bound port so the request reaches this server.
            bar.tagImage = "http://localhost:" + server.getAddress().getPort() + "/hot_tag.png";
            final List<String> opened = new ArrayList<>();
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            // The listener records only the href, so the assertion checks which link the click
            // opened.
            CrossSaleM01ItemView row = new CrossSaleM01ItemView(activity, bar, new PaySuccessClickLinstener() {
                @Override
                public void onPaySuccessItemClick(String href, String name, String hrefType, String ext) {
                    opened.add(href);
                }
            });

            // The tag is fetched on a worker thread; its failure is told on the main thread.
            shadowOf(Looper.getMainLooper()).idle();
            // Waits up to 500 × 10 ms of real time until the worker thread has queued something on
            // the main looper, that is, until the looper stops being idle.
            for (int i = 0; i < 500 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
                Thread.sleep(10);
            }
            // Runs the posted failure callback before the click.
            shadowOf(Looper.getMainLooper()).idle();
            row.performClick();

            assertEquals("[page://hotel_home]", opened.toString());
        } finally {
            // Stopped in finally so a failed assertion does not leave the port bound.
            server.stop(0);
        }
    }
}
