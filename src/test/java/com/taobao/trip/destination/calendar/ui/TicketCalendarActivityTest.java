/*
 * Tests the ticket calendar screen, which is started with a date range as "yyyy-MM-dd" extras and
 * shows a calendar fragment. Picking a day finishes the screen with RESULT_OK and returns the day
 * under "selectedDate" in that format. The first test uses a plain range. The second uses
 * group-booking mode, which first fetches bookable dates from a local gateway that returns an
 * empty property list, and checks that picking still works when no date has a price.
 */
package com.taobao.trip.destination.calendar.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.taobao.trip.messagecenter.LocalGateway;
import com.zenvelix.fast.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.Calendar;
import java.util.Date;

/** The ticket calendar shows the given range under its own title and hands the picked day back as "yyyy-MM-dd". */
@RunWith(RobolectricTestRunner.class)
public class TicketCalendarActivityTest {

    @Test
    public void pickedDayGoesBackAsSelectedDate() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TicketCalendarActivity.class)
                .putExtra("startDate", "2030-03-01")
                .putExtra("endDate", "2030-03-31")
                .putExtra("selectedDate", "2030-03-15");
        TicketCalendarActivity screen = Robolectric.buildActivity(TicketCalendarActivity.class, intent).setup().get();
        // Idling the main looper lets the fragment transaction and its view setup finish before
        // the test queries them.
        shadowOf(Looper.getMainLooper()).idle();
        // The fragment is added as the activity's whole content, so it is looked up by
        // android.R.id.content rather than by a layout id.
        TicketCalendarFragment page = (TicketCalendarFragment) screen.getSupportFragmentManager()
                .findFragmentById(android.R.id.content);

        assertEquals("日期选择", ((TextView) page.getView().findViewById(R.id.commbiz_calendar_title)).getText().toString());
        Calendar selected = Calendar.getInstance();
        // The "selectedDate" extra reaches the fragment as a Date argument. Its 15th day shows
        // that the string was parsed into that date.
        selected.setTime((Date) page.getArguments().getSerializable("calendar_single_start"));
        assertEquals(15, selected.get(Calendar.DAY_OF_MONTH));

        Calendar day = Calendar.getInstance();
        // clear() zeroes every field, including seconds and milliseconds, so the Date handed on is
        // exactly 2030-03-20 12:00 in the default time zone.
        day.clear();
        day.set(2030, Calendar.MARCH, 20, 12, 0);
        page.onDateSelected(day.getTime(), null);
        // The screen may finish through a posted or delayed step, so the looper is run for a
        // second of virtual time before the result is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        ShadowActivity shadow = shadowOf(screen);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("2030-03-20", shadow.getResultIntent().getStringExtra("selectedDate"));
    }

    @Test
    public void groupTourWithoutPricedDatesStillPicks() throws Exception {
        // The gateway returns this canned body for the group-booking request until it is closed at
        // the end of the try block. The empty propList means that no day carries price data.
        try (LocalGateway gateway = new LocalGateway().answer("mtop.zenvelix.traveldc.poi.item.groupBooking",
                "{\"module\":{\"propertyList\":[{\"propId\":\"1017\",\"propList\":[]}]}}")) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), TicketCalendarActivity.class)
                    .putExtra("startDate", "2030-03-01")
                    .putExtra("endDate", "2030-03-31")
                    .putExtra("group_booking", "true")
                    .putExtra("netParams", "{\"selectAll\":\"true\",\"itemId\":\"11\"}");
            TicketCalendarActivity screen = Robolectric.buildActivity(TicketCalendarActivity.class, intent).setup().get();
            TicketCalendarFragment page = (TicketCalendarFragment) screen.getSupportFragmentManager()
                    .findFragmentById(android.R.id.content);
            // Waits for the answer to be processed. Writing "calendar_day_infos" into the
            // fragment's arguments is the sign that the fetch has completed, so picking before it
            // could race the update.
            assertTrue(LocalGateway.await(() -> page.getArguments().containsKey("calendar_day_infos")));

            Calendar day = Calendar.getInstance();
            day.clear();
            day.set(2030, Calendar.MARCH, 20, 12, 0);
            page.onDateSelected(day.getTime(), null);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

            assertEquals("2030-03-20", shadowOf(screen).getResultIntent().getStringExtra("selectedDate"));
        }
    }
}
