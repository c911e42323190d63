/*
 * Opens the settings page by name, builds its host activity from the started Intent, and checks
 * the hosted fragment and two personal-information entries. The entries are only checked for click
 * listeners; nothing is clicked, so no page is opened from them.
 */
package com.taobao.trip.usercenter.ui;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.taobao.trip.common.app.TripBaseActivity;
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

/** The settings page opens by name and shows its entries, the personal-information lists among them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserCenterSettingPageTest {

    @Test
    public void settingsPageShowsPersonalInformationEntries() {
        Application app = RuntimeEnvironment.getApplication();
        StaticContext.setApplication(app);
        // openPage must return true; the Intent it starts is read from the application's shadow,
        // not from an activity.
        assertTrue(UniApi.getNavigator().openPage(app, "settings", null));
        Intent started = shadowOf(app).getNextStartedActivity();
        // setup runs the activity through to resumed with that Intent, and the looper is idled
        // before the fragment is read.
        TripBaseActivity host = Robolectric.buildActivity(TripBaseActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(UserCenterSettingFragment.class, host.getCurrentFragment().getClass());
        View entry = host.findViewById(R.id.usercenter_setting_collection_info_list);
        // A listener on each entry shows that it reacts to a tap.
        assertTrue(entry.hasOnClickListeners());
        assertTrue(host.findViewById(R.id.usercenter_setting_share_info_list).hasOnClickListeners());
    }
}
