/*
 * Opens the hotel invoice list by its page name through the UniApi navigator, which records a
 * start intent on the shadow application. The test builds a TripBaseActivity from that intent and
 * drains the looper. One case checks the stacked list and that the add row starts the new-title
 * page with from=hotel. The other returns a new title through the activity result before any list
 * has loaded and checks that it is shown. find searches the view tree by exact text.
 */
package com.taobao.trip.hotel.invoice;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.trip.common.app.TripBaseActivity;
import com.zenvelix.fast.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import mivevan.android.context.StaticContext;
import mivevan.android.uniapi.UniApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The hotel invoice list opens by name, and its add row opens the new invoice title page for the hotel. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HotelInvoiceListPageTest {

    @Test
    public void addRowOpensTheNewInvoicePage() {
        Application app = RuntimeEnvironment.getApplication();
        StaticContext.setApplication(app);
        assertTrue(UniApi.getNavigator().openPage(app, "hotel_invoice_list", null));
        // getNextStartedActivity takes the recorded intent off the queue, so each start is read
        // once.
        TripBaseActivity host = Robolectric.buildActivity(TripBaseActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // the titles are stacked, one row each
        assertEquals(LinearLayout.VERTICAL, ((LinearLayout) host.findViewById(R.id.trip_lv_invoice_list)).getOrientation());

        View add = find(host.getWindow().getDecorView(), "新增发票抬头");
        // The label itself may not hold the click listener, so the walk climbs to the nearest
        // ancestor that does.
        while (!add.hasOnClickListeners()) {
            add = (View) add.getParent();
        }
        assertTrue(add.performClick());
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        // The failure message shows the actual data if the page name is missing.
        assertTrue(String.valueOf(opened.getData()), String.valueOf(opened.getData()).contains("usercenter_invoice_add"));
        assertEquals("hotel", opened.getStringExtra("from"));
    }

    @Test
    public void aTitleAddedBeforeAnyListCameIsShown() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        StaticContext.setApplication(app);
        // the page manager skips a page opened again within a second of the wall clock, as the other case may have done
        Thread.sleep(1000);
        assertTrue(UniApi.getNavigator().openPage(app, "hotel_invoice_list", null));
        TripBaseActivity host = Robolectric.buildActivity(TripBaseActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        View add = find(host.getWindow().getDecorView(), "新增发票抬头");
        while (!add.hasOnClickListeners()) {
            add = (View) add.getParent();
        }
        add.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // receiveResult delivers the result as if the page started by the add row had finished,
        // with the request code it was started with.
        shadowOf(host).receiveResult(shadowOf(app).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("InvoiceListItem", "{\"id\":\"7\",\"invoiceTitle\":\"杭州西湖科技有限公司\"}"));
        shadowOf(Looper.getMainLooper()).idle();

        // find returns null when no view has the exact text, so this fails if the added title is
        // not on screen.
        assertNotNull(find(host.getWindow().getDecorView(), "杭州西湖科技有限公司"));
    }

    /**
     * Depth first in child order; the first exact match wins.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
