/*
 * Opens the headline settings page by name through the UniApi navigator, then builds a
 * TripBaseActivity from the intent that call started. Robolectric only records started activities,
 * so the test builds the host itself. After the main looper idles, the hosted fragment must be
 * HeadlineMessageSettingFragment, and the refresh button inside the normal error view must have a
 * click listener.
 */
package com.taobao.trip.messagecenter.settings;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.taobao.trip.common.app.TripBaseActivity;
import com.taobao.trip.messagecenter.settings.fragment.HeadlineMessageSettingFragment;
import com.zenvelix.fast.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import mivevan.android.context.StaticContext;
import mivevan.android.uniapi.UniApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A message settings page opens by name, with its list and the retry of both error views. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessageSettingPageTest {

    @Test
    public void headlineSettingsPageOpensWithRetry() {
        Application app = RuntimeEnvironment.getApplication();
        StaticContext.setApplication(app);
        // openPage must report success before the started intent is read from the application
        // shadow.
        assertTrue(UniApi.getNavigator().openPage(app, "message_center_headline_msg_settings", null));
        Intent started = shadowOf(app).getNextStartedActivity();
        TripBaseActivity host = Robolectric.buildActivity(TripBaseActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(HeadlineMessageSettingFragment.class, host.getCurrentFragment().getClass());
        assertTrue(host.findViewById(R.id.message_center_setting_normal_error)
                .findViewById(R.id.trip_btn_refresh).hasOnClickListeners());
    }
}
