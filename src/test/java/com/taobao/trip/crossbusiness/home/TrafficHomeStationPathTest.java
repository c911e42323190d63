/*
 * Runs the app from its start through AppRunner while a LocalGateway answers the city-list query
 * with two hot stations. It accepts the privacy dialog, opens the train home by URL, taps the
 * departure field to reach FliggyCitySelectActivity, then taps 杭州东. It checks that the train home
 * is back on top and that its departure field shows that station. The runFor waits give each
 * screen time to settle before the next step.
 */
package com.taobao.trip.crossbusiness.home;

import android.view.View;

import com.taobao.trip.commonbusiness.cityselect.ui.FliggyCitySelectActivity;
import com.taobao.trip.messagecenter.LocalGateway;
import com.zenvelix.fast.R;
import com.zenvelix.fast.StartCommand.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** From the start, the train home's departure picker hands the tapped station back, and the home shows it. */
@RunWith(RobolectricTestRunner.class)
public class TrafficHomeStationPathTest {

    @Test
    public void stationPickedForDepartureShowsOnTrainHome() throws Exception {
        // A city list with one grid section, titled 热门车站, holding two stations.
        String list = "{\"version\":\"1\",\"sections\":[{\"type\":\"grid\",\"title\":\"热门车站\","
                + "\"data\":[{\"title\":\"北京南\"},{\"title\":\"杭州东\"}]}]}";
        // try-with-resources closes the gateway when the test ends, so its canned answer is
        // dropped with it.
        try (LocalGateway gateway = new LocalGateway().answer("mtop.trip.common.citylist.query", list)) {
            AppRunner runner = new AppRunner();
            runner.open("");
            runner.runFor(Duration.ofSeconds(2));
            // press takes an id name here and visible text at the station tap, and the assertion
            // fails if it returns false.
            assertTrue(runner.press("btn_privacy_dialog_positive"));
            runner.runFor(Duration.ofSeconds(8));
            runner.open("zenvelix://train_home");
            runner.runFor(Duration.ofSeconds(3));
            assertEquals(TrafficHomeActivity.class, runner.top().getClass());

            assertTrue(runner.press("traffic_train_search_card_dep"));
            runner.runFor(Duration.ofSeconds(3));
            assertEquals(FliggyCitySelectActivity.class, runner.top().getClass());
            assertTrue(runner.press("杭州东"));
            runner.runFor(Duration.ofSeconds(2));
            assertEquals(TrafficHomeActivity.class, runner.top().getClass());
            View departure = runner.top().findViewById(R.id.traffic_train_search_card_dep);
            // findText searches only inside the departure field, so the station has to show there.
            assertNotNull(LocalGateway.findText(departure, "杭州东"));
        }
    }
}
