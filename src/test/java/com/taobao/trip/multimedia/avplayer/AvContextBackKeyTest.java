/*
 * Registers two back-key listeners on an AvContext and fires the back key twice. The page listener
 * keeps the key and the full-screen listener passes it on. The first time, through the activity's
 * back dispatcher, both run with the latest first. After the page listener is removed, onBackKey
 * reaches only the full-screen one.
 */
package com.taobao.trip.multimedia.avplayer;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentActivity;

import com.taobao.trip.multimedia.avplayer.common.IDWBackKeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The back key goes to the player's listeners, the last one added first, until one keeps it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AvContextBackKeyTest {

    @Test
    public void backKeyReachesTheLatestListenerFirstAndStopsWhereKept() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AvContext context = new AvContext(activity);
        final List<String> calls = new ArrayList<>();
        IDWBackKeyEvent page = new IDWBackKeyEvent() {
            @Override
            public boolean onBackKeyDown(KeyEvent event) {
                calls.add("page");
                return true;
            }
        };
        // Returning false passes the key on to the listener added earlier, which is why both names
        // appear after the first press.
        IDWBackKeyEvent fullScreen = new IDWBackKeyEvent() {
            @Override
            public boolean onBackKeyDown(KeyEvent event) {
                calls.add("fullScreen");
                return false;
            }
        };
        context.dispatchBackKeyDown(page);
        context.dispatchBackKeyDown(fullScreen);

        // Pressing back through the activity's dispatcher shows the context is wired to the
        // activity, not only reachable through onBackKey.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertEquals("[fullScreen, page]", calls.toString());

        context.dispatchBackKeyUp(page);
        calls.clear();
        context.onBackKey();
        assertEquals("[fullScreen]", calls.toString());
    }
}
