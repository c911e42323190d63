/*
 * Opens a progress dialog through UIHelper on a plain activity and checks the latest dialog shown:
 * passing false must make it non-cancelable, and its progress view must be visible.
 */
package com.taobao.trip.common.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import com.zenvelix.fast.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The page helper's progress dialog. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UIHelperTest {

    @Test
    public void progressDialogAskedNotCancelableCannotBeCancelled() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // The false argument asks for a dialog that cannot be cancelled, and the text is the
        // message to show.
        new UIHelper(activity).showProgressDialog(false, "正在提交");
        // Idling lets any posted show call run before ShadowDialog is asked for the latest dialog.
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.progress).getVisibility());
    }
}
