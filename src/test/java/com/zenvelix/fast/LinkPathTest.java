package com.zenvelix.fast;

import android.content.Intent;

import com.taobao.trip.messagecenter.home.fragment.MessageCenterHomeActivity;
import com.taobao.trip.push.third.AgooThirdPartyPushActivity;
import com.zenvelix.fast.StartCommand.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A link that a browser hands to the splash scheme screen, and a vendor push click, reach their page through the
 * launcher: a smart-banner link on a first run after the consent, then a push and the link while the app runs.
 */
@RunWith(RobolectricTestRunner.class)
public class LinkPathTest {

    private static final String ABOUT_LINK = "fliggyfast://smartbanner?url=zenvelix%3A%2F%2Faboutus";

    @Test
    public void linkOnFirstRunThenPushAndLinkWhileRunningOpenTheirPages() throws Exception {
        AppRunner runner = new AppRunner();
        runner.open(ABOUT_LINK);
        runner.runFor(Duration.ofSeconds(2));
        assertTrue(runner.press("btn_privacy_dialog_positive"));
        runner.runFor(Duration.ofSeconds(8));
        assertEquals("zenvelix://aboutus", runner.top().getIntent().getDataString());

        Intent push = new Intent(runner.app, AgooThirdPartyPushActivity.class)
                .putExtra("body", "{\"url\":\"zenvelix://trip_message_center_home\"}").putExtra("id", "m-1");
        Robolectric.buildActivity(AgooThirdPartyPushActivity.class, push).setup();
        runner.runFor(Duration.ofSeconds(3));
        assertEquals(MessageCenterHomeActivity.class, runner.top().getClass());

        runner.open(ABOUT_LINK);
        runner.runFor(Duration.ofSeconds(3));
        assertEquals("zenvelix://aboutus", runner.top().getIntent().getDataString());
    }
}
