/*
 * Tests that the month-tab RecyclerView scrolls a requested tab until it is fully visible. The
 * view is placed in a real activity at 200×100 pixels, so twelve month tabs cannot all fit. It is
 * then filled with the months, and asked to bring tab 8 into view.
 */
package com.taobao.trip.destination.ui.dynamicx.calendar;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import mivevan.android.context.StaticContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** A month tab that the adapter finds cut off is scrolled into view. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CalendarRecyclerViewTest {

    @Test
    public void aCutOffTabIsScrolledIntoView() {
        // The view is built only after the test application has been handed to StaticContext.
        StaticContext.setApplication(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CalendarRecyclerView view = new CalendarRecyclerView(activity);
        // 200×100 is narrow enough that the later tabs, including index 8, start outside the
        // visible area.
        activity.setContentView(view, new ViewGroup.LayoutParams(200, 100));
        JSONArray months = new JSONArray();
        // Twelve months, each with an id from 1 to 12 and a name equal to its id as text.
        for (int i = 1; i <= 12; i++) {
            JSONObject month = new JSONObject();
            month.put("id", i);
            month.put("name", i + "");
            months.add(month);
        }
        view.setViewCompont(months, "#333333,#000000,#F7F8FA,#FFDD00", 1);
        // Idling lets the adapter bind and lay out the tabs before the scroll request.
        shadowOf(Looper.getMainLooper()).idle();

        view.scrollyToVisiblePostion(8);
        // The scroll may be animated, so three seconds of looper time let it settle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        LinearLayoutManager layoutManager = (LinearLayoutManager) view.getLayoutManager();
        // The last fully visible position must have reached at least 8, which means tab 8 is
        // entirely on screen.
        assertTrue(layoutManager.findLastCompletelyVisibleItemPosition() >= 8);
    }
}
