/*
 * Checks two login side pages built directly with Robolectric. LoginPrivacyActivity keeps the
 * recommendation switch's state after its page is destroyed and a new one is opened. Clicking
 * TransformServicePortalActivity's pts_liantong_tv label starts a page carrying the carrier's
 * terms address.
 */
package com.taobao.trip.login;

import android.app.Application;
import android.content.Intent;
import android.widget.Switch;

import com.taobao.trip.login.onekey.TransformServicePortalActivity;
import com.zenvelix.fast.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import mivevan.android.context.StaticContext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The login side pages: the personal recommendation switch and the carriers' service terms. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginPagesTest {

    @Test
    public void recommendationChoiceIsKeptWhenThePageIsLeft() {
        StaticContext.setApplication(RuntimeEnvironment.getApplication());
        ActivityController<LoginPrivacyActivity> first = Robolectric.buildActivity(LoginPrivacyActivity.class).setup();
        Switch recommend = first.get().findViewById(R.id.personal_recommend_switch);
        // A first run starts with the switch off; since the page then goes through pause, stop and
        // destroy and a new instance reads the switch as on, the choice must be kept outside the
        // activity.
        assertFalse(recommend.isChecked());
        recommend.setChecked(true);
        first.pause().stop().destroy();

        LoginPrivacyActivity again = Robolectric.buildActivity(LoginPrivacyActivity.class).setup().get();
        assertTrue(((Switch) again.findViewById(R.id.personal_recommend_switch)).isChecked());
    }

    @Test
    public void carrierTermsOpenInTheWebPage() {
        Application app = RuntimeEnvironment.getApplication();
        StaticContext.setApplication(app);
        TransformServicePortalActivity page = Robolectric.buildActivity(TransformServicePortalActivity.class).setup().get();

        // performClick returns true only when a click listener ran, so this also checks that the
        // label has one.
        assertTrue(page.findViewById(R.id.pts_liantong_tv).performClick());
        // Robolectric only records the started intent on the application's shadow; the address is
        // read from its UrlKey extra.
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals("https://opencloud.wostore.cn/authz/resource/html/disclaimer.html?fromsdk=true", web.getStringExtra("UrlKey"));
    }
}
