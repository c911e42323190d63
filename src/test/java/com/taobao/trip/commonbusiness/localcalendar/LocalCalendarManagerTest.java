/*
 * Registers the calendar provider under its authority, then goes through the manager singleton to
 * save one event from a JSON object, read it back by url and delete it by id. cursorToJSONObject
 * turns the cursor's row into JSON with typed fields and returns null when the query found
 * nothing.
 */
package com.taobao.trip.commonbusiness.localcalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.database.Cursor;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The app's own calendar: an event saved through the provider is found by its url and deleted by its id. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocalCalendarManagerTest {

    @Test
    public void savesFindsAndDeletesAnEvent() {
        // Robolectric does not register content providers on its own, so without this call the
        // manager's queries would find no provider for the authority.
        Robolectric.setupContentProvider(LocalCalendarProvider.class, "null.provider.localcalendar");
        LocalCalendarManager manager = LocalCalendarManager.getInstance(RuntimeEnvironment.getApplication());
        JSONObject event = new JSONObject();
        event.put("event_id", 42L);
        event.put("title", "Flight to Hangzhou");
        event.put("url", "page://flight_detail?id=42");
        // Times go in as strings of epoch milliseconds yet come back as longs, as the end_time
        // check shows.
        event.put("start_time", "1767225600000");
        event.put("end_time", "1767232800000");
        event.put("all_day", false);

        manager.saveCalendarEvent(event);

        Cursor cursor = manager.queryCalendarEventByUrl("page://flight_detail?id=42");
        JSONObject found = LocalCalendarManager.cursorToJSONObject(cursor);
        // The caller owns each cursor it gets back and closes it.
        cursor.close();
        assertEquals(42L, found.getLongValue("event_id"));
        assertEquals("Flight to Hangzhou", found.getString("title"));
        assertEquals(1767232800000L, found.getLongValue("end_time"));
        assertEquals(false, found.getBooleanValue("all_day"));

        // Deleting by id reports one removed row.
        assertEquals(1, manager.deleteCalendarEvent(42L));
        Cursor after = manager.queryCalendarEventByTitle("Flight to Hangzhou");
        // After the delete a title query still returns a cursor, but with no row, so the
        // conversion gives null.
        assertNull(LocalCalendarManager.cursorToJSONObject(after));
        after.close();
    }
}
