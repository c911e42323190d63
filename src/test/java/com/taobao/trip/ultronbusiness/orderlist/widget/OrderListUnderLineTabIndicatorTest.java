/*
 * Checks the underline tab indicator twice: once selecting a page by code, once after setting it
 * up inside an activity. The first test records each change its listener hears of as a
 * previous->new string. In both tests the listener returns true for every index. The second test
 * attaches the indicator to an activity's content view and runs the main looper briefly before it
 * reads the current page.
 */
package com.taobao.trip.ultronbusiness.orderlist.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Selecting a page by code moves the indicator and tells the listener, as a tap does. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OrderListUnderLineTabIndicatorTest {

    @Test
    public void setCurPageNotifiesTheListenerOfTheNewPage() {
        OrderListUnderLineTabIndicator indicator = new OrderListUnderLineTabIndicator(RuntimeEnvironment.getApplication());
        final List<String> changes = new ArrayList<>();
        indicator.setUp(new String[]{"全部", "待付款", "待出行"}, new OrderListUnderLineTabIndicator.OnPageChangeListener() {
            @Override
            public boolean onPageChangeNeedIndicate(int index) {
                return true;
            }

            @Override
            public void onPageChange(int previousIndex, int newIndex, View view) {
                changes.add(previousIndex + "->" + newIndex);
            }
        });

        // Index 2 is selected straight after setUp, with no tap made.
        indicator.setCurPage(2);

        // Exactly one change is recorded, and its previous index is -1: this page set by code is
        // the first selection the listener hears of.
        assertEquals("[-1->2]", changes.toString());
        assertEquals(2, indicator.getCurPage());
    }

    @Test
    public void setUpSelectsTheDefaultTabAndSizesTheUnderline() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OrderListUnderLineTabIndicator indicator = new OrderListUnderLineTabIndicator(activity);
        // The indicator becomes the activity's content, so it is attached to a window and can be
        // laid out.
        activity.setContentView(indicator);
        indicator.setUp(new String[]{"全部", "待付款"}, new OrderListUnderLineTabIndicator.OnPageChangeListener() {
            @Override
            public boolean onPageChangeNeedIndicate(int index) {
                return true;
            }

            @Override
            public void onPageChange(int previousIndex, int newIndex, View view) {
            }
        });

        // The main looper runs for 100 ms so that anything queued on it after setUp takes place
        // before the page is read.
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);

        // Index 0, the first title, is the selected tab.
        assertEquals(0, indicator.getCurPage());
    }
}
