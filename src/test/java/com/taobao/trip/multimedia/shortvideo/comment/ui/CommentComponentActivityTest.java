/*
 * Starts the comment page with a target video id and author id and checks that the comment sheet
 * it shows is open while the page stays alive. It then cancels the sheet and checks that the page
 * is finishing.
 */
package com.taobao.trip.multimedia.shortvideo.comment.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The comment page opens the comment sheet of the video it is given and closes when the sheet is dismissed. */
@RunWith(RobolectricTestRunner.class)
public class CommentComponentActivityTest {

    @Test
    public void sheetOpensForTheTargetAndCancellingCloses() {
        Intent intent = new Intent().putExtra("targetId", "1001").putExtra("targetAuthorId", "2002");
        CommentComponentActivity page = Robolectric.buildActivity(CommentComponentActivity.class, intent).setup().get();
        // The sheet appears through main-looper work, so the looper is idled before reading the
        // latest dialog.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        // Before the cancel, the page must stay open; only dismissing the sheet ends it.
        assertFalse(page.isFinishing());

        sheet.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
    }
}
