/*
 * Serves the calendar_events SQLite table, opened through LocalCalendarDBHelper, as a content
 * provider under AUTHORITY. The UriMatcher splits URIs into the whole collection (events) and one
 * event (events/ followed by a number), and that number is compared with the event_id column.
 * query, delete and update act on the table according to the match and throw
 * IllegalArgumentException for any other URI, while insert writes to the table whatever URI it
 * receives. Writes call notifyChange and query registers its cursor for notifications, so
 * observers of these URIs see changes. Each method first checks InstrumentAPI with the static
 * $surgeonFlag and returns the surgeon$dispatch result when its key is supported.
 */
package com.taobao.trip.commonbusiness.localcalendar;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.util.UriConcatenator;

public class LocalCalendarProvider extends ContentProvider {
    private static transient ISurgeon $surgeonFlag;

    private static final String AUTHORITY = "null.provider.localcalendar";
    /**
     * These are the match codes returned by uriMatcher. NO_MATCH, returned for anything else,
     * leads to the default branches.
     */
    private static final int EVENTS = 1;
    private static final int EVENT_ID = 2;

    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        uriMatcher.addURI(AUTHORITY, "events", EVENTS);
        // The # wildcard accepts only digits: events/42 matches EVENT_ID, while events/abc matches
        // nothing and leads to an exception.
        uriMatcher.addURI(AUTHORITY, "events/#", EVENT_ID);
    }

    /**
     * Set in onCreate, which the system calls before the other provider methods; every method
     * below relies on it being non-null.
     */
    private LocalCalendarDBHelper dbHelper;

    /**
     * This collection URI matches EVENTS, and LocalCalendarManager uses it for all of its calls.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/events");

    @Override
    public boolean onCreate() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Boolean) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        dbHelper = new LocalCalendarDBHelper(getContext());
        return true;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (Cursor) surgeon.surgeon$dispatch("2", new Object[]{this, uri, projection, selection, selectionArgs, sortOrder});
        }
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor;

        switch (uriMatcher.match(uri)) {
            case EVENTS:
                // The caller's projection, selection, arguments and sort order pass straight
                // through to SQLite.
                cursor = db.query("calendar_events", projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case EVENT_ID:
                // For an id URI the caller's selection and args are ignored. The segment is
                // matched against event_id, not the SQLite row id.
                cursor = db.query("calendar_events", projection, "event_id=?", new String[]{uri.getLastPathSegment()}, null, null, sortOrder);
                break;
            default:
                throw new IllegalArgumentException(UriConcatenator.concatUri("Unknown URI: ", uri));
        }

        // Registering the URI lets notifyChange on it, or on a descendant such as an id URI, mark
        // the cursor's content as changed.
        if (getContext() != null) {
            cursor.setNotificationUri(getContext().getContentResolver(), uri);
            return cursor;
        }
        return cursor;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (String) surgeon.surgeon$dispatch("3", new Object[]{this, uri});
        }
        switch (uriMatcher.match(uri)) {
            case EVENTS:
                // This is the MIME type for the collection; the item type below is for a single
                // event.
                return "vnd.android.cursor.dir/vnd.mivevan.calendar";
            case EVENT_ID:
                return "vnd.android.cursor.item/vnd.mivevan.calendar";
            default:
                throw new IllegalArgumentException(UriConcatenator.concatUri("Unknown URI: ", uri));
        }
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (Uri) surgeon.surgeon$dispatch("4", new Object[]{this, uri, values});
        }
        // The URI is not matched, so any URI, including an id URI, inserts into the same table.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        long id = db.insert("calendar_events", null, values);
        // SQLite insert returns -1 on failure, and in that case the method returns null without
        // sending a notification.
        if (id > 0) {
            String eventId = values != null ? values.getAsString("event_id") : null;
            // When values holds an event_id, the new row's URI ends in it, for example
            // CONTENT_URI/123, which matches EVENT_ID. Otherwise the URI ends in the SQLite row
            // id, which an EVENT_ID query would compare with event_id.
            Uri _uri = eventId != null ? Uri.withAppendedPath(CONTENT_URI, eventId) : ContentUris.withAppendedId(CONTENT_URI, id);
            if (getContext() != null) {
                getContext().getContentResolver().notifyChange(_uri, null);
                return _uri;
            }
            return _uri;
        }
        return null;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (Integer) surgeon.surgeon$dispatch("5", new Object[]{this, uri, selection, selectionArgs});
        }
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int count;

        switch (uriMatcher.match(uri)) {
            case EVENTS:
                // With a null selection, SQLite deletes every row in the table.
                count = db.delete("calendar_events", selection, selectionArgs);
                break;
            case EVENT_ID:
                count = db.delete("calendar_events", "event_id=?", new String[]{uri.getLastPathSegment()});
                break;
            default:
                throw new IllegalArgumentException(UriConcatenator.concatUri("Unknown URI: ", uri));
        }
        // Observers of the given URI are notified even when count is 0.
        if (getContext() != null) {
            getContext().getContentResolver().notifyChange(uri, null);
            return count;
        }
        return count;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (Integer) surgeon.surgeon$dispatch("6", new Object[]{this, uri, values, selection, selectionArgs});
        }
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int count;

        switch (uriMatcher.match(uri)) {
            case EVENTS:
                // With a null selection, every row is updated.
                count = db.update("calendar_events", values, selection, selectionArgs);
                break;
            case EVENT_ID:
                count = db.update("calendar_events", values, "event_id=?", new String[]{uri.getLastPathSegment()});
                break;
            default:
                throw new IllegalArgumentException(UriConcatenator.concatUri("Unknown URI: ", uri));
        }
        if (getContext() != null) {
            getContext().getContentResolver().notifyChange(uri, null);
            return count;
        }
        return count;
    }
}
