/*
 * Runs the whole app through AppRunner against a local gateway that answers the station list with
 * one hot station and the train home page query with a JSON null. After the privacy dialog is
 * accepted, the train home route is opened. Picking the departure station sends the home page
 * query again, and the page must stay on top with the station still shown on the departure card.
 */
package com.taobao.trip.train.homenew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.taobao.trip.crossbusiness.home.TrafficHomeActivity;
import com.taobao.trip.messagecenter.LocalGateway;
import com.zenvelix.fast.R;
import com.zenvelix.fast.StartCommand.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The train home outlives a home page reply without data: the picked station stays. */
@RunWith(RobolectricTestRunner.class)
public class TrainHomeEmptyInputPathTest {

    @Test
    public void homeReplyWithoutDataKeepsPickedStation() throws Exception {
        String list = "{\"version\":\"1\",\"sections\":[{\"type\":\"grid\",\"title\":\"热门车站\","
                + "\"data\":[{\"title\":\"杭州东\"}]}]}";
        // The home page method is answered with the literal null, a reply that carries no data.
        try (LocalGateway gateway = new LocalGateway().answer("mtop.trip.common.citylist.query", list)
                .answer("mtop.zenvelix.zenvelixtrainhomepage", "null")) {
            AppRunner runner = new AppRunner();
            runner.open("");
            runner.runFor(Duration.ofSeconds(2));
            // The privacy dialog is accepted first, and startup then gets 8 seconds of run time
            // before the train route is opened.
            assertTrue(runner.press("btn_privacy_dialog_positive"));
            runner.runFor(Duration.ofSeconds(8));
            runner.open("zenvelix://train_home");
            runner.runFor(Duration.ofSeconds(3));
            assertEquals(TrafficHomeActivity.class, runner.top().getClass());

            // A picked station asks for the home page again; its reply has no data.
            assertTrue(runner.press("traffic_train_search_card_dep"));
            runner.runFor(Duration.ofSeconds(3));
            assertTrue(runner.press("杭州东"));
            runner.runFor(Duration.ofSeconds(3));
            assertTrue(gateway.requests.toString().contains("mtop.zenvelix.zenvelixtrainhomepage"));
            assertEquals(TrafficHomeActivity.class, runner.top().getClass());
            View departure = runner.top().findViewById(R.id.traffic_train_search_card_dep);
            assertNotNull(LocalGateway.findText(departure, "杭州东"));
        }
    }
}
