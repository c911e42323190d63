/*
 * Runs the app end to end with AppRunner: it opens the app, accepts the privacy dialog and waits
 * out start-up, then starts the message service with a push intent the way the push SDK delivers
 * it. It checks that exactly one notification with the message's title is posted, then replays the
 * tap by resolving the notification's saved intent to an activity and starting it. The top
 * activity must then show the about-us fragment that the message's url names.
 */
package com.taobao.trip;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.taobao.trip.common.app.TripBaseActivity;
import com.taobao.trip.usercenter.ui.UserCenterAboutUsFragment;
import com.zenvelix.fast.StartCommand.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A push message, delivered as the push SDK delivers it (it starts the app's message service with the message),
 * posts its notification; tapping the notification opens the page the message names.
 */
@RunWith(RobolectricTestRunner.class)
public class TaobaoIntentServicePathTest {

    @Test
    public void pushPostsItsNotificationWhoseTapOpensItsPage() throws Exception {
        AppRunner runner = new AppRunner();
        runner.open("");
        runner.runFor(Duration.ofSeconds(2));
        // The test stops here if the privacy dialog's accept button could not be pressed; the
        // longer wait below lets start-up finish after consent.
        assertTrue(runner.press("btn_privacy_dialog_positive"));
        runner.runFor(Duration.ofSeconds(8));

        Intent push = new Intent().setClassName(runner.app, TaobaoIntentService.class.getName())
                .putExtra("id", "msg-1")
                .putExtra("body", "{\"title\":\"Trip reminder\",\"text\":\"See what is new\",\"url\":\"zenvelix://aboutus\"}");
        // create followed by startCommand with flags 0 and start id 1 runs the service the way the
        // system starts it.
        Robolectric.buildService(TaobaoIntentService.class, push).create().startCommand(0, 1);
        // Time is advanced before the notification manager is read, so work the service left
        // pending gets to run.
        runner.runFor(Duration.ofSeconds(2));

        List<Notification> posted = shadowOf(runner.app.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("Trip reminder", posted.get(0).extras.getString(Notification.EXTRA_TITLE));

        // The tap: the host resolves the notification's intent to the app's activity and starts it.
        Intent tap = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        // resolveActivity picks the activity whose intent filters take the tap intent; null would
        // mean no activity accepts the message's url.
        ResolveInfo target = runner.app.getPackageManager().resolveActivity(tap, 0);
        assertNotNull(target);
        // Starts a copy of the tap intent with the resolved class set explicitly, so the start
        // does not depend on resolving the intent again.
        runner.app.startActivity(new Intent(tap).setClassName(runner.app, target.activityInfo.name));
        runner.runFor(Duration.ofSeconds(3));

        assertEquals(UserCenterAboutUsFragment.class, ((TripBaseActivity) runner.top()).getCurrentFragment().getClass());
    }
}
