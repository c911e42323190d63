/*
 * Shows TicketDynamicProgressDialog with one tip that has a title but no text. It checks that the
 * play-done listener still fires with success, because the order goes on from that callback.
 */
package com.taobao.trip.fliggybuy.buynew.biz.trip.dialog;

import android.app.Activity;

import com.alibaba.fastjson.JSON;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** The confirm tips shown before a vacation order is created. */
@RunWith(RobolectricTestRunner.class)
public class TicketDynamicProgressDialogTest {

    @Test
    public void tipsWithoutTextEndPlaybackSoTheOrderGoesOn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TicketDynamicProgressDialog dialog = new TicketDynamicProgressDialog(activity);
        // A one-element array lets the anonymous listener write a result that the test method can
        // read.
        final boolean[] done = new boolean[1];
        dialog.setOnAnimPlayDoneListener(new TicketDynamicProgressDialog.OnAnimPlayDoneListener() {
            @Override
            public void onAnimPlayDone(boolean isSuccess) {
                done[0] = isSuccess;
            }
        });
        dialog.show(JSON.parseArray("[{\"title\":\"出行提示\"}]"));
        // The check follows show() directly, with no looper idling, so the callback is expected
        // during the show call itself.
        assertTrue(done[0]);
    }
}
