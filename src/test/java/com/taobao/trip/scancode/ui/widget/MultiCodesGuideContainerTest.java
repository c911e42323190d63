/*
 * Shows the multi-code guide twice with the same two-result array. It then counts the visible
 * breathing markers among the container's children and checks that exactly two remain, not four,
 * so the second call replaces the markers of the first.
 */
package com.taobao.trip.scancode.ui.widget;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;

import com.alipay.mobile.mascanengine.MaScanResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The guide marks each code of the latest scan result, and only those. */
@RunWith(RobolectricTestRunner.class)
public class MultiCodesGuideContainerTest {

    @Test
    public void secondResultReplacesTheMarkersOfTheFirst() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        MultiCodesGuideContainer guide = new MultiCodesGuideContainer(page);
        page.setContentView(guide);
        MaScanResult code = new MaScanResult();
        code.rect = new Rect(20, 20, 60, 60);
        // The same result object appears twice, so both markers share one rectangle; only their
        // count is checked.
        MaScanResult[] results = {code, code};
        guide.showMultiCodesGuide(results, 200, 200, false, 400, 400, 0, 0, null);
        guide.showMultiCodesGuide(results, 200, 200, false, 400, 400, 0, 0, null);
        shadowOf(Looper.getMainLooper()).idle();

        int shown = 0;
        for (int i = 0; i < guide.getChildCount(); i++) {
            View child = guide.getChildAt(i);
            // Only visible BreatheView children are counted, so markers left hidden by the first
            // call do not add to the total.
            if (child instanceof BreatheView && child.getVisibility() == View.VISIBLE) {
                shown++;
            }
        }
        assertEquals(2, shown);
    }
}
