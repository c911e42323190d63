/*
 * Opens the screenshot float activity with a screenshot path, checks that the detector singleton's
 * showing flag is set, clicks the close button found by its label text, and drives the activity
 * through pause, stop and destroy before checking that the flag is cleared.
 */
package com.taobao.trip.businesslayout.screenshot;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** While the screenshot float is open the detector shows no other; its close button ends it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScreenFloatActivityTest {

    @Test
    public void floatBlocksOthersUntilClosed() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScreenFloatActivity.class)
                .putExtra("path", "/sdcard/Pictures/Screenshots/shot.png");
        ActivityController<ScreenFloatActivity> controller = Robolectric.buildActivity(ScreenFloatActivity.class, intent).setup();
        assertTrue(ScreenShotDetector.getInstance().mScreenFloatFragmentShow);

        // Clicking close only finishes the activity; Robolectric does not run the remaining
        // lifecycle by itself.
        closeButton(controller.get().getWindow().getDecorView()).performClick();
        assertTrue(controller.get().isFinishing());
        // The flag is checked only after destroy, since finishing alone leaves it set at this
        // point.
        controller.pause().stop().destroy();
        assertFalse(ScreenShotDetector.getInstance().mScreenFloatFragmentShow);
    }

    /**
     * Depth-first search of the view tree for a text view whose text equals the close label;
     * returns the first match in child order, or null when there is none.
     */
    private static View closeButton(View view) {
        // contentEquals compares against whatever CharSequence the view holds, which need not be a
        // String.
        if (view instanceof TextView && "关闭".contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = closeButton(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
