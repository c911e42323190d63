/*
 * Serves a canned city-list response through a local gateway, opens the station picker with train
 * extras, and checks what the screen shows and what a tap returns. The response holds a grid of
 * popular stations, an alphabet index section and one lettered grid. The test waits for a popular
 * station to appear, checks that another is on screen, finds the letter heading and taps a
 * station. The picker must then finish with RESULT_OK and the tapped name in its result, and
 * try-with-resources closes the gateway when the test ends.
 */
package com.taobao.trip.commonbusiness.cityselect.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import com.taobao.trip.messagecenter.LocalGateway;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The train station picker shows the gateway's sections through the shared blocks, and a tap returns the station. */
@RunWith(RobolectricTestRunner.class)
public class FliggyCitySelectActivityTest {

    @Test
    public void trainSectionsShowStationsAndATapReturnsOne() throws Exception {
        // Three sections: a grid of two popular stations, the index, and a grid titled with the
        // letter H that holds one station.
        String list = "{\"version\":\"1\",\"sections\":["
                + "{\"type\":\"grid\",\"title\":\"热门车站\",\"data\":[{\"title\":\"北京南\"},{\"title\":\"上海虹桥\"}]},"
                + "{\"type\":\"alphabetIndex\",\"title\":\"字母索引\"},"
                + "{\"type\":\"grid\",\"title\":\"H\",\"data\":[{\"title\":\"杭州东\"}]}]}";
        // Registers the canned JSON as the answer to the city-list query name.
        try (LocalGateway gateway = new LocalGateway().answer("mtop.trip.common.citylist.query", list)) {
            // As the traffic home opens it for the departure station.
            Intent intent = new Intent().putExtra("biz_name", "trainV1").putExtra("ad_city_type", 0);
            FliggyCitySelectActivity page = Robolectric.buildActivity(FliggyCitySelectActivity.class, intent).setup().get();
            View screen = page.getWindow().getDecorView();
            // The list arrives asynchronously, so the test waits until the station text is found
            // before checking anything else.
            assertTrue(LocalGateway.await(() -> LocalGateway.findText(screen, "上海虹桥") != null));
            Rect shown = new Rect();
            // getGlobalVisibleRect returns true only when part of the view is on screen, so the
            // first popular station must be visible and not merely inflated.
            assertTrue(LocalGateway.findText(screen, "北京南").getGlobalVisibleRect(shown));
            // The alphabet index lists the letter sections after it.
            TextView letter = LocalGateway.findText(screen, "H");
            assertNotNull(letter);

            // A tap on a station is expected to finish the picker with that station's name in the
            // result extras.
            assertTrue(LocalGateway.clickText(screen, "上海虹桥"));
            ShadowActivity shadow = shadowOf(page);
            assertTrue(page.isFinishing());
            assertEquals(Activity.RESULT_OK, shadow.getResultCode());
            assertEquals("上海虹桥", shadow.getResultIntent().getStringExtra("station_name"));
        }
    }
}
