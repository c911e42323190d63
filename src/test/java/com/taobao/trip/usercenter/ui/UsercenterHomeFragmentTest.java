/*
 * Adds the home fragment to a bare TripBaseActivity, finds entries by their shown text and clicks
 * the one for all orders. find searches from the decor view depth first and returns the first
 * TextView whose text matches exactly. The matched label need not carry the listener itself, so
 * the test walks up to the nearest ancestor that does before clicking. It then reads the started
 * Intent for the order list link and its status.
 */
package com.taobao.trip.usercenter.ui;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taobao.trip.common.app.TripBaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import mivevan.android.context.StaticContext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The "我的" tab: without cached data it shows its built-in entries, and "全部订单" opens the whole order list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UsercenterHomeFragmentTest {

    @Test
    public void allOrdersEntryOpensTheOrderList() {
        Application app = RuntimeEnvironment.getApplication();
        StaticContext.setApplication(app);
        TripBaseActivity host = Robolectric.buildActivity(TripBaseActivity.class).setup().get();
        // commitNow adds the fragment at once, and the idle after it lets queued work on the main
        // looper finish before views are searched.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new UsercenterHomeFragment()).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        View root = host.getWindow().getDecorView();
        // 常用信息 is one of the built-in entries, present without cached data.
        assertNotNull(find(root, "常用信息"));

        View allOrders = find(root, "全部订单");
        // The label may have no listener of its own, so the nearest ancestor that has one is
        // clicked instead.
        while (!allOrders.hasOnClickListeners()) {
            allOrders = (View) allOrders.getParent();
        }
        assertTrue(allOrders.performClick());
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertTrue(String.valueOf(opened.getData()), String.valueOf(opened.getData()).contains("order_list"));
        // orderStatus ALL asks for the whole order list rather than one status.
        assertEquals("ALL", opened.getStringExtra("orderStatus"));
    }

    private static View find(View view, String text) {
        // Text is compared with equals on toString, so only an exact match counts, not a
        // substring.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            // Children are searched in index order, so the first match in depth-first order wins.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // null when neither this view nor any view below it matches.
        return null;
    }
}
