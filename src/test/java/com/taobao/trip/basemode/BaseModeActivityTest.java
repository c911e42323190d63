/*
 * Puts the app into base mode, opens the base mode page, presses its start button and accepts the
 * dialog that appears, then checks that base mode is off and that the next activity started is the
 * restart page.
 */
package com.taobao.trip.basemode;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.zenvelix.fast.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import mivevan.android.context.StaticContext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The base mode page: its start button asks for consent, and agreeing leaves base mode and restarts the app. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseModeActivityTest {

    @Test
    public void startAsksConsentAndAgreeingLeavesBaseModeAndRestarts() {
        Application app = RuntimeEnvironment.getApplication();
        // The static application is set before base mode is written and before the page is built.
        StaticContext.setApplication(app);
        BaseModeHelper.setBaseMode(app, true);
        BaseModeActivity page = Robolectric.buildActivity(BaseModeActivity.class).setup().get();

        // performClick returns true only when a click listener ran, so this also checks that the
        // button has one.
        assertTrue(page.findViewById(R.id.btn_start_launcher).performClick());
        // The main looper is drained so any pending work from the click has run before the latest
        // dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        assertTrue(dialog.findViewById(R.id.btn_privacy_positive).performClick());
        // Base mode is already off by the time the accept click returns.
        assertFalse(BaseModeHelper.isBaseMode(app));
        Intent restart = shadowOf(app).getNextStartedActivity();
        assertEquals(RestartActivity.class.getName(), restart.getComponent().getClassName());
    }
}
