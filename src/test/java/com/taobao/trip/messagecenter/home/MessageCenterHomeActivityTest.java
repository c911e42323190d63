/*
 * Launches the message center home activity from a view intent that carries its own page address.
 * The tab container and back icon must be visible. A click on the settings container must start an
 * activity whose data host names the notice settings page and whose source extra names the home
 * page.
 */
package com.taobao.trip.messagecenter.home;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.taobao.trip.messagecenter.home.fragment.MessageCenterHomeActivity;
import com.zenvelix.fast.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import mivevan.android.context.StaticContext;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The message center opened as a page of its own shows its tabs with a back button, and its settings icon. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessageCenterHomeActivityTest {

    @Test
    public void ownPageShowsTabsWithBackAndOpensTheSettings() {
        // StaticContext gets the Robolectric application before the activity is built, so anything
        // that reads it during setup finds a context.
        StaticContext.setApplication(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("zenvelix://trip_message_center_home"));
        MessageCenterHomeActivity activity =
                Robolectric.buildActivity(MessageCenterHomeActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.message_tab_container).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.back_icon).getVisibility());

        activity.findViewById(R.id.setting_container).performClick();
        // Robolectric records started activities instead of launching them, so the started intent
        // is read from the application shadow.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("message_center_notice_msg_settings", opened.getData().getHost());
        assertEquals("messageHome", opened.getStringExtra("source"));
    }
}
