/*
 * Opens a scanned string that is no page address through OpenPageHelper, from a fragment attached
 * to a real activity. It checks the order of the two callbacks: the save callback reports true
 * while a dialog is shown, and the resume callback fires only after that dialog is dismissed and
 * the main looper runs.
 */
package com.taobao.trip.scancode.helper;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import mivevan.android.context.StaticContext;

/** A scanned code that is no page address. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OpenPageHelperTest {

    @Test
    public void plainTextIsShownInADialogAndScanningResumesWhenItCloses() {
        StaticContext.setApplication(RuntimeEnvironment.getApplication());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment fragment = new Fragment();
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "scan").commitNow();
        // One-element arrays let the lambdas record results, because captured locals must be
        // effectively final.
        final boolean[] saved = {false};
        final boolean[] resumed = {false};

        OpenPageHelper.openUrl(fragment, "  WIFI:S:guest;;  ", () -> resumed[0] = true, ok -> saved[0] = ok, null);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertTrue(saved[0]);
        assertFalse(resumed[0]);
        dialog.dismiss();
        // A dialog's dismiss listener is delivered through a message on the main looper, so the
        // looper is idled before the resume flag is checked.
        ShadowLooper.idleMainLooper();
        assertTrue(resumed[0]);
    }
}
