/*
 * Stores, looks up and removes local calendar events through the content provider at
 * LocalCalendarProvider.CONTENT_URI. Callers obtain one shared instance with getInstance.
 * saveCalendarEvent copies fixed keys from a JSON object into one row, the two query methods
 * return cursors filtered on one column, and deleteCalendarEvent removes rows by event_id. The
 * static cursorToJSONObject turns the first row of such a cursor back into JSON with the same
 * keys. Every method first checks InstrumentAPI with the static $surgeonFlag; when its key is
 * supported, it returns what surgeon$dispatch gives instead of running its body.
 */
package com.taobao.trip.commonbusiness.localcalendar;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class LocalCalendarManager {
    private static transient ISurgeon $surgeonFlag;
    private static LocalCalendarManager instance;
    /**
     * Only the application context is kept, so the singleton does not hold on to an Activity.
     */
    private final Context context;

    private LocalCalendarManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * The method is synchronized, so concurrent first calls create a single instance. Once the
     * instance exists, the context passed by later calls is ignored.
     */
    public static synchronized LocalCalendarManager getInstance(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (LocalCalendarManager) surgeon.surgeon$dispatch("1", new Object[]{context});
        }
        if (instance == null) {
            instance = new LocalCalendarManager(context);
        }
        return instance;
    }

    public void saveCalendarEvent(JSONObject eventData) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, eventData});
            return;
        }
        // Each column is filled from the JSON key of the same name. A key missing from eventData
        // is read as null and stored as null, except all_day.
        ContentValues values = new ContentValues();
        values.put("event_id", eventData.getLong("event_id"));
        values.put("title", eventData.getString("title"));
        values.put("url", eventData.getString("url"));
        values.put("start_time", eventData.getString("start_time"));
        values.put("end_time", eventData.getString("end_time"));
        values.put("location", eventData.getString("location"));
        values.put("note", eventData.getString("note"));
        // all_day must be present, because its Boolean is unboxed for the ternary. True is stored
        // as 1 and false as 0.
        values.put("all_day", eventData.getBoolean("all_day") ? 1 : 0);
        values.put("rrule", eventData.getString("rrule"));

        // The row URI that insert returns is discarded, so the caller gets no result from this
        // method.
        context.getContentResolver().insert(LocalCalendarProvider.CONTENT_URI, values);
    }

    /**
     * Matches the url column exactly, and any number of rows may match. The caller owns the
     * returned cursor and must close it.
     */
    public Cursor queryCalendarEventByUrl(String url) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (Cursor) surgeon.surgeon$dispatch("3", new Object[]{this, url});
        }
        return context.getContentResolver().query(
                LocalCalendarProvider.CONTENT_URI,
                null,
                "url = ?",
                new String[]{url},
                null
        );
    }

    /**
     * Works like the url query, but on the title column; the caller again owns the cursor.
     */
    public Cursor queryCalendarEventByTitle(String title) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (Cursor) surgeon.surgeon$dispatch("4", new Object[]{this, title});
        }
        return context.getContentResolver().query(
                LocalCalendarProvider.CONTENT_URI,
                null,
                "title = ?",
                new String[]{title},
                null
        );
    }

    /**
     * Removes every row whose event_id equals eventId through the collection URI. It returns the
     * number of rows removed, which is 0 when nothing matched.
     */
    public int deleteCalendarEvent(long eventId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (Integer) surgeon.surgeon$dispatch("5", new Object[]{this, eventId});
        }
        return context.getContentResolver().delete(
                LocalCalendarProvider.CONTENT_URI,
                "event_id = ?",
                new String[]{String.valueOf(eventId)}
        );
    }

    /**
     * Reads only the first row, leaving the cursor open and positioned there. It returns null for
     * a null or empty cursor.
     */
    public static JSONObject cursorToJSONObject(Cursor cursor) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (JSONObject) surgeon.surgeon$dispatch("6", new Object[]{cursor});
        }
        if (cursor != null && cursor.moveToFirst()) {
            JSONObject jsonObject = new JSONObject();

            // getColumnIndex returns -1 for an absent column, so a projection without a column
            // simply leaves that key out of the JSON.
            int eventIdIndex = cursor.getColumnIndex("event_id");
            if (eventIdIndex >= 0) {
                jsonObject.put("event_id", cursor.getLong(eventIdIndex));
            }

            int titleIndex = cursor.getColumnIndex("title");
            if (titleIndex >= 0) {
                jsonObject.put("title", cursor.getString(titleIndex));
            }

            int urlIndex = cursor.getColumnIndex("url");
            if (urlIndex >= 0) {
                jsonObject.put("url", cursor.getString(urlIndex));
            }

            int startTimeIndex = cursor.getColumnIndex("start_time");
            if (startTimeIndex >= 0) {
                // start_time and end_time are read as longs, so the JSON holds numbers for them.
                jsonObject.put("start_time", cursor.getLong(startTimeIndex));
            }

            int endTimeIndex = cursor.getColumnIndex("end_time");
            if (endTimeIndex >= 0) {
                jsonObject.put("end_time", cursor.getLong(endTimeIndex));
            }

            int locationIndex = cursor.getColumnIndex("location");
            if (locationIndex >= 0) {
                jsonObject.put("location", cursor.getString(locationIndex));
            }

            int noteIndex = cursor.getColumnIndex("note");
            if (noteIndex >= 0) {
                jsonObject.put("note", cursor.getString(noteIndex));
            }

            int allDayIndex = cursor.getColumnIndex("all_day");
            if (allDayIndex >= 0) {
                // Only a stored 1 yields true; 0 or any other value yields false.
                jsonObject.put("all_day", cursor.getInt(allDayIndex) == 1);
            }

            int rruleIndex = cursor.getColumnIndex("rrule");
            if (rruleIndex >= 0) {
                jsonObject.put("rrule", cursor.getString(rruleIndex));
            }
            return jsonObject;
        }
        return null;
    }

}
