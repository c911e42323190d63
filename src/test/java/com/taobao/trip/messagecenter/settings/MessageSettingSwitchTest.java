/*
 * Serves a switch list holding two switches that are both on, biz types 101 and 999, plus an empty
 * answer to the switch change request. It then opens the trade settings page with only 101 in its
 * bizTypeIds, hosted in a TripBaseActivity built from the started intent. Only 101's title may
 * show, with the error view gone. After a tap on the switch, a change request for 101 with value 0
 * must be recorded.
 */
package com.taobao.trip.messagecenter.settings;

import android.app.Application;
import android.os.Bundle;
import android.view.View;

import com.taobao.trip.common.app.TripBaseActivity;
import com.taobao.trip.messagecenter.LocalGateway;
import com.zenvelix.fast.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import mivevan.android.uniapi.UniApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A settings page shows the switches of its biz types as the server has them; a tap turns one over on the server. */
@RunWith(RobolectricTestRunner.class)
public class MessageSettingSwitchTest {

    @Test
    public void switchesOfThePageShowAndATapTurnsOneOff() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The result is a list of lists. The 999 entry shows that switches outside the page's biz
        // types are filtered out.
        try (LocalGateway gateway = new LocalGateway().answer("mtop.zenvelix.messagecentermsgswitchlist",
                "{\"result\":[[{\"bizTypeId\":\"101\",\"status\":\"1\",\"title\":\"交易提醒\"},{\"bizTypeId\":\"999\",\"status\":\"1\",\"title\":\"别的提醒\"}]]}")
                .answer("mtop.zenvelix.messagecentermsgswitch", "{}")) {
            Bundle args = new Bundle();
            args.putStringArrayList("bizTypeIds", new ArrayList<>(Arrays.asList("101")));
            assertTrue(UniApi.getNavigator().openPage(app, "message_center_trade_msg_settings", args));
            TripBaseActivity host = Robolectric.buildActivity(TripBaseActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
            View screen = host.getWindow().getDecorView();

            assertTrue(LocalGateway.await(() -> LocalGateway.findText(screen, "交易提醒") != null));
            assertNull(LocalGateway.findText(screen, "别的提醒"));
            assertEquals(View.GONE, host.findViewById(R.id.message_center_setting_normal_error).getVisibility());

            screen.findViewById(R.id.message_center_setting_item_sb).performClick();
            // The trailing space in the prefix separates the change request from the list request,
            // whose name starts with the same text.
            assertTrue(LocalGateway.await(() -> gateway.requests.stream().anyMatch(r -> r.startsWith("mtop.zenvelix.messagecentermsgswitch ")
                    && r.contains("\"switchId\":\"101\"") && r.contains("\"switchValue\":\"0\""))));
        }
    }
}
